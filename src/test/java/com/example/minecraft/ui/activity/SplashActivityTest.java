/*
 * Times SplashActivity's delayed start of VideoActivity by stepping Robolectric's paused main
 * looper. One test steps the clock to just before five seconds and then to exactly five. The other
 * backs out and destroys the activity before the delay runs out, then checks that nothing starts.
 */
package com.example.minecraft.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zalmerel.mcvideos.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void opensTheMinecraftVideosAfterFiveSecondsAndFinishes() {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// Nothing has started after 4900 ms. The next 100 ms reach 5000 and the start fires, so
		// the delay is exactly five seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(splash.getString(R.string.minecraft_videos), next.getStringExtra("title"));
		// The video feed url carries Minecraft as its q search parameter.
		assertEquals("Minecraft", Uri.parse(next.getStringExtra("url")).getQueryParameter("q"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backDuringTheDelayOpensNothing() {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		controller.get().onBackPressed();
		// The activity is destroyed before the delay ends. Idling the full 5000 ms afterwards must
		// still start nothing.
		controller.pause().stop().destroy();

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}
}
