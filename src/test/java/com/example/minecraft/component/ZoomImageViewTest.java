/*
 * Drives ZoomImageView with synthetic touch events. A 64x48 bitmap is fitted to a 320x240 view,
 * then a two-finger pinch spreads far enough to hit the limit. The test checks that the zoom stops
 * at setMaxZoom and that the pinch yields no click while a later one-finger tap does. fingers
 * builds each event, and scale reads the fitted-and-zoomed scale back from the image matrix.
 */
package com.example.minecraft.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZoomImageViewTest {

	/**
	 * Advances 20 ms per event, so the gesture detector sees rising event times.
	 */
	private long time = 0;

	/**
	 * Two fingers on a horizontal line through y = 120, each at half the span from x = 160.
	 */
	private MotionEvent fingers(int action, int count, float span) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Example: span 300 puts finger 0 at x 10 and finger 1 at x 310; with count 1 the lone
			// finger sits at 160 - span/2.
			coords[i].x = 160 + (i == 0 ? -span / 2 : span / 2);
			coords[i].y = 120;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		time += 20;
		return MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static float scale(ZoomImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		// The x scale stands for both axes, since fit and zoom scale them equally.
		return values[Matrix.MSCALE_X];
	}

	@Test
	public void fitsThePictureZoomsNoFurtherThanMaxAndStillTakesTaps() {
		Activity screen = Robolectric.setupActivity(Activity.class);
		ZoomImageView view = new ZoomImageView(screen, null);
		AtomicInteger clicks = new AtomicInteger();
		view.setOnClickListener(v -> clicks.incrementAndGet());
		view.setMaxZoom(4);
		screen.setContentView(view, new FrameLayout.LayoutParams(320, 240));
		// Lets layout give the view its 320x240 size first, since fit returns early while the
		// width is 0.
		shadowOf(Looper.getMainLooper()).idle();
		view.setImageDrawable(new BitmapDrawable(view.getResources(),
				Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
		// CENTER fit takes min(320/64, 240/48) = min(5, 5) = 5.
		assertEquals(5, scale(view), 0.01);

		view.onTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, 300));
		// The pointer index bits name the second finger as the one going down.
		view.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 300));
		// The span grows from 300 to 2400, a factor of 8, which is past maxZoom 4, so the zoom
		// clamps at 4.
		for (float span = 400; span <= 2400; span += 100) {
			view.onTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2, span));
		}
		view.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 2400));
		view.onTouchEvent(fingers(MotionEvent.ACTION_UP, 1, 2400));
		// Fit scale 5 times the clamped zoom 4 gives 20.
		assertEquals(20, scale(view), 0.01);
		// The pinch cancelled the press the first finger began, so no click fired.
		assertEquals(0, clicks.get());

		// With span 0 the finger sits at x 160, and a down with an up and no second finger is a
		// plain tap.
		view.onTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, 0));
		view.onTouchEvent(fingers(MotionEvent.ACTION_UP, 1, 0));
		// The click is posted rather than run at once, so the looper must idle before it counts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, clicks.get());
	}
}
