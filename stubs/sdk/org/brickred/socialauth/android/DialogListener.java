// Stand-in for the SocialAuth Android SDK, which Maven Central does not serve: sign-in callbacks.
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {

	void onComplete(Bundle values);

	void onError(SocialAuthError error);

	void onCancel();

	void onBack();
}
