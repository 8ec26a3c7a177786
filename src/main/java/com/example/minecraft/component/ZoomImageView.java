package com.example.minecraft.component;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its picture and lets two fingers zoom it, up to setMaxZoom times the
 * fitted size. A one-finger tap still reaches the OnClickListener.
 */
public class ZoomImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float maxZoom = 1;
	private float zoom = 1;
	private boolean scaling = false;

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScaleBegin(ScaleGestureDetector detector) {
						scaling = true;
						return true;
					}

					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float newZoom = Math.max(1, Math.min(maxZoom, zoom * detector.getScaleFactor()));
						if (newZoom == 1) {
							fit();
						} else {
							matrix.postScale(newZoom / zoom, newZoom / zoom,
									detector.getFocusX(), detector.getFocusY());
							zoom = newZoom;
							setImageMatrix(matrix);
						}
						return true;
					}
				});
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/**
	 * Centres the picture at the largest size that fits the view, and resets the zoom.
	 */
	private void fit() {
		zoom = 1;
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) {
			return;
		}
		matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			scaling = false;
		}
		boolean wasScaling = scaling;
		scaleDetector.onTouchEvent(event);
		if (scaling && !wasScaling) {
			// A pinch is no tap: cancel the press that the first finger began.
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		return scaling || super.onTouchEvent(event);
	}
}
