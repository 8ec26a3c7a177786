/*
 * Checks that WikiPageListActivity lists Constants.WIKILISTITEMS in array order, one row per
 * entry, with the entry as the row model's username. It also checks that tapping a row opens
 * NewsLink on the wiki page of that name with a Wiki- title.
 */
package com.example.minecraft.ui.activity;

import static com.example.minecraft.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.component.PullToRefreshListViews;
import com.example.minecraft.ui.model.WikiListModel;
import com.example.minecraft.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WikiPageListActivityTest {

	@Test
	public void listsEveryPageInOrderAndOpensTheTappedOne() throws Exception {
		WikiPageListActivity activity = Robolectric.setupActivity(WikiPageListActivity.class);
		ListView list = ((PullToRefreshListViews) activity.findViewById(R.id.rss_list_view)).getRefreshableView();
		// The list may fill after setup, so the count is taken only once rows exist.
		waitFor(() -> list.getCount() > 0);

		assertEquals(Constants.WIKILISTITEMS.length, list.getCount());
		for (int i = 0; i < list.getCount(); i++) {
			assertEquals(Constants.WIKILISTITEMS[i], ((WikiListModel) list.getItemAtPosition(i)).getUsername());
		}

		int beastBoy = 8;
		assertEquals("Beast Boy", Constants.WIKILISTITEMS[beastBoy]);
		// The row is tapped by its position, 8, which the line above ties to the name Beast Boy.
		list.performItemClick(list.getAdapter().getView(beastBoy, null, list), beastBoy, beastBoy);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsLink.class.getName(), next.getComponent().getClassName());
		// The space in the name becomes %20 in the page url, while the title keeps it as a space.
		assertEquals("http://www.minecraftwiki.net/wiki/Beast%20Boy", next.getStringExtra("uri"));
		assertEquals("Wiki-Beast Boy", next.getStringExtra("title"));
	}
}
