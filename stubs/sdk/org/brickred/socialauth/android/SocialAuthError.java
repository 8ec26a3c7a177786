// Stand-in for the SocialAuth Android SDK, which Maven Central does not serve: its error type.
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {
}
