/*
 * Shows a focusable, full-width popup with a text field and a cancel icon, centred in the window
 * of a given view, and reports the outcome to an IFbPopupListener. show(View) builds a fresh popup
 * on each call and wires three exits: Enter or Done submits the typed text, the cancel icon
 * submits null, and an outside touch only closes the popup. Every exit goes through dismiss, which
 * hides the keyboard for editText before closing the window.
 */
package com.example.minecraft.utils;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.ui.activity.BaseActivity;

public class FbPopup {
	private PopupWindow popupWindow = null;
	private BaseActivity context = null;
	private IFbPopupListener listener = null;
	private View popUpView = null;
	private EditText editText = null;

	public FbPopup(BaseActivity context, IFbPopupListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Setting popupWindow to null makes a second call skip the window dismissal; editText must
	 * already have been set by show.
	 */
	private void dismiss() {
		Utils.hideKeyBoard(context, editText);
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	public void show(View v) {
		popUpView = LayoutInflater.from(context).inflate(R.layout.popup_fb,
				null);
		ImageView cancelButton = (ImageView) popUpView.findViewById(R.id.cancel);
		editText = (EditText) popUpView
				.findViewById(R.id.editText);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dismiss();
				if (listener != null) {
					// A null argument marks the cancel path; the submit path passes the typed
					// text, which may be empty.
					listener.onSubmit(null);
				}
			}
		});
		editText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The event is null for IME actions, so Done is matched through actionId and a
				// hardware Enter through the key code.
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
						|| (actionId == EditorInfo.IME_ACTION_DONE)) {
					String text = editText.getText().toString();
					dismiss();
					if (listener != null) {
						listener.onSubmit(text);
					}
				}
				// Returning false lets the default handling see the action as well.
				return false;
			}
		});
		// The final true makes the window focusable, which the EditText needs in order to take
		// keyboard input.
		popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT,
	     		   ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.fbAnimationPopup);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // On older Android releases PopupWindow reacts to outside touches and the back key only
        // when a background is set, so an empty drawable is supplied.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
	   
		// A touch outside the popup dismisses it and is consumed. This path never calls the
		// listener. Touches inside go on to the text field and the cancel button.
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() != MotionEvent.ACTION_OUTSIDE) {
					return false;
				}
				dismiss();
				return true;
			}
		});

		// v only supplies the window token; the popup is centred in that window, not on v.
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	public interface IFbPopupListener {
		public void onSubmit(String item);
	}
}
