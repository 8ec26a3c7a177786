/*
 * Drives GalleryDetailActivity under Robolectric against the feed server. Before each test, setup
 * clears the static BaseActivity.galleryList, SocialAuthAdapter.POSTS and the upload failure
 * field, then builds the activity and waits until the progress bar is gone, which marks the end of
 * loading. Helpers open the share sheet and pick a row by its text, tap a view through its root
 * window, and type and send a Facebook message. The tests cover search paging, saving as JPEG,
 * Facebook posting with its failure and cancel paths, the alert popup, full-screen zoom and the
 * e-mail attachment.
 */
package com.example.minecraft.ui.activity;

import static com.example.minecraft.TestSupport.latestPopup;
import static com.example.minecraft.TestSupport.useFeedServer;
import static com.example.minecraft.TestSupport.useServerAnswering;
import static com.example.minecraft.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.component.ZoomImageView;
import com.example.minecraft.ui.popup.AlertPopup;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.brickred.socialauth.android.SocialAuthAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode lets bitmaps be really encoded, which the JPEG header check in the save
 * test relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryDetailActivityTest {

	/**
	 * 22 pictures match the first term, 10 the second and 2 the third (stubs/feeds/images.tsv), so
	 * the first two terms take more than one page of 8.
	 */
	private static final int PICTURES = 34;

	private GalleryDetailActivity activity;

	@Before
	public void openTheGalleryTab() throws Exception {
		useFeedServer();
		BaseActivity.initImageLoader(RuntimeEnvironment.getApplication());
		// These lists and fields are static and outlive each activity, so without the reset
		// pictures and posts from an earlier test would leak in. uploadFailure goes back to null
		// so that only the test that sets it sees a failed upload.
		BaseActivity.galleryList.clear();
		SocialAuthAdapter.POSTS.clear();
		SocialAuthAdapter.uploadFailure = null;
		// visible() attaches the window, so views get real sizes, which tap() and the cancel test
		// need.
		activity = Robolectric.buildActivity(GalleryDetailActivity.class).setup().visible().get();
		// Once the progress bar turns GONE, every test below can assume that galleryList is
		// already filled.
		waitFor(() -> activity.findViewById(R.id.progressbar).getVisibility() == View.GONE);
	}

	/**
	 * Opens the share sheet and taps the row with this text.
	 */
	private void share(int text) {
		activity.findViewById(R.id.btn_share).performClick();
		// latestPopup() is read right after the click, so the share sheet must be the most
		// recently shown popup.
		LinearLayout rows = (LinearLayout) latestPopup().getContentView().findViewById(R.id.menuButtonLayout);
		for (int i = 0; i < rows.getChildCount(); i++) {
			Button row = (Button) rows.getChildAt(i).findViewById(R.id.menuButton);
			// Rows are matched by their shown text rather than their position, so reordering the
			// sheet does not break callers. A text that matches no row throws below.
			if (row.getText().toString().equals(activity.getString(text))) {
				row.performClick();
				return;
			}
		}
		throw new AssertionError("no row " + activity.getString(text));
	}

	/**
	 * A finger down and up on the middle of the view, sent to the window that holds it.
	 */
	private static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The tap aims at the centre in window coordinates. For example, a view at (20, 100) that
		// is 80 by 40 is tapped at (60, 120).
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		// The events go to the root view, not to the view itself, so they pass through the
		// window's normal hit testing. Down and up share one point and are 10 ms apart, which
		// reads as a click.
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Types the message into the Facebook popup and sends it.
	 */
	private void postOnFacebook(String message) {
		share(R.string.ShareOnFacebook);
		EditText text = (EditText) latestPopup().getContentView().findViewById(R.id.editText);
		text.setText(message);
		// IME_ACTION_DONE on the text field is what sends the message; no send button is pressed.
		text.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	@Test
	public void loadsEveryPageOfEveryTermAndTheGridShowsThemAll() {
		// The count is 34 = 22 + 10 + 2, so every page of every search term was fetched.
		assertEquals(PICTURES, BaseActivity.galleryList.size());
		// With 8 pictures per page, index 8 is the first picture of the first term's second page.
		assertTrue(BaseActivity.galleryList.get(8).getUrl().endsWith(".png"));
		assertTrue(BaseActivity.galleryList.get(PICTURES - 1).getThumbUrl().endsWith("-tb.png"));
		// The swipe hint popup appears when the gallery opens.
		assertEquals(activity.getString(R.string.UseSwipe),
				((TextView) latestPopup().getContentView().findViewById(R.id.topText)).getText().toString());

		activity.findViewById(R.id.btn_grid).performClick();
		Intent grid = shadowOf(activity).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), grid.getComponent().getClassName());
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, grid).setup().get();
		// The grid adapter must count the same 34 pictures, so the grid shows everything that was
		// loaded.
		assertEquals(PICTURES, ((GridView) gallery.findViewById(R.id.gridView)).getAdapter().getCount());
	}

	@Test
	public void saveWritesTheCurrentPictureAsAJpegFile() throws Exception {
		share(R.string.SaveToLib);

		// Exactly one file must exist in the Minecraft folder under external storage, so nothing
		// else in this test writes there.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Minecraft").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		byte[] start = Arrays.copyOf(Files.readAllBytes(saved[0].toPath()), 2);
		// The bytes 0xFF 0xD8 are the JPEG start-of-image marker.
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, start);
	}

	@Test
	public void facebookPostsTheTypedTextWithTheDownloadLineAndThePicture() throws Exception {
		postOnFacebook("Look at this");

		// Posting finishes later, so the wait covers both the recorded post and the result popup
		// showing its topText.
		waitFor(() -> SocialAuthAdapter.POSTS.size() == 1 && latestPopup().getContentView().findViewById(R.id.topText) != null);
		String post = SocialAuthAdapter.POSTS.get(0);
		// The post starts with the typed text, followed by a fixed download line and a link.
		assertTrue(post, post.startsWith("Look at this\nDownload the Minecraft Ultimate app at\nhttps://"));
		// The (?s) flag lets . match newlines, so the check only requires the post to end with an
		// image marker that gives its width and height.
		assertTrue(post, post.matches("(?s).*\\[image \\d+x\\d+\\]"));
		assertEquals("Your Message has been posted",
				((TextView) latestPopup().getContentView().findViewById(R.id.topText)).getText().toString());
	}

	@Test
	public void aFailedUploadIsNotReportedAsPosted() throws Exception {
		// The exception is set before posting, so the upload fails.
		SocialAuthAdapter.uploadFailure = new IOException("no network");
		postOnFacebook("Look at this");

		waitFor(() -> latestPopup().getContentView().findViewById(R.id.topText) != null);
		assertEquals(0, SocialAuthAdapter.POSTS.size());
		assertEquals("Your Message could not be posted",
				((TextView) latestPopup().getContentView().findViewById(R.id.topText)).getText().toString());
		// Ads are expected to be shown again after the failure path too.
		assertTrue(activity.isShowAds());
	}

	@Test
	public void cancellingTheFacebookPopupPostsNothing() throws Exception {
		share(R.string.ShareOnFacebook);
		View cancel = latestPopup().getContentView().findViewById(R.id.cancel);
		// The cancel button needs a laid-out width first, because tap() aims at its centre.
		waitFor(() -> cancel.getWidth() > 0);
		tap(cancel);
		// The sleep and the always-true wait let any delayed work from the tap run before the
		// checks.
		Thread.sleep(200);
		waitFor(() -> true);

		assertEquals(0, SocialAuthAdapter.POSTS.size());
		assertTrue(activity.isShowAds());
	}

	@Test
	public void okClosesTheAlertAndTellsItsListener() {
		boolean[] confirmed = { false };
		// The one-element array lets the lambda record that the listener was called.
		new AlertPopup(activity, () -> confirmed[0] = true).show(activity.findViewById(R.id.btn_grid), "Saved");
		PopupWindow alert = latestPopup();
		alert.getContentView().findViewById(R.id.btn_ok).performClick();

		assertFalse(alert.isShowing());
		assertTrue(confirmed[0]);
	}

	@Test
	public void aFailingImageSearchEndsTheLoadingWithNoPictures() throws Exception {
		BaseActivity.galleryList.clear();
		// The image search now gets a 500 reply and fails.
		useServerAnswering(500, "down");
		GalleryDetailActivity failing = Robolectric.buildActivity(GalleryDetailActivity.class).setup().visible().get();

		waitFor(() -> failing.findViewById(R.id.progressbar).getVisibility() == View.GONE);
		// Loading still ends with the progress bar hidden, and the list stays empty.
		assertEquals(0, BaseActivity.galleryList.size());
	}

	@Test
	public void aTappedPictureShowsFullScreenUntilTappedAgain() throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		// Each page is found by a tag equal to its position, so the current item's tag finds the
		// picture on screen.
		View picture = pager.findViewWithTag(pager.getCurrentItem());
		picture.performClick();

		PopupWindow full = latestPopup();
		ZoomImageView zoom = (ZoomImageView) full.getContentView().findViewById(R.id.fullimage);
		assertTrue(full.isShowing());
		// A tap on the zoomed image closes the full-screen popup.
		zoom.performClick();
		assertFalse(full.isShowing());
	}

	@Test
	public void eMailAttachesTheCurrentPicture() {
		share(R.string.ShareByEmail);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent sits inside the chooser as EXTRA_INTENT. Its EXTRA_STREAM points at the
		// saved picture, which must be a non-empty .jpg file.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Uri picture = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(picture.getPath()).getName().endsWith(".jpg"));
		assertTrue(new File(picture.getPath()).length() > 0);
	}
}
