/*
 * Receives push messages through the GCM base service, saves each message's text and description
 * in a local notification store, and posts a system notification. Where a tap on that notification
 * leads depends on the message type. onMessage and onDeletedMessages both call showNotification,
 * which picks an activity, stores its intent in the static launchIntent, wraps it in a
 * PendingIntent and posts under id 0. That id means a new push replaces the one already shown.
 */
package com.tg.spicecoastmarathon;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.tg.spicecoastmarathon.activities.HomePageActivity;
import com.tg.spicecoastmarathon.activities.NotificationHelper;
import com.tg.spicecoastmarathon.activities.ParticularYearResultsActivity;
import com.tg.spicecoastmarathon.activities.UpdateNotificationActivity;
import com.tg.spicecoastmarathon.fragments.activities.MainActivity;

public class GCMIntentService extends GCMBaseIntentService
{

    /**
     * Shared across calls. Each notification overwrites it.
     */
    static Intent launchIntent = null;

    public GCMIntentService()
    {
        super("YOUR_SENDER_ID"); // sender id
    }

    @Override
    protected boolean a(Context context, String text)
    {
        return super.a(context, text);
    }

    @Override
    public void b(Context context, String regId)
    {
    }

    @Override
    protected void d(Context context, String regId)
    {
    }

    @Override
    public void c(Context context, String regId)
    {
        // Forwards the regId given to c on to Notifier.register, along with two fixed strings.
        Notifier.register(context, "Northwind", "",
                regId);
    }

    @Override
    protected void onMessage(Context context, Intent intent)
    {
        // Bundle.getString returns null for an absent extra. So a push without a type reaches
        // showNotification with a null category and opens MainActivity.
        String Message = intent.getExtras().getString("message");
        String Type = intent.getExtras().getString("type");
        String Description = intent.getExtras().getString("description");
        // The store is opened just before the insert and closed right after it, and all of this
        // finishes before the notification is posted.
        NotificationHelper ndb = new NotificationHelper(context);
        ndb.open();
        ndb.insertNotification(Message, Description);
        ndb.close();
        showNotification(context, Message, Type, Description);
    }

    @Override
    protected void onDeletedMessages(Context context, int total)
    {
        // The same formatted text is used for title, category and description. No known category
        // matches it, so the notification opens the home screen.
        showNotification(context,
                getString(R.string.gcm_deleted, total),
                getString(R.string.gcm_deleted, total),
                getString(R.string.gcm_deleted, total));
    }

    /**
     * Shows a notification for a received push. Tapping it opens the screen
     * that matches the message type.
     */
    private static void showNotification(final Context context, String message,
            String category, String description)
    {
        // Display Notification.
        long when = System.currentTimeMillis();
        final NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The message is passed as the ticker text, which flashes in the status bar when the
        // notification arrives, stamped with the current time.
        Notification notification = new Notification(R.drawable.app_icon,
                message, when);

        String app_name = context.getString(R.string.app_name);

        // Categories are matched with a case-sensitive contains, in this order, and the first
        // match wins. For example "general results" opens UpdateNotificationActivity, while
        // "Results" matches nothing and falls to HomePageActivity.
        if (category != null)
        {
            if (category.contains("general"))
            {
                launchIntent = new Intent(context,
                        UpdateNotificationActivity.class);
                // Only this branch passes the message and description on to the opened screen,
                // under these two extra keys.
                launchIntent.putExtra("MessageReceivedIs", message);
                launchIntent.putExtra("DescriptionReceivedIs", description);
            }
            else if (category.contains("results"))
            {
                launchIntent = new Intent(context,
                        ParticularYearResultsActivity.class);
            }
            else if (category.contains("HomePage"))
            {
                launchIntent = new Intent(context, HomePageActivity.class);
            }
            else if (category.contains("RaceInfo"))
            {
                launchIntent = new Intent(context, HomePageActivity.class);
            }
            else
            {
                // An unmatched category opens the home screen.
                System.out.println("enter valid data");
                launchIntent = new Intent(context, HomePageActivity.class);
            }
        }

        if (category == null)
        {
            // A null category sends the tap to MainActivity with the ToActivity extra set to
            // Updates.
            launchIntent = new Intent(context, MainActivity.class);
            launchIntent.putExtra("ToActivity", "Updates");
        }

        // CLEAR_TOP with SINGLE_TOP brings back a running instance of the target activity and
        // clears what sits above it, rather than stacking a new copy.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // UPDATE_CURRENT puts this push's extras into the pending intent that an earlier push made.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Notification details.
        notification.setLatestEventInfo(context, app_name, message, intent);
        // AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The same launchIntent and request code are wrapped again. The setLatestEventInfo call
        // that follows sets the content text to description in place of message, with app_name
        // still as the title.
        PendingIntent intent1 = PendingIntent.getActivity(context, 0,
                launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Notification details.
        notification.setLatestEventInfo(context, app_name, description, intent1);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        // Fire off notification
        notificationManager.notify(0, notification);

    }
}
