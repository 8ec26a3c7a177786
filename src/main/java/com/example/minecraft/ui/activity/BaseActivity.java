/*
 * Base activity for the app's screens, giving them shared ad rotation, a back-button header,
 * navigation helpers, list-view setup, image-loader options and a zoomable full-screen image
 * popup. onCreate starts a RevMob session and a repeating timer. Each tick checks the ten-second
 * interval and hands showAds to the UI thread, and onPause and onResume stop and restart that
 * timer. An HtmlAd is loaded in onResume and is shown on back navigation or passed to doHome in
 * onPause. The static galleryList is shared by every subclass, so the grid and pager screens read
 * the same image models.
 */
package com.example.minecraft.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.component.ZoomImageView;
import com.example.minecraft.lib.SlideoutActivity;
import com.example.minecraft.ui.model.ImageModel;
import com.example.minecraft.utils.Utils;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.revmob.RevMob;
import com.revmob.ads.banner.RevMobBanner;
import com.startapp.android.publish.HtmlAd;
import com.startapp.android.publish.model.AdPreferences;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends Activity {

	/**
	 * Process-wide flag that initAds sets to true on the first onCreate; nothing in this class
	 * sets it back to false.
	 */
	public static boolean started = false;
	public static final boolean mincraft_with_ads = true;

	/**
	 * Static, so the models that one screen loads are seen by every other BaseActivity subclass
	 * for the life of the process. GalleryDetailActivity refills it, and both gallery screens read
	 * it.
	 */
	protected static ArrayList<ImageModel> galleryList = new ArrayList<ImageModel>();
	protected LayoutInflater mInflater = null;
	protected ListView listView = null;
	private Timer timer = null;
	/**
	 * Minimum gap in milliseconds between two ad rotations. The timer ticks every 2 s but calls
	 * showAds only once 10 s have passed since lastAdsShownTime.
	 */
	private final static int ADS_TIME_INTERVAL = 10 * 1000;
	/**
	 * Written on the timer thread. It starts at 0, so the first tick after 1 s always passes the
	 * interval check.
	 */
	private long lastAdsShownTime = 0;
	private HtmlAd htmlAd = null;
	private PopupWindow popupWindow = null;

	/**
	 * When false, showAds, onPause and showOnBackPressed skip all ads. The Facebook sharing flow
	 * turns it off while its popups are up.
	 */
	private boolean showAds = true;
	private String shareMessage = "";
	private RevMob revmob;

	public boolean isShowAds() {
		return showAds;
	}

	public void setShowAds(boolean showAds) {
		this.showAds = showAds;
	}

	public String getShareMessage() {
		return shareMessage;
	}

	public void setShareMessage(String shareMessage) {
		this.shareMessage = shareMessage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(this);
		initAds();

		initOptions();
	}

	/**
	 * A true argument forces a fullscreen ad. With false, a draw of 0 from
	 * Utils.getRandomNumber(0, 2) picks fullscreen; otherwise a second draw picks a RevMob banner
	 * for 0, the AdView for 1, and nothing for any other value.
	 */
	protected void showAds(boolean fullScreen) {
		if (isShowAds()) {
			// when not forced, choose fullscreen or banner at random
			if (!fullScreen) {
				fullScreen = Utils.getRandomNumber(0, 2) == 0 ? true
						: false;
			}
			if (fullScreen) {
				revmob.showFullscreen(BaseActivity.this);
			} else {
				switch (Utils.getRandomNumber(0, 2)) {
				case 0:
					RevMobBanner banner = revmob.createBanner(this);
					// A layout without the banner container or the adView just skips that ad, so a
					// subclass need not include both.
					ViewGroup bannerContainer = (ViewGroup) findViewById(R.id.banner);
					if (bannerContainer != null) {
						// Clearing first keeps a single banner in the container across repeated
						// rotations.
						bannerContainer.removeAllViews();
						bannerContainer.addView(banner);
					}
					break;
				case 1:
					AdView adView = (AdView) findViewById(R.id.adView);
					if (adView != null) {
						adView.loadAd(new AdRequest());
					}
					break;
				default:
					break;
				}
			}

		}
	}

	private void hideAds() {
	}

	/**
	 * Each subclass layout that has headerLeftButton gets it turned into a back button. A click
	 * shows any pending exit ad and then finishes the activity. Subclasses must use this overload
	 * for that wiring to happen.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		Button b = (Button)findViewById(R.id.headerLeftButton);
		if(b!=null){
			b.setBackgroundResource(R.drawable.back_button);
			b.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	showOnBackPressed();
	            	finish();
	            }
	        });
		}
	}

	/**
	 * Called from onCreate before initOptions. It sets up the RevMob session that showAds uses and
	 * starts the ad timer.
	 */
	private void initAds() {
		revmob = RevMob.session();
		revmob.setTimeoutInSeconds(5);
		started = true;

		initTimer();
	}

	/**
	 * Any previous timer is cancelled first, so calls from both onCreate and onResume leave one
	 * timer running. The first tick comes after 1 s, then one every 2 s.
	 */
	private void initTimer() {
		cancelTimer();
		timer = new Timer();

		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {// 子线程
				// This runs off the UI thread, so the ad is posted with runOnUiThread. The
				// timestamp is set before posting, so ticks within the next 10 s do not queue
				// another ad.
				if (System.currentTimeMillis() - lastAdsShownTime >= ADS_TIME_INTERVAL) {
					lastAdsShownTime = System.currentTimeMillis();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							showAds(false);
						}
					});

				}
			}

		}, 1000, 2000);

	}

	/**
	 * Stopping the timer here means ads rotate only while the activity is in front. If doHome
	 * returns true, the ad is dropped so onResume loads a fresh one; otherwise the same ad is
	 * kept.
	 */
	@Override
	protected void onPause() {// 暂停
		super.onPause();
		cancelTimer();
		if (isShowAds()) {
			if (htmlAd != null) {
				boolean showAd = htmlAd.doHome();
				if (showAd)
					htmlAd = null;
			}
		}
	}

	public void onDestroy() {// 销毁
		super.onDestroy();
		cancelTimer();
	}

	/**
	 * Nulls the field, so repeated calls from onPause and onDestroy do nothing after the first.
	 */
	private void cancelTimer() {// 取消定时器
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * A loaded HtmlAd is shown at most once: the field is cleared after show, and onResume loads
	 * the next one.
	 */
	private void showOnBackPressed() {
		if (isShowAds()) {
			if (htmlAd != null) {
				htmlAd.show();
				htmlAd = null;
			}
		}
	}

	@Override
	public void onBackPressed() {
		showOnBackPressed();
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initTimer();
		// Loads only when no ad is held, so an ad kept through onPause is reused.
		if (htmlAd == null) {
			AdPreferences adPreferences = new AdPreferences("YOUR_DEVELOPER_ID",
					"YOUR_APP_ID", "INAPP_EXIT");
			htmlAd = new HtmlAd(this);
			htmlAd.load(adPreferences, null);
		}

	}

	/**
	 * 跳转到制定class
	 */
	protected void launchActivityOnTop(Class classId) {
		// CLEAR_TOP removes the activities above an existing instance of the target in the task.
		// finish() also closes this one, so back does not return here.
		Intent intent = new Intent(this, classId);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	protected void launchActivityOnTop(Intent intent) {
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	protected void launchActivity(Class classId) {
		Intent intent = new Intent(this, classId);
		startActivity(intent);
	}

	protected void launchActivity(Intent data) {
		startActivity(data);
	}

	protected void initializeListView() {
		// Needs a layout set through setContentView that contains R.id.listView; otherwise
		// findViewById returns null and the first setter throws.
		listView = (ListView) findViewById(R.id.listView);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setScrollingCacheEnabled(false);
		listView.setSmoothScrollbarEnabled(true);
		listView.setDividerHeight(0);
		listView.setClickable(true);
		listView.setSelector(android.R.color.transparent);
	}

	protected void onMoreAction() {
		// 40 dp is converted to pixels for the screen's density, for example 80 px at density 2.0.
		// SlideoutActivity.prepare is called before MoreActivity starts, and the transition
		// animation is turned off.
		int recommendedSlideoutWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40f, getResources()
						.getDisplayMetrics());
		SlideoutActivity.prepare(BaseActivity.this, R.id.inner_content,
				recommendedSlideoutWidth);
		startActivity(new Intent(BaseActivity.this, MoreActivity.class));
		overridePendingTransition(0, 0);
	}

	/**
	 * The library's singleton. initImageLoader must have initialised it before displayImage is
	 * called through getImageLoader.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public DisplayImageOptions getOptions() {
		return options;
	}

	/**
	 * Uses 3 threads below normal priority, a 1,500,000-byte memory cache, and a disc cache capped
	 * at 50 MB and 100 files named by the MD5 of the URL. Each call empties both caches, so images
	 * are fetched again afterwards.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.memoryCacheSize(1500000).denyCacheImageMultipleSizesInMemory()
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * These options are shared by every displayImage call made through getOptions. They show
	 * image_frame while loading, for an empty URI and on failure, reset the view first, and cache
	 * on disc. They also scale exactly, decode to RGB_565 at 2 bytes per pixel, and fade in over
	 * 300 ms.
	 */
	private void initOptions() {
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.image_frame)
				.showImageForEmptyUri(R.drawable.image_frame)
				.showImageOnFail(R.drawable.image_frame).resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	/**
	 * Opens a full-screen focusable popup with a ZoomImageView, capped at 4x zoom, that shows the
	 * drawable already in imageView. Tapping the image dismisses the popup.
	 */
	public void showImage(final ImageView imageView, final String src) {
		View layout = mInflater.inflate(R.layout.custom_fullimage_dialog, null);
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Zoomview);

		ZoomImageView image = (ZoomImageView) layout
				.findViewById(R.id.fullimage);
		image.setMaxZoom(4);
		image.setImageDrawable(imageView.getDrawable());
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(imageView, Gravity.NO_GRAVITY, 0, 0);
	}

	public void openRateLink() {
		Uri uri = Uri
				.parse("https://play.google.com/store/apps/details?id=com.example.mcvideos&feature=search_result");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// If no installed activity handles ACTION_VIEW for the URL, startActivity throws
		// ActivityNotFoundException.
		startActivity(it);
	}

	public void openDeveloperApp() {
		Uri uri = Uri
				.parse("https://play.google.com/store/search?q=exampledev&c=apps");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}

	public void openUpgradeLink() {
		Uri uri = Uri
				.parse("https://play.google.com/store/apps/details?id=com.example.minecraft&feature=search_result");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}

	public void hideFeedbackButton() {
		// Stores feedback=true in the private app_settings preferences with a synchronous commit,
		// then hides headerRightButton. The current layout must contain that view, or
		// setVisibility throws on null.
		SharedPreferences prefs = getSharedPreferences("app_settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("feedback", true);
		editor.commit();
		ImageView feedbackButton = (ImageView) findViewById(R.id.headerRightButton);
		feedbackButton.setVisibility(View.GONE);
		feedbackButton.clearAnimation();
	}
}
