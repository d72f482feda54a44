/*
 * Shows a static prize table by inflating the tableformat layout, with no views looked up,
 * listeners set or data loaded.
 */
package com.tg.spicecoastmarathon.activities;

import android.app.Activity;
import android.os.Bundle;

import com.tg.spicecoastmarathon.R;

public class MarathonPrizes extends Activity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tableformat);
		

	}

}
