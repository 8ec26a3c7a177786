// Stand-in for the Apperhand SDK, which Maven Central does not serve: initialisation does nothing.
package com.apperhand.device.android;

import android.content.Context;

public class AndroidSDKProvider {

	public static void initSDK(Context context) {
	}
}
