// Stand-in for the StartApp SDK, which Maven Central does not serve: an exit ad that never shows.
package com.startapp.android.publish;

import android.content.Context;

import com.startapp.android.publish.model.AdPreferences;

public class HtmlAd {

	public HtmlAd(Context context) {
	}

	public void load(AdPreferences preferences, Object listener) {
	}

	public void show() {
	}

	/**
	 * Returns false: no ad was shown.
	 */
	public boolean doHome() {
		return false;
	}
}
