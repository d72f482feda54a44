/*
 * Broadcast receiver that shows the "message" extra of each received intent as a long toast,
 * taking a wake lock from WakeLockManager before the toast call and releasing it after.
 */
package com.tg.spicecoastmarathon.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tg.spicecoastmarathon.WakeLockManager;

class DrawerItemClickListener extends BroadcastReceiver {

    final HomePageActivity activity;

    DrawerItemClickListener(final HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onReceive(final Context context, final Intent intent) {
        final String newMessage = intent.getExtras().getString("message");
        WakeLockManager.acquireWakeLock(this.activity.getApplicationContext());
        // Concatenating with "" shows the text "null" when the message extra is absent.
        Toast.makeText(this.activity.getApplicationContext(), "" + newMessage, Toast.LENGTH_LONG).show();
        WakeLockManager.releaseWakeLock();
    }
}
