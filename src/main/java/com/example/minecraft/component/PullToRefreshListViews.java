/*
 * Wraps a plain ListView made in code and lets a pull start when the list is empty or its first
 * row sits wholly at the top.
 */
package com.example.minecraft.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down from its top.
 */
public class PullToRefreshListViews extends PullToRefreshBase<ListView> {

	public PullToRefreshListViews(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = getRefreshableView();
		if (list.getCount() == 0) {
			return true;
		}
		// A first row whose top is at or below the top padding is not scrolled partly off; with
		// rows but none laid out yet, no pull may start.
		return list.getFirstVisiblePosition() == 0 && list.getChildCount() > 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}
}
