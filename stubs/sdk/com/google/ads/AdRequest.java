// Stand-in for the Google AdMob Ads SDK, which Maven Central does not serve: an ad request that carries nothing.
package com.google.ads;

public class AdRequest {
}
