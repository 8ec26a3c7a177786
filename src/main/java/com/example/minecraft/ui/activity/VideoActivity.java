/*
 * Lists the items of one RSS or Atom feed whose title and address arrive as intent extras. load()
 * runs a GetRSSDataTask that reads the feed off the main thread, and its onPostExecute copies the
 * items into feedList, which VideoListAdapter renders, then ends the pull-to-refresh state.
 * Pulling the list reloads the feed. A tapped row opens its link either outside the app or in
 * NewsLink, depending on the Android version.
 */
package com.example.minecraft.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.component.PullToRefreshBase;
import com.example.minecraft.component.PullToRefreshListViews;
import com.example.minecraft.ui.model.RssAtomItem;
import com.example.minecraft.ui.popup.DropDownPopup;
import com.example.minecraft.ui.util.RssAtomReader;
import com.example.minecraft.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends MineCraftTabActivity implements AdapterView.OnItemClickListener,
		DropDownPopup.IDropDownPopupListener {

	private class GetRSSDataTask extends
			AsyncTask<String, Void, List<RssAtomItem>> {

		@Override
		protected List<RssAtomItem> doInBackground(final String... urls) {
			List<RssAtomItem> rssAtomList = null;
			try {
				// Pass URL to RssAtomReader and get list(RssAtomItem) in
				// return
				final RssAtomReader rssReader = new RssAtomReader(urls[0]);
				rssAtomList = rssReader.getItems();
			} catch (final Exception e) {

			}

			return rssAtomList;
		}

		@Override
		protected void onPostExecute(final List<RssAtomItem> result) {
			
			findViewById(R.id.progressbar).setVisibility(View.GONE);

			// A null result from a failed read keeps the items already shown instead of clearing
			// them.
			if (result != null) {
				feedList.clear();
				feedList.addAll(result);
				adapter.notifyDataSetChanged();
			} 

			pullRefreshList = (PullToRefreshListViews) findViewById(R.id.rss_list_view);
			// Ends the refresh indicator after both a pull and the first load.
			pullRefreshList.onRefreshComplete();

		}
	}
	private VideoListAdapter adapter;
	/**
	 * VideoListAdapter holds this same list, so it is refilled in place and the adapter notified
	 * rather than the list being replaced.
	 */
	private ArrayList<RssAtomItem> feedList = new ArrayList<RssAtomItem>();

	private boolean isLoading = false;
	private PullToRefreshListViews pullRefreshList;

	private String title = "";

	private String url = "";

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		// getExtras() must be non-null and carry "title" and "url"; url is the feed address handed
		// to the task.
		title = getIntent().getExtras().getString("title");
		url = getIntent().getExtras().getString("url");

		final TextView headerText = (TextView) findViewById(R.id.HeaderText);
		headerText.setText(title);
		final ImageView setting = (ImageView) findViewById(R.id.btn_random);
		setting.setVisibility(View.VISIBLE);
		setting.setImageResource(R.drawable.advaced_unselected);
		setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				final DropDownPopup popup = new DropDownPopup(VideoActivity.this, VideoActivity.this);
				popup.show(v);
			}
		});

		adapter = new VideoListAdapter(this, R.layout.activity_game, feedList);
		findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
		setLoading(true);
		init();
		load();
	}

	private void load() {
		// A new task is made on each call because an AsyncTask instance can be executed only once.
		final GetRSSDataTask task = new GetRSSDataTask();

		// Start download RSS task
		task.execute(url);
	}

	private void init() {

		pullRefreshList = (PullToRefreshListViews) findViewById(R.id.rss_list_view);
		listView = pullRefreshList.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				showAds(true);
				load();
			}
		});
	}

	public boolean isLoading() {
		return isLoading;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int pos, final long id) {
		showAds(true);
		// Below API 17 the link goes to an ACTION_VIEW intent, except on a device reporting
		// release 4.1.2. Such a device at API 16 takes the NewsLink branch, as do API 17 and
		// later.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
				&& !Build.VERSION.RELEASE.equalsIgnoreCase("4.1.2")) {
			// id serves as the index into feedList; for an ArrayAdapter a row's id equals its
			// position.
			final Uri uri = Uri.parse(feedList.get((int) id).getLink());
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} else {
			final Intent intent = new Intent(this, NewsLink.class);
			intent.putExtra("title",
					getResources().getString(R.string.Videos));
			intent.putExtra("uri", feedList.get((int) id).getLink());
			startActivity(intent);
		}
	}

	@Override
	public void onItemSelected(final int index) {
		// Maps popup rows 0 to 3 to openDeveloperApp, onSubmit with an empty string, sendMail and
		// finish; other indexes are ignored.
		switch (index) {
		case 0:
			openDeveloperApp();
			break;
		case 1:
			onSubmit("");
			break;
		case 2:
			sendMail();
			break;
		case 3:
			finish();
			break;
		default:
			break;
		}
		
	}

	public void setLoading(final boolean isLoading) {
		this.isLoading = isLoading;
	}
	
	/**
	 * Caches a row's child views in the row's tag, so getView looks them up only once per inflated
	 * row.
	 */
	static class RssHolder {
		public ImageView image;
		public TextView rssTitleView;
		public TextView time;
		public TextView time_duration;
		public TextView description;
	}

	private class VideoListAdapter extends ArrayAdapter<RssAtomItem> {

		private List<RssAtomItem> rssFeedLst;
		private BaseActivity mContext;

		public VideoListAdapter(final BaseActivity context, final int textViewResourceId,
				final List<RssAtomItem> rssFeedLst) {
			super(context, textViewResourceId, rssFeedLst);
			this.rssFeedLst = rssFeedLst;
			this.mContext = context;
		}

		@Override
		public View getView(final int position, View view, final ViewGroup parent) {
			RssHolder rssHolder = null;
			if (view == null) {
				view = View.inflate(VideoActivity.this, R.layout.video_list_item, null);
				rssHolder = new RssHolder();
				rssHolder.rssTitleView = (TextView) view.findViewById(R.id.rss_title_view);
				rssHolder.time = (TextView) view.findViewById(R.id.Time);
				rssHolder.image = (ImageView) view.findViewById(R.id.image_list);
				rssHolder.time_duration = (TextView) view.findViewById(R.id.time_duration);
				rssHolder.description = (TextView) view.findViewById(R.id.description);
				view.setTag(rssHolder);
			} else {
				rssHolder = (RssHolder) view.getTag();
			}
			final RssAtomItem rssFeed = rssFeedLst.get(position);
			// Image, duration, title, time and description are set on every call, because a
			// recycled row still shows the previous item's values.
			mContext.getImageLoader().displayImage(rssFeed.getImage(), rssHolder.image, mContext.getOptions());
			// getTimeDuration must hold an integer string; it is parsed and then formatted by
			// Utils.getDuration.
			rssHolder.time_duration.setText(Utils.getDuration(Integer.parseInt(rssFeed.getTimeDuration())));
			rssHolder.rssTitleView.setText(rssFeed.getTitle());
			rssHolder.time.setText(rssFeed.getTime());
			rssHolder.description.setText(rssFeed.getDescription());
			return view;
		}
	}

}
