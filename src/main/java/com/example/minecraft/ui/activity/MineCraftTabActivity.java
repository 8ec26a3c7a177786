/*
 * Base for the screens that share a header and a bottom tab bar. Subclasses call setContentView,
 * which this class overrides to wire the header's menu and rate buttons, set up Facebook sharing
 * and register the tab bar. Any layout passed there must therefore contain both header buttons. A
 * tab tap opens the matching screen and records the tab in the static lastViewId, which each newly
 * built screen reads to highlight the same tab. Sharing starts in onSubmit, which requests
 * Facebook authorization; ResponseListener then posts the status and turns ads back on.
 */
package com.example.minecraft.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.ui.model.RSSFeed;
import com.example.minecraft.ui.popup.AlertPopup;
import com.example.minecraft.ui.popup.RatePopup;
import com.example.minecraft.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthAdapter.Provider;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

public abstract class MineCraftTabActivity extends BaseActivity{
	/**
	 * Id of the last tab tapped, or -1 when none. It is static, so it carries over between tab
	 * screens, each of which is a separate activity.
	 */
	public static int lastViewId=-1;
	/**
	 * Static, so fetched news items outlive any one activity instance. NewsActivity only fetches
	 * when this list is empty.
	 */
	protected static List<RSSFeed> mRssFeedList = new ArrayList<RSSFeed>();
	private SocialAuthAdapter authAdapter=null;
	private String shareMessage="";
	
/**
 * Each branch ignores a tap on the tab that is already selected, so tapping the current tab again
 * does not open another copy of its screen.
 */
private View.OnClickListener tabClickListener=new View.OnClickListener(){
		@Override
		public void onClick(View tab) {
			switch(tab.getId()){
			case R.id.tabNews:
				if(!tab.isSelected()){
					lastViewId=tab.getId();
					launchActivityOnTop(NewsActivity.class);
				}
				break;
			case R.id.tabGallery:	
				if(!tab.isSelected()){
					lastViewId=tab.getId();					
					launchActivityOnTop(GalleryDetailActivity.class);
				}
				break;
			case R.id.tabVideo:
				if(!tab.isSelected()){
					lastViewId=tab.getId();
					showAds(true);
					Intent i = new Intent(MineCraftTabActivity.this,VideoActivity.class);
					i.putExtra("title", getResources().getString(R.string.minecraft_videos));
        			// The '$' in VIDEO_LINK is replaced by the search term, here 'Minecraft'.
        			String url=Constants.VIDEO_LINK.replace("$", "Minecraft");
					i.putExtra("url", url);
					launchActivityOnTop(i);
				}
				break;
			case R.id.tabWiki:
				if(!tab.isSelected()){
					lastViewId=tab.getId();
					launchActivityOnTop(WikiPageListActivity.class);
				}
				break;
			case R.id.tabGame:
				if(!tab.isSelected()){
					lastViewId=tab.getId();
					launchActivity(TabMoreActivity.class);
				}
				break;
			}
		}
};
/**
 * The toolbar is optional in a layout. When R.id.toolBar is absent, no tab listeners are attached
 * and no tab is highlighted.
 */
private void registerTabs(){
	 View view=findViewById(R.id.toolBar);
	 if(view!=null){
		 View toolBar=view.findViewById(R.id.toolbar);
		 toolBar.setVisibility(View.VISIBLE);
		 view.findViewById(R.id.tabNews).setOnClickListener(tabClickListener);
		 view.findViewById(R.id.tabGallery).setOnClickListener(tabClickListener);
		 view.findViewById(R.id.tabVideo).setOnClickListener(tabClickListener);
		 view.findViewById(R.id.tabWiki).setOnClickListener(tabClickListener);
		 view.findViewById(R.id.tabGame).setOnClickListener(tabClickListener);
		 // Marks the tab chosen on an earlier screen, so the newly inflated bar shows the same
		 // selection.
		 if(lastViewId!=-1)
			 view.findViewById(lastViewId).setSelected(true);
	 }
}
	@Override
	public void onResume(){
		super.onResume();
		// Repeats the check in setContentView. A feedback flag saved while this screen was in the
		// background then hides the rate button when the screen returns.
		SharedPreferences settings = getSharedPreferences("app_settings", MODE_PRIVATE);		
		boolean feedback = settings.getBoolean("feedback", false);
		if(feedback){
			ImageView image=(ImageView)findViewById(R.id.headerRightButton);
			 image.setVisibility(View.GONE);
			 image.clearAnimation();
		 }
	}

