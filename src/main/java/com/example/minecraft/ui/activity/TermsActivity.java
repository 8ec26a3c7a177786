/*
 * Shows a static terms screen: the header shows the terms string, and the left header button is
 * made visible, given a back-arrow background and wired to this activity. Clicking that button
 * calls showAds(true) and then finish() to close the screen.
 */
package com.example.minecraft.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalmerel.mcvideos.R;

/*
 * Terms screen 
 */
public class TermsActivity extends MineCraftTabActivity implements View.OnClickListener {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms);
		final TextView headerText = (TextView) findViewById(R.id.HeaderText);
		headerText.setText(R.string.terms);
		final Button headerLeftButton = (Button) findViewById(R.id.headerLeftButton);
		headerLeftButton.setVisibility(View.VISIBLE);
		headerLeftButton.setOnClickListener(this);
		headerLeftButton.setBackgroundResource(R.drawable.back_button);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.headerLeftButton:
			showAds(true);
			finish();
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}
}
