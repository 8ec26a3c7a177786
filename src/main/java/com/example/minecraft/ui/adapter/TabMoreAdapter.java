/*
 * Array-backed adapter that fills each row of the given layout from a TabMoreModel; that layout
 * must contain help_icon and rss_title_view.
 */
package com.example.minecraft.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.ui.model.TabMoreModel;

import java.util.List;

/**
 * Shows each row's image (help_icon) and title (rss_title_view) in the given layout.
 */
public class TabMoreAdapter extends ArrayAdapter<TabMoreModel> {

	private final int layout;

	public TabMoreAdapter(Context context, int layout, List<TabMoreModel> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is offered, and without a parent, so recycled
			// rows keep their views.
			convertView = View.inflate(getContext(), layout, null);
		}
		TabMoreModel item = getItem(position);
		((ImageView) convertView.findViewById(R.id.help_icon)).setImageResource(item.getImageId());
		((TextView) convertView.findViewById(R.id.rss_title_view)).setText(item.getTitle());
		return convertView;
	}
}
