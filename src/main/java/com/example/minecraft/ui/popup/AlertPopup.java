/*
 * Shows a centred popup with one message and an OK button, and tells an optional listener when OK
 * is pressed. Each show call inflates a fresh layout and builds a new focusable PopupWindow around
 * it. The OK handler closes the window through dismiss before it fires onSubmit.
 */
package com.example.minecraft.ui.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.ui.activity.BaseActivity;

public class AlertPopup {
	private PopupWindow popupWindow = null;
	private BaseActivity context = null;
	private IAlertPopupListener listener = null;
	private View popUpView = null;
	
	public AlertPopup(BaseActivity context, IAlertPopupListener listener) {
		this.context = context;
		this.listener = listener;
	}
	
	/**
	 * Setting the field to null after closing makes any later call do nothing.
	 */
	private void dismiss() {
		if(this.popupWindow != null) {
			this.popupWindow.dismiss();
			this.popupWindow = null;
		}
	}
	
	/**
	 * The anchor view only supplies the window to attach to; Gravity.CENTER with zero offsets puts
	 * the popup in the middle wherever the view sits.
	 */
	public void show(View view, String text) {
		LayoutInflater inflater = LayoutInflater.from(context);
		popUpView = inflater.inflate(R.layout.alert_popup, null);
		TextView topText = (TextView) popUpView.findViewById(R.id.topText);
		topText.setText(text);
		Button btn_ok = (Button) popUpView.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                AlertPopup.this.dismiss();
                // The listener may be null, in which case OK only closes the popup.
                if (listener != null) {
                    listener.onSubmit();
                }
			}
		});
		
		// The final true makes the window focusable, so it takes input focus while open.
		popupWindow = new PopupWindow(popUpView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.fbAnimationPopup);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	
	public interface IAlertPopupListener {
		public void onSubmit();
	}
}
