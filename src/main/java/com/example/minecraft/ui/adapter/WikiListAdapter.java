/*
 * Renders each WikiListModel as a row showing its username as the title and a fixed wiki icon.
 * Recycled rows are reused through a ViewHolder kept in the row's tag.
 */
package com.example.minecraft.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.component.PullToRefreshListViews;
import com.example.minecraft.ui.model.WikiListModel;

import java.util.ArrayList;

public class WikiListAdapter extends ArrayAdapter<WikiListModel> {

	private static class ViewHolder {
		ImageView image;
		TextView title;
	}

	private PullToRefreshListViews pullToRefreshList = null;

	public WikiListAdapter(final PullToRefreshListViews pullToRefreshList, final Context context,
			final ArrayList<WikiListModel> list) {
		super(context, R.layout.wiki_list_item, list);
		this.pullToRefreshList = pullToRefreshList;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Items come from the list passed to the constructor, which callers may refill and then
		// notify.
		final WikiListModel listModel = getItem(position);
		final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder = null;
		// A fresh row is inflated, and its title and icon views cached, only when no recycled view
		// is offered.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wiki_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.rss_title_view);
			holder.image = (ImageView) convertView.findViewById(R.id.help_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(listModel.getUsername());
		// The icon and its visibility are set on every call, so a recycled row always shows the
		// same wiki icon.
		holder.image.setBackgroundResource(R.drawable.tab_wiki_sel);
		holder.image.setVisibility(View.VISIBLE);
		return convertView;
	}
}
