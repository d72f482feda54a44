/*
 * Drives the race countdown on HomePageActivity. On each tick it asks the activity to split the
 * remaining whole seconds into days, hours, minutes and seconds, then writes each as at least two
 * digits. When the timer ends, it swaps the timer layout for the loading layout with a closing
 * message. On the first finish it also shows a one-time dialog and records in preferences that the
 * dialog has been shown.
 */
package com.tg.spicecoastmarathon.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;

import com.tg.spicecoastmarathon.R;

public class RaceCountdownTimer extends CountDownTimer {

    final HomePageActivity activity;

    /**
     * startTime is the total duration in milliseconds and interval is the tick period; both go
     * straight to CountDownTimer.
     */
    public RaceCountdownTimer(final HomePageActivity activity, final long startTime, final long interval) {
        super(startTime, interval);
        this.activity = activity;
    }

    /**
     * Reads "firstrun" from the "PREFERENCE" file, defaulting to true, so the dialog appears only
     * until that flag is stored. Afterwards both firstrun and getServerTime are saved as false.
     */
    private void checkFirstRun() {
        final boolean isFirstRun = this.activity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                .getBoolean("firstrun", true);
        if (isFirstRun) {
            showFirstRunDialog();
            this.activity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("getServerTime", false)
                    .commit();
            this.activity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("firstrun", false)
                    .commit();
        }
    }

    private void showFirstRunDialog() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
        final View firstRunDialogView = LayoutInflater.from(this.activity).inflate(R.layout.runladakhforfun, null);
        dialog.setView(firstRunDialogView);
        // The dialog is not cancelable, so only the Go button closes it.
        dialog.setCancelable(false);
        dialog.setNeutralButton("Go!", new FirstRunDialogListener(this));
        dialog.create().show();
    }

    @Override
    public void onFinish() {
        checkFirstRun();
        this.activity.timerLayout.setVisibility(View.GONE);
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.loadingText.setText("Thank You Kochi");
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // Integer division drops the leftover milliseconds: 90061500 ms becomes 90061 s before the
        // activity splits it into the fields read below.
        this.activity.updateCountdownFields(millisUntilFinished / 1000);
        // Each value below 10 gets a leading zero, so 7 shows "07" and 12 shows "12"; 100 or more
        // days show all their digits.
        if (this.activity.days < 10) {
            this.activity.daysText.setText("0" + this.activity.days);
        } else {
            this.activity.daysText.setText("" + this.activity.days);
        }
        if (this.activity.hours < 10) {
            this.activity.hoursText.setText("0" + this.activity.hours);
        } else {
            this.activity.hoursText.setText("" + this.activity.hours);
        }
        if (this.activity.minutes < 10) {
            this.activity.minutesText.setText("0" + this.activity.minutes);
        } else {
            this.activity.minutesText.setText("" + this.activity.minutes);
        }
        if (this.activity.seconds < 10) {
            this.activity.secondsText.setText("0" + this.activity.seconds);
        } else {
            this.activity.secondsText.setText("" + this.activity.seconds);
        }
    }
}
