package com.example.minecraft.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Keeps a picture of a screen and how much of it stays in sight while the slide-out menu is open.
 */
public class SlideoutActivity {

	private static Bitmap cover = null;
	private static int width = 0;

	/**
	 * Draws the view with viewId of the activity into a bitmap; width is the part, in pixels, of
	 * that picture left showing at the right edge.
	 */
	public static void prepare(Activity activity, int viewId, int width) {
		View view = activity.findViewById(viewId);
		cover = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(cover));
		SlideoutActivity.width = width;
	}

	public static Bitmap getCover() {
		return cover;
	}

	public static int getWidth() {
		return width;
	}
}
