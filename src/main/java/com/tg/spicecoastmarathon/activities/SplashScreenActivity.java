/*
 * Shows the splash layout with no title bar, then schedules SplashTimerTask on a java.util.Timer,
 * which runs it on the timer's own thread.
 */
package com.tg.spicecoastmarathon.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tg.spicecoastmarathon.R;

import java.util.Timer;

/**
 * The launcher: shows the splash, then SplashTimerTask opens the home screen.
 */
public class SplashScreenActivity extends Activity {

	/**
	 * Splash delay in milliseconds: 1500 ms is one and a half seconds.
	 */
	static final long SPLASH_MILLIS = 1500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		new Timer().schedule(new SplashTimerTask(this), SPLASH_MILLIS);
	}
}
