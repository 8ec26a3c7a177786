/*
 * Opens NewsActivity against the feed server and checks its story list. Setup clears the static
 * MineCraftTabActivity.mRssFeedList, then waits until the ListView inside the pull-to-refresh
 * wrapper has rows. The tests read row titles through the adapter, tap a story to open its link,
 * and pull to reload while the server fails.
 */
package com.example.minecraft.ui.activity;

import static com.example.minecraft.TestSupport.useFeedServer;
import static com.example.minecraft.TestSupport.useServerAnswering;
import static com.example.minecraft.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.component.PullToRefreshListViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

	private NewsActivity activity;
	private ListView list;

	@Before
	public void openTheNewsTab() throws Exception {
		useFeedServer();
		BaseActivity.initImageLoader(RuntimeEnvironment.getApplication());
		// The list is static, so without clearing it the stories from a previous test would
		// already be there and the wait below would pass at once.
		MineCraftTabActivity.mRssFeedList.clear();
		activity = Robolectric.setupActivity(NewsActivity.class);
		// getRefreshableView returns the ListView inside the wrapper, and counts and clicks go to
		// it.
		list = ((PullToRefreshListViews) activity.findViewById(R.id.rss_list_view)).getRefreshableView();
		waitFor(() -> list.getCount() > 0);
	}

	private String title(int position) {
		// A fresh row is built from the adapter for the position, so a title can be read without
		// scrolling.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.rss_title_view)).getText().toString();
	}

	@Test
	public void showsTheStoriesInTheFeedsOrder() {
		assertEquals(4, list.getCount());
		assertEquals("Minecraft 1.6 snapshot adds horses", title(0));
		assertEquals("Minecraft passes 10 million sales on PC", title(1));
		assertEquals("Minecraft Pocket Edition update released", title(2));
		assertEquals("Minecraft Xbox 360 Edition gets new skin pack", title(3));
	}

	@Test
	public void aTappedStoryOpensItsLink() {
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsLink.class.getName(), next.getComponent().getClassName());
		// The uri extra is the tapped story's link, read back from the same static list.
		assertEquals(MineCraftTabActivity.mRssFeedList.get(2).getLink(), next.getStringExtra("uri"));
		assertEquals(activity.getString(R.string.newsdetails), next.getStringExtra("title"));
	}

	@Test
	public void aFailedReloadKeepsTheStories() throws Exception {
		// From here the server answers 503.
		useServerAnswering(503, "busy");
		PullToRefreshListViews pullList = (PullToRefreshListViews) activity.findViewById(R.id.rss_list_view);
		// The pull reuses the 300 px drag from VideoActivityTest.
		VideoActivityTest.pull(pullList);
		// Child 0 of the wrapper is the refresh header. It shows while the reload runs and hides
		// when the reload ends.
		View header = pullList.getChildAt(0);
		assertEquals(View.VISIBLE, header.getVisibility());
		waitFor(() -> header.getVisibility() == View.GONE);
		// The failed reload keeps all four stories in their order.
		assertEquals(4, list.getCount());
		assertEquals("Minecraft 1.6 snapshot adds horses", title(0));
	}
}
