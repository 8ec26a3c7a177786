package com.example.minecraft.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.zalmerel.mcvideos.R;

public class ViewUtils {

	/**
	 * Shows a spinning dialog for a task; pass it to dismissProgressDialog when the task ends.
	 */
	public static ProgressDialog getTaskProgressDialog(Activity activity) {
		return ProgressDialog.show(activity, null,
				activity.getString(R.string.pull_to_refresh_refreshing_label), true);
	}

	public static void dismissProgressDialog(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
