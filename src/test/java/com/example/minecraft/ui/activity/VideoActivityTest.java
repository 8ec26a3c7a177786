/*
 * Exercises VideoActivity built from an intent with a title and a feed url, the same extras the
 * splash screen sends, against the feed server. Setup waits until the ListView inside the
 * pull-to-refresh wrapper has rows. column() reads one text view from every row, and pull() fakes
 * a drag out of touch events; NewsActivityTest uses pull() too. The tests check titles, durations
 * and the header, a row tap, pulls that are too short, succeed or fail, and the drop-down's share,
 * apps, mail and exit rows.
 */
package com.example.minecraft.ui.activity;

import static com.example.minecraft.TestSupport.latestPopup;
import static com.example.minecraft.TestSupport.useFeedServer;
import static com.example.minecraft.TestSupport.useServerAnswering;
import static com.example.minecraft.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.component.PullToRefreshListViews;

import java.util.Arrays;

import org.brickred.socialauth.android.SocialAuthAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	private VideoActivity activity;
	private ListView list;

	@Before
	public void openTheVideos() throws Exception {
		useFeedServer();
		BaseActivity.initImageLoader(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
				.putExtra("title", "Minecraft Videos")
				.putExtra("url", "https://gdata.youtube.com/feeds/api/videos?q=Minecraft&orderby=published&start-index=1&max-results=50&v=2");
		activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		list = ((PullToRefreshListViews) activity.findViewById(R.id.rss_list_view)).getRefreshableView();
		waitFor(() -> list.getCount() > 0);
	}

	private String[] column(int viewId) {
		// The array has one entry per row, and each row is built from the adapter, so rows off
		// screen are read too.
		String[] texts = new String[list.getCount()];
		for (int i = 0; i < texts.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			texts[i] = ((TextView) row.findViewById(viewId)).getText().toString();
		}
		return texts;
	}

	/**
	 * Drags the list down by 300 px and lets go.
	 */
	static void pull(View view) {
		pull(view, 300);
	}

	private static void pull(View view, float distance) {
		long t = SystemClock.uptimeMillis();
		// The drag goes down at y 10, moves to 40, moves to 10 + distance and lifts there, with x
		// fixed at 50. For the default 300 px the last two points are at y 310.
		float[] ys = { 10, 40, 10 + distance, 10 + distance };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			// All events share one down time and are 50 ms apart, so the up (i = 3) is at t + 150.
			// Each event is recycled after dispatch.
			MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], 50, ys[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	@Test
	public void showsTheFeedsVideosNewestFirstWithTheirDurations() {
		assertEquals(Arrays.asList("Minecraft Tutorial Videos: Redstone Door",
				"Minecraft Creeper Trap in 45 Seconds", "Minecraft Survival Let's Play Episode 12",
				"Minecraft Tutorial Videos - Tree Farming", "Minecraft Castle Build Timelapse"),
				Arrays.asList(column(R.id.rss_title_view)));
		// Durations read m:ss under an hour and h:mm:ss from an hour on, as 1:02:05 shows.
		assertEquals(Arrays.asList("2:05", "0:45", "1:02:05", "10:10", "25:00"),
				Arrays.asList(column(R.id.time_duration)));
		assertEquals("Minecraft Videos", ((TextView) activity.findViewById(R.id.HeaderText)).getText().toString());
	}

	@Test
	public void aTappedRowOpensItsVideoInNewsLink() {
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsLink.class.getName(), next.getComponent().getClassName());
		// The uri is the video's watch page with feature=youtube_gdata, and the title is the
		// Videos string.
		assertEquals("https://www.youtube.com/watch?v=mcCreeper&feature=youtube_gdata", next.getStringExtra("uri"));
		assertEquals(activity.getString(R.string.Videos), next.getStringExtra("title"));
	}

	@Test
	public void aPullLoadsTheFeedAgainAndAFailedLoadKeepsTheRows() throws Exception {
		PullToRefreshListViews pullList = (PullToRefreshListViews) activity.findViewById(R.id.rss_list_view);
		// This is a one-entry Atom feed with a title and an alternate link but no duration.
		useServerAnswering(200, "<feed xmlns='http://www.w3.org/2005/Atom'><entry><title>Only one</title>"
				+ "<link rel='alternate' href='https://example.com/1'/></entry></feed>");
		// A 50 px drag is too short to refresh, so the header stays hidden.
		pull(pullList, 50);
		assertEquals(View.GONE, pullList.getChildAt(0).getVisibility());
		// The sleep and the always-true wait give any started load time to finish. The five old
		// rows must still be there.
		Thread.sleep(300);
		waitFor(() -> true);
		assertEquals(5, list.getCount());

		pull(pullList);
		// A full 300 px pull reloads, and the list is replaced by the single entry rather than
		// added to.
		waitFor(() -> list.getCount() == 1);
		assertEquals("Only one", column(R.id.rss_title_view)[0]);
		// An entry with no duration shows 0:00.
		assertEquals("0:00", column(R.id.time_duration)[0]);

		useServerAnswering(500, "down");
		pull(pullList);
		View header = pullList.getChildAt(0);
		// The header shows during the failed reload and hides when it ends, and the one row stays.
		assertEquals(View.VISIBLE, header.getVisibility());
		waitFor(() -> header.getVisibility() == View.GONE);
		assertEquals(1, list.getCount());
	}

	@Test
	public void theDropDownSharesTheAppsMessageAndSaysSo() throws Exception {
		// POSTS is static, so it is cleared before counting this test's post.
		SocialAuthAdapter.POSTS.clear();
		activity.findViewById(R.id.btn_random).performClick();
		latestPopup().getContentView().findViewById(R.id.shareFb).performClick();

		// The post is recorded right after the click, but the success popup comes later, hence the
		// wait below.
		assertEquals(1, SocialAuthAdapter.POSTS.size());
		assertTrue(SocialAuthAdapter.POSTS.get(0).startsWith("Check out this awesome Minecraft Videos app!"));
		waitFor(() -> latestPopup().getContentView().findViewById(R.id.topText) != null);
		assertEquals("Successfully Shared", ((TextView) latestPopup().getContentView()
				.findViewById(R.id.topText)).getText().toString());
	}

	@Test
	public void theDropDownsOtherRowsOpenTheDevelopersAppsTheMailAndExit() {
		activity.findViewById(R.id.btn_random).performClick();
		latestPopup().getContentView().findViewById(R.id.developersApp).performClick();
		Intent apps = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, apps.getAction());
		// The developersApp row opens a Play Store search.
		assertTrue(apps.getDataString().startsWith("https://play.google.com/store/search"));

		activity.findViewById(R.id.btn_random).performClick();
		latestPopup().getContentView().findViewById(R.id.sendEmail).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		// The sendEmail row wraps an ACTION_SEND intent in a chooser.
		assertEquals(Intent.ACTION_SEND, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		activity.findViewById(R.id.btn_random).performClick();
		latestPopup().getContentView().findViewById(R.id.exit).performClick();
		// The exit row finishes the activity.
		assertTrue(activity.isFinishing());
	}
}
