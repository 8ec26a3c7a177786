/*
 * Checks the moves between tab screens and menus. Each test clicks a view, takes the intent
 * Robolectric recorded as the next started activity, and builds that screen from it. open() first
 * asserts that the intent targets the expected class, so a wrong target fails at the step that
 * caused it. MineCraftTabActivity.lastViewId is static and is reset before each test so that no
 * tab starts selected. The rate button's state also carries over to screens built later.
 */
package com.example.minecraft.ui.activity;

import static com.example.minecraft.TestSupport.latestPopup;
import static com.example.minecraft.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalmerel.mcvideos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Before
	public void noTabSelected() {
		// -1 is View.NO_ID, so no view id matches the remembered tab.
		MineCraftTabActivity.lastViewId = -1;
	}

	private static <T extends android.app.Activity> T open(Intent next, Class<T> screen) {
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// visible() gives views measured sizes, which the width comparison below needs.
		return Robolectric.buildActivity(screen, next).setup().visible().get();
	}

	@Test
	public void aTabOpensItsScreenWhichShowsThatTabSelected() {
		WikiPageListActivity wiki = Robolectric.setupActivity(WikiPageListActivity.class);
		wiki.findViewById(R.id.tabGame).performClick();

		TabMoreActivity more = open(shadowOf(wiki).getNextStartedActivity(), TabMoreActivity.class);
		assertTrue(more.findViewById(R.id.tabGame).isSelected());
		assertFalse(more.findViewById(R.id.tabWiki).isSelected());

		more.findViewById(R.id.tabGame).performClick();
		// Tapping the tab that is already shown starts nothing.
		assertNull(shadowOf(more).getNextStartedActivity());
	}

	@Test
	public void theMoreTabOpensTheGameAndTheUpgradeLink() {
		TabMoreActivity more = Robolectric.setupActivity(TabMoreActivity.class);
		ListView rows = (ListView) more.findViewById(R.id.moreListView);
		// The list has two rows: the game at 0 and the upgrade link at 1.
		assertEquals(2, rows.getAdapter().getCount());

		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		assertEquals(GameActivity.class.getName(),
				shadowOf(more).getNextStartedActivity().getComponent().getClassName());

		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		Intent upgrade = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, upgrade.getAction());
		// The upgrade row opens a Play Store details page through ACTION_VIEW.
		assertTrue(upgrade.getDataString().startsWith("https://play.google.com/store/apps/details"));
	}

	@Test
	public void theLeftHeaderButtonOpensTheMenuWhoseRowsOpenInfoAndTerms() {
		WikiPageListActivity wiki = Robolectric.buildActivity(WikiPageListActivity.class).setup().visible().get();
		wiki.findViewById(R.id.headerLeftButton).performClick();

		MoreActivity menu = open(shadowOf(wiki).getNextStartedActivity(), MoreActivity.class);
		View cover = menu.findViewById(R.id.slidedout_cover);
		// The cover that closes the menu must span the width of the wiki screen's inner content.
		// This is why both screens are made visible.
		assertEquals(wiki.findViewById(R.id.inner_content).getWidth(), cover.getWidth());

		menu.findViewById(R.id.info).performClick();
		InfoActivity info = open(shadowOf(menu).getNextStartedActivity(), InfoActivity.class);
		info.findViewById(R.id.headerLeftButton).performClick();
		// The header's left button finishes Info, and the same holds for Terms below.
		assertTrue(info.isFinishing());

		menu.findViewById(R.id.terms).performClick();
		TermsActivity terms = open(shadowOf(menu).getNextStartedActivity(), TermsActivity.class);
		terms.findViewById(R.id.headerLeftButton).performClick();
		assertTrue(terms.isFinishing());

		// Tapping the cover closes the menu.
		cover.performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void ratingHidesTheRateButtonOnTheNextTabScreenToo() {
		WikiPageListActivity wiki = Robolectric.setupActivity(WikiPageListActivity.class);
		View rate = wiki.findViewById(R.id.headerRightButton);
		assertEquals(View.VISIBLE, rate.getVisibility());
		rate.performClick();
		// The btn_minecraft row of the rate popup opens the store.
		latestPopup().getContentView().findViewById(R.id.btn_minecraft).performClick();

		assertEquals(Intent.ACTION_VIEW, shadowOf(wiki).getNextStartedActivity().getAction());
		// The rate button hides at once. A tab screen built afterwards hides it too, so the rated
		// state outlives the activity.
		assertEquals(View.GONE, rate.getVisibility());
		TabMoreActivity more = Robolectric.setupActivity(TabMoreActivity.class);
		assertEquals(View.GONE, more.findViewById(R.id.headerRightButton).getVisibility());
	}

	@Test
	public void cancellingTheRatePopupKeepsTheRateButton() {
		WikiPageListActivity wiki = Robolectric.setupActivity(WikiPageListActivity.class);
		wiki.findViewById(R.id.headerRightButton).performClick();
		latestPopup().getContentView().findViewById(R.id.cancel_popup).performClick();

		// Cancel closes the popup, opens nothing and leaves the rate button shown.
		assertFalse(latestPopup().isShowing());
		assertNull(shadowOf(wiki).getNextStartedActivity());
		assertEquals(View.VISIBLE, wiki.findViewById(R.id.headerRightButton).getVisibility());
	}
}
