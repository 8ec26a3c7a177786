// Stand-in for the RevMob SDK, which Maven Central does not serve: an empty banner view.
package com.revmob.ads.banner;

import android.content.Context;
import android.view.View;

public class RevMobBanner extends View {

	public RevMobBanner(Context context) {
		super(context);
	}
}
