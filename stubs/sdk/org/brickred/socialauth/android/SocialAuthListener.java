// Stand-in for the SocialAuth Android SDK, which Maven Central does not serve: result callbacks of a request.
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {

	void onExecute(String provider, T t);

	void onError(SocialAuthError e);
}
