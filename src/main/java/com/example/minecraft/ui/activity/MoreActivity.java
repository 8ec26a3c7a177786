/*
 * Shows the menu over the screen picture that SlideoutActivity.prepare stored, so prepare must run
 * before this activity starts; with no picture, getWidth on null throws. The info and terms rows
 * open their activities. Tapping the picture or pressing back closes the menu with no animation.
 */
package com.example.minecraft.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.lib.SlideoutActivity;

/**
 * The slide-out menu: its rows on the left, and the picture of the screen it came from moved right
 * so that only SlideoutActivity.getWidth() pixels of it stay in sight.
 */
public class MoreActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slideout);
		findViewById(R.id.info).setOnClickListener(this);
		findViewById(R.id.terms).setOnClickListener(this);

		ImageView cover = (ImageView) findViewById(R.id.slidedout_cover);
		Bitmap picture = SlideoutActivity.getCover();
		cover.setImageBitmap(picture);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(picture.getWidth(),
				picture.getHeight());
		// Example: a 480 px picture with getWidth() 80 gets a left margin of 400, so in a frame as
		// wide as the picture only its leftmost 80 px stay in sight.
		params.leftMargin = picture.getWidth() - SlideoutActivity.getWidth();
		cover.setLayoutParams(params);
		cover.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info:
			startActivity(new Intent(this, InfoActivity.class));
			break;
		case R.id.terms:
			startActivity(new Intent(this, TermsActivity.class));
			break;
		case R.id.slidedout_cover:
			close();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		close();
	}

	private void close() {
		finish();
		// Called right after finish, this drops the closing animation.
		overridePendingTransition(0, 0);
	}
}
