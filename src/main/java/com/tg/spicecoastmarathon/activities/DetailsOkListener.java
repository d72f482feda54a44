/*
 * Dialog button handler that cancels the dialog and then finishes the
 * GetDetailsOfEnteredBibNumberActivity it was built with, so pressing the button leaves that
 * screen.
 */
package com.tg.spicecoastmarathon.activities;

import android.content.DialogInterface;

class DetailsOkListener implements DialogInterface.OnClickListener {

    final GetDetailsOfEnteredBibNumberActivity activity;

    DetailsOkListener(final GetDetailsOfEnteredBibNumberActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        this.activity.finish();
    }
}