	private void showAlert(final String text){
		// Posting through the header button's queue runs the popup on the UI thread, anchored at
		// that button.
		findViewById(R.id.headerRightButton).post(new Runnable() {
		@Override
		public void run() {
			AlertPopup popup = new AlertPopup(MineCraftTabActivity.this,null);
			popup.show(findViewById(R.id.headerRightButton),text);	
		}
	});
		
	} 
	@Override
	public void setContentView(int layoutResID) {
		// Must run first, because every findViewById below searches the layout set here.
		super.setContentView(layoutResID);
		// A new adapter is created for each layout set, with Facebook as its only provider;
		// onSubmit uses it later.
		authAdapter = new SocialAuthAdapter(new ResponseListener());
	    authAdapter.addProvider(Provider.FACEBOOK, R.drawable.ic_back);
		findViewById(R.id.headerLeftButton).setBackgroundResource(R.drawable.btn_more_menu);
		findViewById(R.id.headerLeftButton).setOnClickListener(new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			showAds(true);
			onMoreAction();
			
			}
		});
		ImageView image=(ImageView)findViewById(R.id.headerRightButton);
		 image.setVisibility(View.VISIBLE);
		 image.setBackgroundResource(R.drawable.btn_rate_states);
		 // blinking rate button
		 Animation mAnimation = new AlphaAnimation(1, 0);
			mAnimation.setDuration(200);
			mAnimation.setInterpolator(new LinearInterpolator());
			mAnimation.setRepeatCount(Animation.INFINITE);
			mAnimation.setRepeatMode(Animation.REVERSE);
			image.startAnimation(mAnimation);
		 image.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View v) {    	          
		      RatePopup popUp=new RatePopup(MineCraftTabActivity.this);
		      popUp.show(v);
		        }
		      });
			SharedPreferences settings = getSharedPreferences("app_settings", MODE_PRIVATE);		
			boolean feedback = settings.getBoolean("feedback", false);
			// Once the feedback preference is true, the rate button is hidden and its blinking is
			// stopped.
			if(feedback){
				image=(ImageView)findViewById(R.id.headerRightButton);
				image.setVisibility(View.GONE);
				image.clearAnimation();
			}
			registerTabs();
		
	}
	
	/**
	 * Moves the highlight from the recorded tab to id. The old tab is only looked up when one was
	 * recorded, not at -1.
	 */
	public void setSelectedTab(int id){
		
		if(lastViewId!=-1)
			 findViewById(lastViewId).setSelected(false);
		lastViewId=id;
		 findViewById(lastViewId).setSelected(true);
		
	}

	
	/**
	 * Hides ads for the Facebook flow; the error, cancel, back and status-update callbacks in
	 * ResponseListener each turn them back on. The share text is fixed here, and authorize leads
	 * to onComplete, which posts it.
	 */
	public void onSubmit(String message){
		setShowAds(false);
		shareMessage="Check out this awesome Minecraft Videos app!" +
				"\nhttps://play.google.com/store/apps/details?id=com.zalmerel.mcvideos&feature=search_result";
		authAdapter.authorize(this, Provider.FACEBOOK);
	}
	
	
	public void sendMail(){
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String[] to = { "", "" };
		emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Minecraft Video App");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Check out this awesome Minecraft Videos app!" +
				"  \nhttps://play.google.com/store/apps/details?id=com.zalmerel.mcvideos&feature=search_result");
		emailIntent.setType("image/*");

		// The chooser lets the user pick which app sends the message.
		startActivity(Intent.createChooser(emailIntent, "Send email"));
	}
	
	/**
	 * Callbacks for the authorization started in onSubmit. On success, shareMessage is posted as a
	 * status and showAlert reports the result.
	 */
	final  class ResponseListener implements DialogListener{

		@Override
		public void onComplete(Bundle values) {
			Log.d("ShareButton", "Authentication Successful");
			String providerName = values.getString("provider");
			Log.d("ShareButton", "Provider Name = " + providerName);
			// Both the success and error callbacks of the status update restore ads, ending the
			// hidden-ads period begun in onSubmit.
			authAdapter.updateStatus(shareMessage, new SocialAuthListener<Integer>() {
				@Override
				public void onExecute(String provider, Integer t) {
					showAlert("Successfully Shared");
					setShowAds(true);
				}

				@Override
				public void onError(SocialAuthError e) {
					setShowAds(true);
				}
			}, true);
		
		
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
	
}
