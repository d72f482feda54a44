/*
 * Robolectric tests of push handling. Intents shaped like push deliveries are run straight through
 * GCMIntentService's onHandleIntent by AppLauncher.runService. The tests then read the
 * notification posted under id 0 and the intent saved in its content PendingIntent. Stored pushes
 * become rows of the updates list, which MainActivity shows when started with the ToActivity extra
 * "Updates". Before each test, the stub servers start, tasks are set to run inline, and the
 * devices recorded by RacePortal and the service's static launchIntent are cleared, so no state
 * from one test carries into the next.
 */
package com.tg.spicecoastmarathon;

import static com.tg.spicecoastmarathon.AppLauncher.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.spicecoastmarathon.activities.HomePageActivity;
import com.tg.spicecoastmarathon.activities.ParticularYearResultsActivity;
import com.tg.spicecoastmarathon.activities.UpdateNotificationActivity;
import com.tg.spicecoastmarathon.fragments.UpdateListFragment;
import com.tg.spicecoastmarathon.fragments.activities.MainActivity;
import com.tg.spicecoastmarathon.stubs.RacePortal;
import com.tg.spicecoastmarathon.stubs.StubServers;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startStandIns() throws Exception {
        StubServers.start();
        AppLauncher.runTasksInline();
        RacePortal.devices.clear();
        GCMIntentService.launchIntent = null;
    }

    /** A push as the push service delivers it to the app's service. */
    void push(String message, String type, String description) throws Exception {
        // The RECEIVE action and the message, type and description extras stand for a delivered
        // push; runService builds the service, calls onHandleIntent through reflection and idles
        // the main looper.
        AppLauncher.runService(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setClassName(context, GCMIntentService.class.getName())
                .putExtra("message", message).putExtra("type", type).putExtra("description", description));
    }

    Notification notification() {
        // The tests rely on each push reposting its notification under id 0, so this returns the
        // latest one.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    Intent tapped() {
        // The saved intent is the one a tap on the notification would send.
        return shadowOf(notification().contentIntent).getSavedIntent();
    }

    @Test
    public void registrationPostsTheNewIdToThePortalAndToastsAndTheNextStartReadsIt() throws Exception {
        start(new Intent(context, HomePageActivity.class));
        // Starting the home page queues a registration service intent; Robolectric only records
        // it, so the test runs that intent itself.
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        AppLauncher.runService(registration);
        String regId = registration.getStringExtra("registration_id");
        boolean recorded = false;
        for (Map<String, String> device : RacePortal.devices) {
            // The new id counts as registered only if some device record posted to the portal has
            // both that regId and the expected name.
            recorded |= regId.equals(device.get("regId")) && "Northwind".equals(device.get("name"));
        }
        assertTrue(recorded);
        assertEquals("Registered with the server", ShadowToast.getTextOfLatestToast());
        // A reply that breaks off before its announced end is no registration.
        AppLauncher.whileServersReply("{\"status\":\"success\"}", 100, () -> AppLauncher.runService(registration));
        assertEquals("Could not register with the server", ShadowToast.getTextOfLatestToast());

        start(new Intent(context, HomePageActivity.class));
        // After the successful registration, a second start of the home page finds the id and
        // queues no registration service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void aPushIsStoredAndItsNotificationOpensTheScreenOfItsType() throws Exception {
        push("Route change", "general", "The route now passes the fort.");
        Intent general = tapped();
        assertEquals(UpdateNotificationActivity.class.getName(), general.getComponent().getClassName());
        assertEquals("Route change", general.getStringExtra("MessageReceivedIs"));
        assertEquals("The route now passes the fort.", general.getStringExtra("DescriptionReceivedIs"));
        push("Kit pickup", "general", "Kits from the expo hall.");
        assertEquals("Kit pickup", tapped().getStringExtra("MessageReceivedIs"));
        assertEquals("Kits from the expo hall.", tapped().getStringExtra("DescriptionReceivedIs"));
        // Types map to screens: "general" opens the update screen with the message and description
        // extras, "results" opens the year results, and "HomePage" or "RaceInfo" open the home
        // page.
        push("Results are out", "results", "See the 2016 results.");
        assertEquals(ParticularYearResultsActivity.class.getName(), tapped().getComponent().getClassName());
        push("Countdown", "HomePage", "Ten days to go.");
        assertEquals(HomePageActivity.class.getName(), tapped().getComponent().getClassName());
        push("Race info", "RaceInfo", "Kits from Saturday.");
        assertEquals(HomePageActivity.class.getName(), tapped().getComponent().getClassName());

        Activity updates = start(new Intent(context, MainActivity.class).putExtra("ToActivity", "Updates"));
        // All five pushes are stored as rows, whatever screen their notification opens.
        assertEquals(5, ((ListView) updates.findViewById(R.id.listView1)).getAdapter().getCount());
    }

    @Test
    public void aDeletedMessagesNoticeOrAPushOfAnUnknownTypeOpensHomeAndOneWithNoTypeTheUpdates() throws Exception {
        // A deleted-messages notice carries no message extras; its ticker text reports the
        // total_deleted count.
        AppLauncher.runService(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setClassName(context, GCMIntentService.class.getName())
                .putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3"));
        assertEquals("The server deleted 3 pending messages", notification().tickerText.toString());
        assertEquals(HomePageActivity.class.getName(), tapped().getComponent().getClassName());
        push("Route change", "general", "The route now passes the fort.");
        // The unknown type "promo" falls back to the home page, just like the deleted-messages
        // notice.
        push("Sale", "promo", "Shoes at half price.");
        assertEquals(HomePageActivity.class.getName(), tapped().getComponent().getClassName());
        push("Note", null, "Bibs are numbered by race.");
        // The push with no type opens the updates list. The list has 3 rows, one for each of the
        // three pushes; the deleted-messages notice adds no row.
        Activity updates = start(tapped());
        assertEquals(3, ((ListView) updates.findViewById(R.id.listView1)).getAdapter().getCount());
    }

    @Test
    public void theUpdatesListShowsTheNewestFirstAndATapOpensIt() throws Exception {
        push("First update", "general", "First description");
        push("Second update", "general", "Second description");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("ToActivity", "Updates")).setup();
        MainActivity main = controller.get();
        ListView list = (ListView) main.findViewById(R.id.listView1);
        // Row 0 holds the newest push, which is the second one.
        TextView newest = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.messageR);
        assertEquals("Second update", newest.getText().toString());
        // Row 1 is the older push, so the update screen it opens carries the first message and
        // description.
        AppLauncher.clickRow(list, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateNotificationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("First update", opened.getStringExtra("MessageReceivedIs"));
        assertEquals("First description", opened.getStringExtra("DescriptionReceivedIs"));
        Activity shown = start(opened);
        assertEquals("First update", ((TextView) shown.findViewById(R.id.messagetxt)).getText().toString());
        assertEquals("First description", ((TextView) shown.findViewById(R.id.descriptiontxt)).getText().toString());

        Fragment updates = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The fragment's private cursor is read through reflection before the activity is
        // destroyed, to check that destroying the activity closes it.
        Field cursor = UpdateListFragment.class.getDeclaredField("cursor");
        cursor.setAccessible(true);
        controller.pause().stop().destroy();
        assertTrue(((Cursor) cursor.get(updates)).isClosed());
    }

    @Test
    public void withNoUpdatesTheDialogShowsAndItsOkCloses() throws Exception {
        // No push is handled in this test, so the list is empty and the dialog shows as soon as
        // the screen starts.
        Activity main = start(new Intent(context, MainActivity.class).putExtra("ToActivity", "Updates"));
        ((AlertDialog) AppLauncher.dialogWith("No Updates avaliable")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
