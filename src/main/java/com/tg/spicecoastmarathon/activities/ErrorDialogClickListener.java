/*
 * Dialog button handler that cancels the dialog and then finishes the
 * ParticularYearResultsActivity it holds, closing that screen.
 */
package com.tg.spicecoastmarathon.activities;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    final ParticularYearResultsActivity activity;

    ErrorDialogClickListener(final ParticularYearResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        this.activity.finish();
    }
}
