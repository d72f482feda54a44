/*
 * Handles the Ok button of the results error dialog by cancelling the dialog and then finishing
 * the owning Top5ResultsFragmentActivity.
 */
package com.tg.spicecoastmarathon.fragments.activities;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener{
    final Top5ResultsFragmentActivity activity;

    ErrorDialogClickListener(Top5ResultsFragmentActivity activity){
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
