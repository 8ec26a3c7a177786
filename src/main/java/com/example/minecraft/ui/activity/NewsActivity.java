/*
 * Shows a pull-to-refresh list of news items from a Google News RSS search. The list is backed by
 * the static mRssFeedList from MineCraftTabActivity, so items fetched once reappear without a new
 * download. A fetch runs on creation only when that list is empty, and again on every pull.
 * DoRssFeedTask parses the feed off the UI thread, then replaces the list contents on the UI
 * thread and tells the adapter to redraw. Tapping a row opens its link in NewsLink.
 */
package com.example.minecraft.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.component.PullToRefreshBase;
import com.example.minecraft.component.PullToRefreshListViews;
import com.example.minecraft.handler.NewsFeedParser;
import com.example.minecraft.ui.model.RSSFeed;
import com.example.minecraft.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends MineCraftTabActivity 
                            implements AdapterView.OnItemClickListener{
	private boolean isLoading = false;
	private RssAdapter mRssAdap;
	private NewsFeedParser mNewsFeeder;
	private PullToRefreshListViews pullRefreshList;
	private SharedPreferences.Editor editor;
	
	/**
	 * Searches for 'Minecraft'; num=200 is the number of items requested from the feed.
	 */
	private static final String TOPSTORIES =
            "https://news.google.com/news/feeds?q=Minecraft&output=rss&num=200";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);	
		findViewById(R.id.tabNews).setSelected(true);		
		((TextView) findViewById(R.id.HeaderText)).setText(R.string.news);
		
		findViewById(R.id.tabNews).setSelected(true);
		pullRefreshList = (PullToRefreshListViews) findViewById(R.id.rss_list_view);
		listView = pullRefreshList.getRefreshableView();
		setLoading(true);
		mRssAdap = new RssAdapter(this, R.layout.news_list_items, mRssFeedList);
		listView.setAdapter(mRssAdap);
		listView.setOnItemClickListener(this);
		// Skipped when an earlier instance already filled the shared list.
		if(mRssFeedList.size()==0){
			new DoRssFeedTask().execute(TOPSTORIES);
		}
        
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				 // Each pull starts a new task; its onPostExecute calls onRefreshComplete to end
				 // the pull indicator.
				 new DoRssFeedTask().execute(TOPSTORIES);
				 showAds(true);
			}
		});
        
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// ArrayAdapter reports an item's position as its id, so id indexes mRssFeedList, the same
		// list the adapter shows.
		String url = mRssFeedList.get((int)id).getLink();
		Intent i = new Intent(NewsActivity.this,NewsLink.class);
				i.putExtra("uri", url);
		i.putExtra("title", getResources().getString(R.string.newsdetails));
		startActivity(i);
	}

	public class DoRssFeedTask extends AsyncTask<String, Void, List<RSSFeed>> {

		Handler innerHandler;
		ProgressDialog prog;
		String jsonStr = null;
	
		@Override
		protected void onPreExecute() {
			prog = ViewUtils.getTaskProgressDialog(NewsActivity.this);
		}

		@Override
		protected List<RSSFeed> doInBackground(String... params) {
			// Starts empty, so a parse that throws still returns a list.
			List<RSSFeed> rssFeedList = new ArrayList<RSSFeed>();
			try {

				// Each URL builds a parser, but only the one built for the last URL is parsed.
				// This activity passes a single URL.
				for (String urlVal : params) {
					mNewsFeeder = new NewsFeedParser(urlVal);

				}
				rssFeedList = mNewsFeeder.parse();

			} catch (Exception e) {
			}

			// A null from parse is swapped for an empty list, so onPostExecute can call size() on
			// the result.
			if (rssFeedList == null) {
				rssFeedList = new ArrayList<RSSFeed>();
			}
			return rssFeedList;
		}

		@Override
		protected void onPostExecute(List<RSSFeed> result) {
			super.onPostExecute(result);
			ViewUtils.dismissProgressDialog(prog);

			// An empty result, which is also what a failed download yields, leaves the current
			// items in place instead of blanking the list.
			if (result.size() > 0) {
				mRssFeedList.clear();
				mRssFeedList.addAll(result);
			}
			
			pullRefreshList.onRefreshComplete();
			// The adapter wraps mRssFeedList itself, so changing its contents and notifying is
			// enough to redraw.
			mRssAdap.notifyDataSetChanged();

		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

	/**
	 * Keeps the same list object passed to the super constructor, so its rows follow every change
	 * made to mRssFeedList.
	 */
	private class RssAdapter extends ArrayAdapter<RSSFeed> {
        private List<RSSFeed> rssFeedLst;
        private BaseActivity mContext;
        public RssAdapter(BaseActivity context, int textViewResourceId,
                List<RSSFeed> rssFeedLst) {
            super(context,textViewResourceId, rssFeedLst);
            this.rssFeedLst = rssFeedLst;
            mContext=context;
        }
        
        @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			RssHolder rssHolder = null;
			if (row == null) {
				row = View.inflate(NewsActivity.this, R.layout.news_list_items, null);
				rssHolder = new RssHolder();
				rssHolder.rssTitleView = (TextView) row
						.findViewById(R.id.rss_title_view);
				rssHolder.time = (TextView) row
						.findViewById(R.id.Time);
				rssHolder.image = ((ImageView) row.findViewById(R.id.imageView));
				row.setTag(rssHolder);
			} else {
				rssHolder=(RssHolder)row.getTag();
			}
			RSSFeed mEntry = rssFeedLst.get(position);
			// Resets the recycled row to the default icon first. A row whose item has no image URL
			// then does not keep a previous item's picture.
			rssHolder.image.setImageResource(R.drawable.news_icon);
			if (mEntry.getImgsrc() != null
					&& mEntry.getImgsrc().length() > 0)
				mContext.getImageLoader().displayImage(mEntry.getImgsrc(),
						rssHolder.image, mContext.getOptions());
			rssHolder.rssTitleView.setText(mEntry.getTitle());
			rssHolder.time.setText(mEntry.getPubDate());
			return row;
		}
    }
	static class RssHolder {
		public TextView rssTitleView;
		public ImageView image;
		public TextView time;

	}
	public void setLoading(boolean b) {
		this.isLoading = b;
	}
	public boolean isLoading() {
		return isLoading;
	}
}
