/*
 * OK handler of the upgrade dialog built by RegistrationTask. It opens the activity's storeUrl
 * with an ACTION_VIEW intent, then finishes HomePageActivity, so the app leaves the home screen
 * for that URL.
 */
package com.tg.spicecoastmarathon.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpgradeClickListener implements DialogInterface.OnClickListener {

    final RegistrationTask task;

    UpgradeClickListener(final RegistrationTask task) {
        this.task = task;
    }

    @Override
    @SuppressLint("NewApi")
	public void onClick(final DialogInterface arg0, final int arg1) {
        final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(this.task.activity.storeUrl));
        this.task.activity.startActivity(i);
        this.task.activity.finish();
    }
}
