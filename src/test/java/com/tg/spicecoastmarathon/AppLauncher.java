package com.tg.spicecoastmarathon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Does the host's part: starts the app as the launcher does and follows it to its next screen. */
public final class AppLauncher {

    /** Runs each AsyncTask's background part at execute(); idling the main looper delivers it. */
    public static void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Launches the MAIN/LAUNCHER activity, lets the splash timer fire and opens what it starts. */
    public static Activity launchToHome() throws Exception {
        runTasksInline();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return start(next);
    }

    /** Starts the activity the intent names, as the system would, and delivers its tasks. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
