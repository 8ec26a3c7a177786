/*
 * Shows a static info screen: the info_detail layout, with its header text set from the infoText
 * string resource.
 */
package com.example.minecraft.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;

public class InfoActivity extends BaseActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_detail);
		((TextView) findViewById(R.id.HeaderText)).setText(R.string.infoText);
	}
}
