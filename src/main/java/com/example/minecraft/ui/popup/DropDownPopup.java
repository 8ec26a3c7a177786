/*
 * Shows a menu anchored under a view and reports the tapped entry to a listener as an integer
 * code. show inflates the layout, sets this object as the click handler on all four entries, and
 * opens a new focusable PopupWindow. onClick first closes that window through dismiss, then maps
 * the tapped view's id to its code.
 */
package com.example.minecraft.ui.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.ui.activity.BaseActivity;

public class DropDownPopup implements View.OnClickListener {
	private PopupWindow popupWindow = null;
	private BaseActivity context = null;
	private IDropDownPopupListener listener = null;
	private View popUpView = null;
	
	public interface IDropDownPopupListener {
		void onItemSelected(int action);
	}
	
	public DropDownPopup(BaseActivity context, IDropDownPopupListener listener) {
		this.context = context;
		this.listener = listener;
	}
	
	/**
	 * Clearing the field means calls after the window has closed do nothing.
	 */
	private void dismiss() {
		if(this.popupWindow != null) {
			this.popupWindow.dismiss();
			this.popupWindow = null;
		}
	}
	
	public void show(View view) {
		LayoutInflater inflater = LayoutInflater.from(context);
		popUpView = inflater.inflate(R.layout.drop_down_popup, null);
		
		popUpView.findViewById(R.id.developersApp).setOnClickListener(this);
		popUpView.findViewById(R.id.shareFb).setOnClickListener(this);
		popUpView.findViewById(R.id.sendEmail).setOnClickListener(this);
		popUpView.findViewById(R.id.exit).setOnClickListener(this);
		
		popupWindow = new PopupWindow(popUpView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// With no offsets, the popup's top-left corner sits at the anchor's bottom-left corner.
		popupWindow.showAsDropDown(view);
	}

	@Override
	public void onClick(View v) {
		// Closing before the callback means the listener runs with the menu already gone, even if
		// it opens another popup.
		this.dismiss();
		// The codes follow the entry order: developersApp is 0, shareFb is 1, sendEmail is 2 and
		// exit is 3. For example, tapping sendEmail delivers onItemSelected(2).
		switch (v.getId()) {
		case R.id.developersApp:
			listener.onItemSelected(0);
			break;
		case R.id.shareFb:
			listener.onItemSelected(1);
			break;
		case R.id.sendEmail:
			listener.onItemSelected(2);
			break;
		case R.id.exit:
			listener.onItemSelected(3);
			break;
		default:
			break;
		}
	}
}
