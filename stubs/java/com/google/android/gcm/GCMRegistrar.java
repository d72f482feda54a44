// Stand-in for the push service's client library (GCM), which no registry serves here.
// The checks pass; register() makes a registration id and hands it to the app's
// GCMIntentService as the push service would, through a REGISTRATION service intent that
// the system delivers later.
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {

    static final String PREFS = "com.google.android.gcm";
    static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    /** Device check: every device here can use the push service. */
    public static void a(Context context) {
    }

    /** Manifest check: passes. */
    public static void b(Context context) {
    }

    /** Called when the app's screen is destroyed: there is nothing to end. */
    public static void c(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("regId", "");
    }

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(REGISTRATION);
        intent.setComponent(new ComponentName(context.getPackageName(),
                context.getPackageName() + ".GCMIntentService"));
        intent.putExtra("registration_id", "stub-" + UUID.randomUUID());
        // Sent straight to the app's service; GCM sends it to the push service.
        context.startService(intent);
    }
}
