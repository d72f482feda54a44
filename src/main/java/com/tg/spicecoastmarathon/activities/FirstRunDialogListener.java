/*
 * Click handler that RaceCountdownTimer gives to the first-run dialog's Go button; its empty
 * onClick leaves the dialog's own dismissal as the only effect.
 */
package com.tg.spicecoastmarathon.activities;

import android.content.DialogInterface;

class FirstRunDialogListener implements DialogInterface.OnClickListener {

    final RaceCountdownTimer countdown;

    FirstRunDialogListener(final RaceCountdownTimer countdown) {
        this.countdown = countdown;
    }

    @Override
	public void onClick(final DialogInterface dialog, final int which) {
    }
}
