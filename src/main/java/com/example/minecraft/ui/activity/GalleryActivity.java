/*
 * Shows the shared galleryList as a grid: onCreate sets the layout, titles the header and binds a
 * GalleryGridAdapter over the same static list to gridView.
 */
package com.example.minecraft.ui.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;

public class GalleryActivity extends BaseActivity {

	private GalleryGridAdapter gridAdapters = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		((TextView) findViewById(R.id.HeaderText)).setText(R.string.imageGallery);

		initGridView();
	}

	private void initGridView() {
		GridView gallery = (GridView) findViewById(R.id.gridView);
		gridAdapters = new GalleryGridAdapter(gallery, this, galleryList);

		gallery.setAdapter(gridAdapters);
	}
}
