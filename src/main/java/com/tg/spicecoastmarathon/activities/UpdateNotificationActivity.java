/*
 * Shows one notification's header and description in two text views, taken from the
 * "MessageReceivedIs" and "DescriptionReceivedIs" string extras of the launching intent. This
 * activity is the timing logo's click listener, but its onClick is empty, so tapping the logo has
 * no effect.
 */
package com.tg.spicecoastmarathon.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;

public class UpdateNotificationActivity extends Activity implements
		View.OnClickListener {
	ImageView timingLogo;
	int count = 0;
	TextView messageText, descriptionText;

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.updatelist);
		timingLogo = (ImageView) findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);
		messageText = (TextView) findViewById(R.id.messagetxt);
		descriptionText = (TextView) findViewById(R.id.descriptiontxt);
		Intent extractIntent = getIntent();
		String MessageHeaderReceived = extractIntent
				.getStringExtra("MessageReceivedIs");
		String MessageDescriptionReceived = extractIntent
				.getStringExtra("DescriptionReceivedIs");
		// A missing extra yields null, which setText shows as an empty view.
		messageText.setText(MessageHeaderReceived);
		descriptionText.setText(MessageDescriptionReceived);
	}
}
