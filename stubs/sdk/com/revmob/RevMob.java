// Stand-in for the RevMob SDK, which Maven Central does not serve: one shared session that shows no ads.
package com.revmob;

import android.app.Activity;

import com.revmob.ads.banner.RevMobBanner;

public class RevMob {

	private static final RevMob SESSION = new RevMob();

	private RevMob() {
	}

	public static RevMob start(Activity activity, String appId) {
		return SESSION;
	}

	/**
	 * Returns the one session even if start was never called, so any screen can open on its own.
	 */
	public static RevMob session() {
		return SESSION;
	}

	/**
	 * Nothing is loaded, so there is nothing to time out.
	 */
	public void setTimeoutInSeconds(int seconds) {
	}

	public void showFullscreen(Activity activity) {
	}

	public RevMobBanner createBanner(Activity activity) {
		return new RevMobBanner(activity);
	}
}
