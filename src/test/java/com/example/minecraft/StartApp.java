/*
 * Runs the splash activity in Robolectric and advances the main looper 5 s so its delayed start
 * fires. It then builds whatever activity was started from the recorded intent and waits until
 * that activity finishes loading. Finally it prints the header and list rows and draws the window
 * to a PNG. TestSupport.useFeedServer sets the `server` property that requests are routed through.
 */
package com.example.minecraft;

import static com.example.minecraft.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.component.PullToRefreshListViews;
import com.example.minecraft.ui.activity.SplashActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, with the feed server standing in for the web services: the
 * splash screen, then the screen it opens after its 5 s. Prints that screen's header and rows and
 * saves a picture of it to target/start.png. Run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestSupport.useFeedServer();
		System.out.println("Feed server: " + System.getProperty("server"));
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
		// Runs every task posted to the main looper for up to 5000 ms of simulated time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));

		Intent next = shadowOf(splash).getNextStartedActivity();
		// The class is resolved from the intent, so the test follows whichever screen the splash
		// opens, and passing the intent hands that screen its extras.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().visible().get();
		// waitFor idles the looper between checks, so posted results reach the screen.
		waitFor(() -> screen.findViewById(R.id.progressbar).getVisibility() == View.GONE);
		Thread.sleep(1000);
		// After a further real second of background work, one more idle pass delivers whatever
		// that work posted.
		waitFor(() -> true);

		System.out.println(((TextView) screen.findViewById(R.id.HeaderText)).getText());
		ListView list = ((PullToRefreshListViews) screen.findViewById(R.id.rss_list_view)).getRefreshableView();
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is built fresh with no recycled view, so rows off screen print too; every
			// row layout must hold both ids.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + ((TextView) row.findViewById(R.id.rss_title_view)).getText()
					+ "  (" + ((TextView) row.findViewById(R.id.time_duration)).getText() + ")");
		}

		View decor = screen.getWindow().getDecorView();
		// Native graphics mode makes the drawn picture hold real pixels.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		// The path is relative to the working directory, and target must already exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}
}
