/*
 * Pager screen over the shared galleryList, with grid navigation and a share sheet. When the list
 * is empty on create, DoImageFeedTask pages through a search service for each term in
 * Constants.IMAGE_SEARCH off the UI thread, then replaces the list and refreshes the pager;
 * otherwise a swipe hint appears. Sharing offers save, email or Facebook. The Facebook path runs
 * FbPopup, then onSubmit, then authorization, then ResponseListener.onComplete, which grabs the
 * visible image and uploads it on a worker thread. Ads stay off during that flow and come back on
 * when onSubmit gets null, a ResponseListener failure callback fires, or the upload ends.
 */
package com.example.minecraft.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.net.HttpResponse;
import com.example.minecraft.net.LinkRequest;
import com.example.minecraft.net.NetworkUtils;
import com.example.minecraft.ui.model.ImageModel;
import com.example.minecraft.ui.popup.AlertPopup;
import com.example.minecraft.ui.popup.SheetViewPopup;
import com.example.minecraft.ui.util.FileUtils;
import com.example.minecraft.utils.Constants;
import com.example.minecraft.utils.FbPopup;
import com.example.minecraft.utils.Utils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryDetailActivity extends MineCraftTabActivity implements
		View.OnClickListener, SheetViewPopup.ISheetViewListener,
		AlertPopup.IAlertPopupListener, FbPopup.IFbPopupListener {

	/**
	 * Item ids passed to SheetViewPopup.addItem and handed back to onItemSelected.
	 */
	private static final int BTN_SAVETOPHOTOLIB = 1;
	private static final int BTN_SHAREBYEMAIL = 2;
	private static final int BTN_SHAREONFACEBOOK = 3;

	/**
	 * Every pager page gets this id, so onClick can tell a tapped image from the two buttons; each
	 * page keeps its position in its tag.
	 */
	private static final int IMAGE_ID = R.id.app_code;

	/**
	 * Kept up to date by the page listener, but only used as the starting page when updateView
	 * binds the adapter.
	 */
	private int currentIndex = 0;
	/**
	 * Reads the static galleryList directly, so it must be notified whenever that list changes.
	 */
	private ImageAdapter adapter = new ImageAdapter(this);
	/**
	 * Post text that onSubmit builds and uploadImage reads on the worker thread.
	 */
	private String shareMessage = "";
	private SocialAuthAdapter authAdapter = null;
	private boolean isLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_detail);

		((TextView) findViewById(R.id.HeaderText)).setText(R.string.imageGallery);

		// The listener receives the authorization result that starts the upload; the drawable is
		// the icon registered for the provider.
		authAdapter = new SocialAuthAdapter(new ResponseListener());
		authAdapter.addProvider(SocialAuthAdapter.Provider.FACEBOOK,
				R.drawable.ic_back);
		// The pager is bound before the feed task runs, so on a first visit it starts empty and is
		// refreshed by notifyDataSetChanged in onPostExecute.
		updateView();
		findViewById(R.id.btn_grid).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);

		load();
	}

	private void load() {
		// Fetches only when the static list is empty, so coming back from the grid reuses the
		// earlier results.
		if (galleryList.size() == 0) {
			new DoImageFeedTask().execute();
		} else {
			showAlert(getResources().getText(R.string.UseSwipe).toString());
		}
	}

	private void updateView() {
		final ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);

		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				GalleryDetailActivity.this.currentIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	private void showAlert(final String text) {
		// View.post runs the popup on the UI thread, which lets uploadImage call this from its
		// worker thread; btn_grid serves as the anchor.
		findViewById(R.id.btn_grid).post(new Runnable() {
			@Override
			public void run() {
				AlertPopup popup = new AlertPopup(GalleryDetailActivity.this,
						GalleryDetailActivity.this);
				popup.show(findViewById(R.id.btn_grid), text);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_grid:
			launchActivity(GalleryActivity.class);
			break;
		case R.id.btn_share:
			SheetViewPopup popUp = new SheetViewPopup(this, this);
			popUp.addItem(BTN_SAVETOPHOTOLIB,
					(String) getText(R.string.SaveToLib));
			popUp.addItem(BTN_SHAREBYEMAIL,
					(String) getText(R.string.ShareByEmail));
			popUp.addItem(BTN_SHAREONFACEBOOK,
					(String) getText(R.string.ShareOnFacebook));
			popUp.show(v);
			break;
		case R.id.app_code:
			// The tag holds the page position set in instantiateItem, and it indexes the shared
			// list.
			ImageModel model = galleryList.get((Integer) v.getTag());
			showImage((ImageView) v, model.getUrl());
			break;
		}
	}

	@Override
	public void onItemSelected(int itemID) {
		switch (itemID) {
		case BTN_SAVETOPHOTOLIB:
			saveImageInGallery();
			break;
		case BTN_SHAREBYEMAIL:
			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			emailIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String to[] = { "", "" };
			emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
			// the mail subject
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Minecraft Pic.");

			// The visible page is saved to a file and attached as EXTRA_STREAM. If there is no
			// bitmap or saving throws, the mail goes out without an attachment.
			Bitmap bmp = getCurrentImage();
			if (bmp != null) {
				try {
					Uri u = FileUtils.save(this, bmp);
					emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, u);
				} catch (Exception e) {
				}
			}
			emailIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Check out this Minecraft pic! Sent it from: \nhttps://play.google.com/store/apps/details?id=com.example.mcvideos&feature=search_result");
			emailIntent.setType("image/*");

			startActivity(Intent.createChooser(emailIntent, "Send email"));
			break;
		case BTN_SHAREONFACEBOOK:
			// Ads stay off until the flow ends through onSubmit(null), a ResponseListener failure
			// callback or uploadImage. The popup is anchored to adView, and the soft keyboard is
			// raised for it.
			setShowAds(false);
			FbPopup popUp = new FbPopup(this, this);
			popUp.show(findViewById(R.id.adView));
			Utils.showSoftKeyboard(this);
			break;
		default:
			break;
		}
	}

	/**
	 * ViewPager keeps only some pages as children, and instantiateItem adds each one at index 0,
	 * so child order does not follow position. The child whose Integer tag equals the current item
	 * is looked up instead. Returns null when none matches or the match is not an ImageView;
	 * otherwise returns its drawing cache, which instantiateItem enabled.
	 */
	private Bitmap getCurrentImage() {
		View view = null;
		final ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		int index = viewPager.getCurrentItem();
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			View child = viewPager.getChildAt(i);
			if (((Integer) child.getTag()).intValue() == index) {
				view = child;
				break;
			}
		}
		Log.d("GalleryDetailActivity", "BitmapView::"
				+ view + ":" + index + ":"
				+ viewPager.getChildCount());
		Bitmap bitmap = null;
		if (view instanceof ImageView) {
			view.buildDrawingCache();
			bitmap = view.getDrawingCache();
		}

		return bitmap;
	}

	private void saveImageInGallery() {
		// Failures are only printed. The toast appears only when FileUtils.save returns without
		// throwing.
		Bitmap bmp = getCurrentImage();
		if (bmp != null) {
			try {
				FileUtils.save(this, bmp);
				Toast.makeText(this, R.string.saveBitmap, Toast.LENGTH_SHORT)
						.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public boolean isLoading() {
		return isLoading;
	}

	/**
	 * Runs on a worker thread started by ResponseListener.onComplete, with the picture it took on
	 * the UI thread. The alert tells whether the upload went through; ads come back on either way.
	 */
	private void uploadImage(Bitmap image) {
		try {
			authAdapter.uploadImage(shareMessage, "Minecraft.jpg",
					image, 100);
			showAlert("Your Message has been posted");
		} catch (Exception e) {
			e.printStackTrace();
			showAlert("Your Message could not be posted");
		}
		setShowAds(true);
	}

	@Override
	public void onSubmit(String text) {
		if (text == null) {
			setShowAds(true);
			return;
		}
		setShowAds(false);
		shareMessage = text + "\n"
				+ "Download the Minecraft Ultimate app at" + "\n"
				+ "https://play.google.com/store/apps/details?id=com.example.mcvideos&feature=search_result";
		authAdapter.authorize(this, SocialAuthAdapter.Provider.FACEBOOK);
	}

	/**
	 * Builds one ImageView per page straight from the static galleryList. The count follows that
	 * list, so notifyDataSetChanged is needed after it is refilled.
	 */
	public class ImageAdapter extends PagerAdapter {

		BaseActivity mContext;

		ImageAdapter(BaseActivity context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return galleryList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final ImageView imageView = new ImageView(mContext);
			// Needed by getCurrentImage, which reads this cache to get the page's bitmap for
			// saving and sharing.
			imageView.setDrawingCacheEnabled(true);
			imageView.setOnClickListener(GalleryDetailActivity.this);
			imageView.setId(IMAGE_ID);
			// onClick and getCurrentImage read this position back; getCurrentImage needs it
			// because child order is not page order.
			imageView.setTag(new Integer(position));

			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			int padding = mContext.getResources().getDimensionPixelSize(
					R.dimen.padding_medium);
			imageView.setPadding(padding, padding, padding, padding);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			// Loads the full-size URL first. On failure the listener retries with the thumbnail
			// URL and the same options, so image_frame still shows if that fails too.
			mContext.getImageLoader().displayImage(
					galleryList.get(position).getUrl(), imageView,
					mContext.getOptions(), new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

							// fall back to the thumbnail when the full image fails
							mContext.getImageLoader().displayImage(
									galleryList.get(position).getThumbUrl(),
									imageView, mContext.getOptions());
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {

						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});

			container.addView(imageView, 0);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	@Override
	public void onSubmit() {

	}

	/**
	 * Callbacks from SocialAuthAdapter.authorize. Only onComplete goes on to the upload; onError,
	 * onCancel and onBack just turn ads back on.
	 */
	final class ResponseListener implements DialogListener {

		@Override
		public void onComplete(Bundle values) {
			Log.d("ShareButton", "Authentication Successful");

			// Get name of provider after authentication
			final String providerName = values
					.getString("provider");
			Log.d("ShareButton", "Provider Name = " + providerName);
			// The bitmap is read here on the UI thread, because the upload thread must not touch
			// views.
			final Bitmap image = getCurrentImage();
			new Thread() {
				@Override
				public void run() {
					uploadImage(image);
				}
			}.start();

		}

		@Override
		public void onError(SocialAuthError error) {
			Log.d("ShareButton", "Authentication Error");
			setShowAds(true);
		}

		@Override
		public void onCancel() {
			Log.d("ShareButton", "Authentication Cancelled");
			setShowAds(true);
		}

		@Override
		public void onBack() {
			setShowAds(true);
		}
	}

	/**
	 * Gathers image models for every search term off the UI thread. Exceptions are swallowed, so a
	 * partial or empty list still reaches onPostExecute, which replaces galleryList on the UI
	 * thread.
	 */
	class DoImageFeedTask extends
			AsyncTask<String, Void, List<ImageModel>> {
		ProgressDialog prog;
		String jsonStr = null;
		Handler innerHandler;
		boolean stopLoading = false;

		public DoImageFeedTask() {
		}

		@Override
		protected void onPreExecute() {
			this.prog = new ProgressDialog(GalleryDetailActivity.this);
			findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
		}

		@Override
		protected List<ImageModel> doInBackground(String... args) {
			List<ImageModel> list = new ArrayList<ImageModel>();
			try {
				for (int index = 0; index < Constants.IMAGE_SEARCH.length; index++) {
					// stopLoading is reset for each term. Paging for a term ends when the
					// request fails or responseStatus is not 200. Any exception ends all terms
					// and returns what was gathered so far.
					stopLoading = false;

					// The '$' in IMAGE_LINK is replaced by the term, and the page offset is
					// appended to the end of the URL for each request.
					String url = Constants.IMAGE_LINK.replace("$", Constants.IMAGE_SEARCH[index]);
					int start = 0;
					// page through the results until the request fails or the service
					// reports an error status
					while (!stopLoading) {
						NetworkUtils utils = new NetworkUtils();
						HttpResponse response = utils.execute(new LinkRequest(url + start));
						if (response.getResponseCode() == HttpResponse.OK) {
							JSONObject result = new JSONObject(new String(response.getData()));
								// The responseStatus field in the body is checked apart from the
								// HTTP code; any value other than 200 ends paging for that term.
								if (Integer.parseInt(result.getString("responseStatus")) != HttpStatus.SC_OK) {
									stopLoading = true;
								} else {
									result = result.getJSONObject("responseData");
									JSONArray array = result.getJSONArray("results");
									for (int i = 0; i < array.length(); i++) {
										list.add(ImageModel.create(array.getJSONObject(i)));
									}
									// start moves on by the results this page brought, so each
									// term's pages are requested at 0, 8, 16 and so on.
									start += array.length();
								}
							} else {
								stopLoading = true;
							}
					}
				}
			} catch (Exception e) {
			}
			return list;
		}

		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(List<ImageModel> result) {
			super.onPostExecute(result);
			findViewById(R.id.progressbar).setVisibility(View.GONE);
			this.prog.dismiss();
			// Clearing and refilling happen on the UI thread, in place on the same static list, so
			// the pager and the other screens never see a half-built list.
			galleryList.clear();
			galleryList.addAll(result);

			
			adapter.notifyDataSetChanged();
			showAlert(getResources().getText(R.string.UseSwipe)
					.toString());
		}
	}

}
