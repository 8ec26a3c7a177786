/*
 * Shows a centred prompt with a cancel control and a rate button, and acts through the owning
 * BaseActivity instead of a listener. show inflates the layout, wires both controls and opens a
 * new focusable PopupWindow. Cancel only closes the window. The rate button closes it and then
 * calls openRateLink and hideFeedbackButton on the activity, in that order.
 */
package com.example.minecraft.ui.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zalmerel.mcvideos.R;
import com.example.minecraft.ui.activity.BaseActivity;

public class RatePopup  {
    private PopupWindow popupWindow = null;
    private BaseActivity context = null;
    private View popUpView = null;
    
    public RatePopup(BaseActivity context) {
        this.context = context;
    }
    /**
     * Setting the field to null after closing makes any later call do nothing.
     */
    private void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }
    public void show(View view) {
        LayoutInflater inflater = LayoutInflater.from(context);
        popUpView = inflater.inflate(R.layout.rate_popup, null);
        // cancel_popup is looked up as a plain View, so the click handler works for whatever view
        // type the layout uses there.
        View cancelPopup = popUpView.findViewById(R.id.cancel_popup);
        Button btnMinecraft = (Button) popUpView.findViewById(R.id.btn_minecraft);
        cancelPopup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
        btnMinecraft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                context.openRateLink();
                context.hideFeedbackButton();
            }
        });

        popupWindow = new PopupWindow(popUpView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.fbAnimationPopup);
        // The anchor only gives the window to attach to; the popup is centred with no offset.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
