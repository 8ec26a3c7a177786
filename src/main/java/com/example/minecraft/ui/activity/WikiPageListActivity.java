/*
 * Shows a pull-to-refresh list of wiki page names loaded by LoadWikiList, which reports back
 * through onlistPosts. Tapping a name opens that page of the wiki site in NewsLink.
 */
package com.example.minecraft.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.component.PullToRefreshBase;
import com.example.minecraft.component.PullToRefreshListViews;
import com.example.minecraft.ui.adapter.WikiListAdapter;
import com.example.minecraft.ui.model.WikiListModel;
import com.example.minecraft.ui.task.LoadWikiList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Wiki page list screen
 */
public class WikiPageListActivity extends MineCraftTabActivity implements
		AdapterView.OnItemClickListener, LoadWikiList.IlistListener {

	private boolean isLoading = false;

	private WikiListAdapter listAdapter = null;
	private PullToRefreshListViews pullRefreshList;

	private ArrayList<WikiListModel> postItems = new ArrayList<WikiListModel>();

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wiki_page_list);
		final TextView headerText = (TextView) findViewById(R.id.HeaderText);
		headerText.setText(R.string.Wiki);
		findViewById(R.id.tabWiki).setSelected(true);
		// The spinner starts hidden here, unlike on the video screen, and onlistPosts hides it
		// again.
		findViewById(R.id.progressbar).setVisibility(View.GONE);
		setLoading(true);
		initListView();
		loadlistItems();
	}

	private void loadlistItems() {

		// A new LoadWikiList is made for each load and each pull, since an AsyncTask runs only
		// once; this activity is passed in as its listener.
		final LoadWikiList listTasks = new LoadWikiList(this);
		listTasks.execute();
	}

	public boolean isLoading() {
		return isLoading;
	}

	private void initListView() {
		pullRefreshList = (PullToRefreshListViews) findViewById(R.id.rss_list_view);
		listView = pullRefreshList.getRefreshableView();
		// postItems is handed to the adapter, so later loads refill this list in place.
		listAdapter = new WikiListAdapter(pullRefreshList, this, postItems);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				loadlistItems();
			}
		});
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		showAds(true);
		// id is the row index into postItems, since ArrayAdapter ids equal positions.
		final String item = postItems.get((int) id).getUsername();
		final Intent intent = new Intent(this, NewsLink.class);
		try {
			// The name is URL-encoded for a path, so "Iron Golem" becomes "Iron%20Golem" in the link.
			intent.putExtra("uri", "http://www.minecraftwiki.net/wiki/"
					+ URLEncoder.encode(item, "UTF-8").replace("+", "%20"));
			// The title is the Wiki string, a dash, then the page name.
			intent.putExtra("title",
					new StringBuilder(getResources().getString(R.string.Wiki))
							.append("-").append(item).toString());
			startActivity(intent);
		} catch (final UnsupportedEncodingException e) {

		}
	}

	@Override
	public void onlistPosts(final ArrayList<WikiListModel> results) {
		// results must be non-null; it replaces the whole list, after which the refresh indicator
		// ends and the adapter redraws.
		findViewById(R.id.progressbar).setVisibility(View.GONE);
		postItems.clear();
		postItems.addAll(results);

		pullRefreshList = (PullToRefreshListViews) findViewById(R.id.rss_list_view);
		pullRefreshList.onRefreshComplete();
		listAdapter.notifyDataSetChanged();
	}

	public void setLoading(final boolean isLoading) {
		this.isLoading = isLoading;
	}
}
