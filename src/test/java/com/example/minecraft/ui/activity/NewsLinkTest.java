/*
 * Builds NewsLink from an intent with uri and title extras. It checks that the title shows in the
 * header and that the uri loads in the WebView. The right header button must open the same uri
 * outside the app, and the left one must finish the screen.
 */
package com.example.minecraft.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsLinkTest {

	@Test
	public void loadsTheLinkOpensItOutsideAndLeaves() {
		String link = "https://example.com/story";
		NewsLink page = Robolectric.buildActivity(NewsLink.class,
				new Intent(RuntimeEnvironment.getApplication(), NewsLink.class)
						.putExtra("uri", link).putExtra("title", "News Details")).setup().get();

		assertEquals("News Details", ((TextView) page.findViewById(R.id.HeaderText)).getText().toString());
		// getLastLoadedUrl comes from Robolectric's WebView shadow, so it records the request
		// without fetching the page.
		assertEquals(link, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		page.findViewById(R.id.headerRightButton).performClick();
		Intent outside = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		// The outside intent's data is the uri unchanged.
		assertEquals(link, outside.getDataString());

		page.findViewById(R.id.headerLeftButton).performClick();
		assertTrue(page.isFinishing());
	}
}
