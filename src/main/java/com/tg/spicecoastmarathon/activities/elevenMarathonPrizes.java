/*
 * Screen that only inflates the elevenmarathontable layout; everything it shows comes from that
 * layout.
 */
package com.tg.spicecoastmarathon.activities;

import android.app.Activity;
import android.os.Bundle;

import com.tg.spicecoastmarathon.R;

public class elevenMarathonPrizes extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elevenmarathontable);
	}
}
