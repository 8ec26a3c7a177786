/*
 * Builds a bottom action sheet from a column of buttons that the caller adds one at a time, plus a
 * cancel button, and reports the chosen button's action code to a listener. The layout is inflated
 * once in the constructor and kept. Calls therefore go constructor, then addItem for each entry,
 * then show. show wraps that view in a new full-width, focusable PopupWindow at the bottom of the
 * screen, and tapping an item or cancel closes it through dismiss.
 */
package com.example.minecraft.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.ui.activity.BaseActivity;

public class SheetViewPopup {

	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_RED = 1;

	private PopupWindow popupWindow = null;
	private Context context = null;
	private ISheetViewListener listener = null;
	private View popUpView = null;
	private BaseActivity mContext;
	public SheetViewPopup(Context context, ISheetViewListener listener) {
		this.context = context;
		this.listener = listener;

		// Inflating here and not in show lets addItem fill the button column before the sheet
		// appears.
		LayoutInflater inflater = LayoutInflater.from(context);
		popUpView = inflater.inflate(R.layout.action_sheetview, null);
		Button btn_cancel = (Button) popUpView.findViewById(R.id.btn_cancel);
		btn_cancel.setText(R.string.cancel);
		// Cancel closes the sheet without calling the listener.
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SheetViewPopup.this.dismiss();
			}
		});

	}

	private void dismiss() {
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
			this.popupWindow = null;
		}
	}

	/**
	 * Each call appends one button below the earlier ones, so entries appear in the order they
	 * were added. The action is boxed into the button's tag and unboxed on click. For example,
	 * addItem(7, "Delete") makes a tap deliver onItemSelected(7).
	 */
	public void addItem(int action, String text, int type) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.menu_button, null);

		Button menuButton = (Button) view.findViewById(R.id.menuButton);
		menuButton.setText(text);
		menuButton.setTag(action);

		LinearLayout menuButtonLayout = (LinearLayout) popUpView
				.findViewById(R.id.menuButtonLayout);
		menuButtonLayout.addView(view);

		menuButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing first means the listener runs with the sheet already gone.
				SheetViewPopup.this.dismiss();
				SheetViewPopup.this.listener.onItemSelected((Integer) v.getTag());
			}
		});
	}

	/**
	 * Behaves like the three-argument form with TYPE_NORMAL.
	 */
	public void addItem(int action, String text) {
		addItem(action, text, TYPE_NORMAL);
	}

	public void show(View view) {
		// MATCH_PARENT stretches the sheet across the screen's width, and Gravity.BOTTOM with zero
		// offsets pins it to the bottom edge.
		popupWindow = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Sheetview);
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	 }

	public interface ISheetViewListener {
		void onItemSelected(int action);
	}
}
