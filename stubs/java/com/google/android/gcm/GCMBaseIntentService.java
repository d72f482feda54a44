// Stand-in for the push service's client library (GCM), which no registry serves here.
// A REGISTRATION intent stores the new id and calls c(context, id); a RECEIVE intent
// calls onMessage, or onDeletedMessages for a deleted-messages notice.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    protected boolean a(Context context, String text) {
        return true;
    }

    public abstract void b(Context context, String regId);

    public abstract void c(Context context, String regId);

    protected abstract void d(Context context, String regId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onDeletedMessages(Context context, int total);

    @Override
    protected void onHandleIntent(Intent intent) {
        // Every REGISTRATION intent counts as a success here; GCM's also carry errors and
        // unregistrations.
        if (GCMRegistrar.REGISTRATION.equals(intent.getAction())) {
            String regId = intent.getStringExtra("registration_id");
            getSharedPreferences(GCMRegistrar.PREFS, Context.MODE_PRIVATE).edit()
                    .putString("regId", regId).commit();
            c(this, regId);
        } else if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
            onDeletedMessages(this, Integer.parseInt(intent.getStringExtra("total_deleted")));
        } else {
            onMessage(this, intent);
        }
    }
}
