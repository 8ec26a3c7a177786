// Stand-in for the SocialAuth Android SDK, which Maven Central does not serve: sign-in succeeds at
// once and every post is recorded in POSTS instead of being sent anywhere.
package org.brickred.socialauth.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SocialAuthAdapter {

	public enum Provider {
		FACEBOOK;

		/**
		 * The provider id, e.g. "facebook".
		 */
		public String id() {
			return name().toLowerCase(Locale.ROOT);
		}
	}

	/**
	 * What was shared, oldest first. updateStatus adds the message as is; uploadImage adds the
	 * message + "\n[image WxH]" (or "\n[image none]" without a bitmap). Tests read and clear it.
	 */
	public static final List<String> POSTS = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * When set, uploadImage throws it and posts nothing, as an upload that fails does. Tests set it.
	 */
	public static Exception uploadFailure = null;

	private final DialogListener listener;
	private Provider provider = Provider.FACEBOOK;

	public SocialAuthAdapter(DialogListener listener) {
		this.listener = listener;
	}

	public void addProvider(Provider provider, int iconRes) {
		this.provider = provider;
	}

	/**
	 * Completes at once with a Bundle holding "provider".
	 */
	public void authorize(Context context, Provider provider) {
		this.provider = provider;
		Bundle values = new Bundle();
		values.putString("provider", provider.id());
		listener.onComplete(values);
	}

	public void updateStatus(String message, SocialAuthListener<Integer> listener, boolean shareAll) {
		POSTS.add(message);
		if (listener != null) {
			listener.onExecute(provider.id(), Integer.valueOf(200));
		}
	}

	public void uploadImage(String message, String fileName, Bitmap bitmap, int quality) throws Exception {
		if (uploadFailure != null) {
			throw uploadFailure;
		}
		String image = bitmap == null ? "[image none]"
				: "[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]";
		POSTS.add(message + "\n" + image);
	}
}
