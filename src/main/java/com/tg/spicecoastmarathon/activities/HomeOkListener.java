/*
 * Dialog button handler for HomePageActivity that only cancels the dialog and leaves the activity
 * open, unlike the listeners that also finish theirs.
 */
package com.tg.spicecoastmarathon.activities;

import android.content.DialogInterface;

class HomeOkListener implements DialogInterface.OnClickListener {

    final HomePageActivity activity;

    HomeOkListener(final HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
