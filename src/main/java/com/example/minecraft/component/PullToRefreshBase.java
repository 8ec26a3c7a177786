/*
 * Stacks a hidden TextView header above a subclass-made child that fills the remaining height. On
 * each down, onInterceptTouchEvent asks isReadyForPull and records startY, and it takes the
 * gesture once the finger moves more than the touch slop below that point. From then on
 * onTouchEvent switches between PULL and RELEASE by drag distance, and on lift either enters
 * REFRESHING and calls the listener or hides the header. While REFRESHING both handlers ignore
 * touches until onRefreshComplete resets the state.
 */
package com.example.minecraft.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;

/**
 * A header above a refreshable view. Dragging the view down while it is at its top shows the
 * header; letting go past RELEASE_DISTANCE_DP starts a refresh, which lasts until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final float RELEASE_DISTANCE_DP = 60;
	private static final int PULL = 0;
	private static final int RELEASE = 1;
	private static final int REFRESHING = 2;

	private final TextView header;
	private final T refreshableView;
	private final float releaseDistance;
	private final int touchSlop;
	private OnRefreshListener onRefreshListener = null;
	private int state = PULL;
	/**
	 * Where the pull started; -1 while none is under way.
	 */
	private float startY = -1;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Converts the release distance to pixels: at density 2 it is 60 × 2 = 120 px.
		releaseDistance = RELEASE_DISTANCE_DP * getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, touchSlop, 0, touchSlop);
		header.setVisibility(GONE);
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Called from this constructor, before a subclass's own field initialisers run, so
		// createRefreshableView must not rely on them.
		refreshableView = createRefreshableView(context);
		// Height 0 with weight 1 gives the child all the height the header leaves.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context);

	/**
	 * True while the refreshable view shows its top, so a drag down pulls the header.
	 */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/**
	 * The owner must call this when its refresh work ends; until then no pull can start.
	 */
	public final void onRefreshComplete() {
		state = PULL;
		header.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (state == REFRESHING) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// -1 marks a gesture that began away from the top, so none of its moves can start a
			// pull.
			startY = isReadyForPull() ? event.getY() : -1;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Only a downward drag past the slop is taken, so small or upward moves still scroll
			// the child; returning true sends the rest of the gesture to onTouchEvent.
			return startY >= 0 && event.getY() - startY > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (state == REFRESHING || startY < 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float distance = event.getY() - startY;
			// Example at density 2: startY 100 and y 250 give distance 150, which is over 120, so
			// RELEASE; at y 200 the distance is 100, so PULL.
			state = distance > releaseDistance ? RELEASE : PULL;
			header.setText(state == RELEASE ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_pull_label);
			// Dragging back above the start point hides the header again.
			header.setVisibility(distance > 0 ? VISIBLE : GONE);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Clearing startY makes the next gesture pass the ready check anew; a cancel is
			// handled like a lift, so it can also start a refresh.
			startY = -1;
			if (state == RELEASE) {
				state = REFRESHING;
				header.setText(R.string.pull_to_refresh_refreshing_label);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			} else {
				header.setVisibility(GONE);
			}
			break;
		default:
			break;
		}
		// Consumes every event of a pull, so the child sees none of it.
		return true;
	}
}
