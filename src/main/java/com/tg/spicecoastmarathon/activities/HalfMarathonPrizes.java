/*
 * Shows a static screen: onCreate only inflates the half-marathon prize table layout, with no
 * other logic.
 */
package com.tg.spicecoastmarathon.activities;

import android.app.Activity;
import android.os.Bundle;

import com.tg.spicecoastmarathon.R;

public class HalfMarathonPrizes extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.halfmarathontable);
	}

}
