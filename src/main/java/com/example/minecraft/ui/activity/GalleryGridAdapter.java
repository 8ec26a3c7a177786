/*
 * Feeds a grid with one thumbnail cell per ImageModel, reusing recycled cell views through a
 * ViewHolder kept in each view's tag. Images are fetched through the host activity's image loader
 * and display options. Other screens that extend BaseActivity use the same two methods.
 */
package com.example.minecraft.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.ui.model.ImageModel;

import java.util.ArrayList;

public class GalleryGridAdapter extends ArrayAdapter<ImageModel> {
	private BaseActivity mContext;

	private GridView gridView = null;

	public GalleryGridAdapter(GridView gridView, BaseActivity tabActivity,
			ArrayList<ImageModel> imageList) {

		super(tabActivity, R.layout.gallery_item, imageList);
		this.gridView = gridView;
		mContext = tabActivity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ImageModel model = getItem(position);
		ViewHolder holder = null;
		// A null convertView means the grid has no recycled cell to offer. A new one is inflated,
		// and its child views are looked up once and cached in the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.gallery_item, null);

			holder.postImage = (ImageView) convertView
					.findViewById(R.id.image);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressbar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// start loading image
		holder.progressBar.setVisibility(ImageView.VISIBLE);
		holder.progressBar.setVisibility(ImageView.GONE);
		// Because cells are recycled, this ImageView may belong to a cell that showed another item
		// before. The loader is handed the current item's thumbnail URL on every getView call.
		mContext.getImageLoader().displayImage(model.getThumbUrl(),
				holder.postImage, mContext.getOptions());

		return convertView;
	}

	private static class ViewHolder {
		ImageView postImage;
		ProgressBar progressBar;
	}

}
