/*
 * When its Timer fires, it opens HomePageActivity and finishes the splash screen, so Back cannot
 * return to it.
 */
package com.tg.spicecoastmarathon.activities;

import android.content.Intent;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {

    final SplashScreenActivity activity;

    SplashTimerTask(final SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Intent intent = new Intent(this.activity.getApplicationContext(), HomePageActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
