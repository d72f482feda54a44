/*
 * Tests HomePageActivity's start: the countdown from server time, the after-race dialog and
 * thanks, the offline fallback to the device clock, the upgrade prompt, the server error dialogs
 * and push registration. RacePortal.clock sets the portal's notion of now for one test and is
 * reset afterwards, and the recorded devices are cleared before each test. Shared preferences last
 * across starts within one test, which the second-start checks rely on.
 */
package com.tg.spicecoastmarathon.activities;

import static com.tg.spicecoastmarathon.AppLauncher.dialogTexts;
import static com.tg.spicecoastmarathon.AppLauncher.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tg.spicecoastmarathon.AppLauncher;
import com.tg.spicecoastmarathon.stubs.RacePortal;
import com.tg.spicecoastmarathon.stubs.StubServers;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    /**
     * Matched whole against the dialog text.
     */
    static final String UPGRADE = "There is newer version of this application available, click OK to upgrade now";
    @SuppressWarnings("deprecation")
    static final long RACE = new Date(116, 10, 13, 5, 30, 0).getTime();
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startStandIns() throws Exception {
        StubServers.start();
        AppLauncher.runTasksInline();
        // Cleared so the registration test sees only the devices this test records.
        RacePortal.devices.clear();
    }

    @After
    public void resetPortalClock() {
        // Tests that leave the clock alone run on real time, which the after-race test treats as
        // past the race.
        RacePortal.clock = Clock.systemUTC();
    }

    HomePageActivity startHome() throws Exception {
        return (HomePageActivity) AppLauncher.start(new Intent(context, HomePageActivity.class));
    }

    @Test
    public void beforeTheRaceTheServerTimeGivesTheTimeLeftAsTwoDigits() throws Exception {
        // 26 h 3 min 4 s plus 500 ms: (93600 + 180 + 4) × 1000 + 500 = 93,784,500 ms. Shown as 01
        // day, 02 hours, 03 minutes and 04 seconds, with the extra 500 ms dropped.
        long left = ((24 + 2) * 3600 + 3 * 60 + 4) * 1000L + 500;
        RacePortal.clock = Clock.fixed(Instant.ofEpochMilli(RACE - left), ZoneOffset.UTC);
        HomePageActivity home = startHome();
        assertEquals(View.VISIBLE, home.timerLayout.getVisibility());
        assertEquals("01", home.daysText.getText().toString());
        assertEquals("02", home.hoursText.getText().toString());
        assertEquals("03", home.minutesText.getText().toString());
        assertEquals("04", home.secondsText.getText().toString());
    }

    @Test
    public void afterTheRaceTheFirstRunDialogAndThanksShowAndTheNextStartSkipsServerTime() throws Exception {
        HomePageActivity home = startHome();
        AlertDialog firstRun = (AlertDialog) dialogWith("Thank You Kochi");
        assertEquals("Go!", firstRun.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals(View.GONE, home.timerLayout.getVisibility());
        assertEquals("Thank You Kochi", home.loadingText.getText().toString());

        // The first start stored its after-race state, so the second start creates no server-time
        // task.
        HomePageActivity next = startHome();
        assertNull(next.serverTimeTask);
        assertEquals("Thank You Kochi", next.loadingText.getText().toString());
    }

    @Test
    public void withoutNetworkTheDeviceTimeAlertShowsAndTheDeviceClockCounts() throws Exception {
        // The portal puts the race an hour ahead, but offline it is not asked; the device's real
        // clock is past the race, hence the thanks text.
        RacePortal.clock = Clock.fixed(Instant.ofEpochMilli(RACE - 3600000L), ZoneOffset.UTC);
        AppLauncher.goOffline();
        HomePageActivity home = startHome();
        assertTrue(dialogTexts().contains("Unable to connect to internet, verify device time is correct as the "
                + "countdown to the race is calculated based on current device time"));
        assertEquals("Thank You Kochi", home.loadingText.getText().toString());
    }

    @Test
    public void anOlderVersionGetsTheUpgradePromptWhoseOkOpensTheStoreAndCloses() throws Exception {
        // Lowers the installed versionName so the start sees itself as out of date.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "0.9";
        HomePageActivity home = startHome();
        ((AlertDialog) dialogWith(UPGRADE)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click handler run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.tg.spicecoastmarathon", store.getDataString());
        // Pressing OK both opens the store and finishes the home screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void theCurrentVersionGetsNoPrompt() throws Exception {
        HomePageActivity home = startHome();
        assertFalse(dialogTexts().contains(UPGRADE));
        assertFalse(home.isFinishing());
    }

    @Test
    public void aServerThatIsDownOrTimesOutGetsItsMessage() throws Exception {
        // commit() writes the flag synchronously, so it is stored before the activity reads it.
        context.getSharedPreferences("PREFERENCE", 0).edit().putBoolean("getServerTime", false).commit();
        StubServers.stop();
        try {
            startHome();
            dialogWith("Your internet connection is down, please retry");
        } finally {
            StubServers.start();
        }
        // The second half runs with the servers up but not answering, which yields a different
        // message from a stopped server.
        AppLauncher.whileServersHang(() -> {
            startHome();
            dialogWith("Problem fetching data from server,please try again");
        });
    }

    @Test
    public void aLaterStartWithAPushIdRegistersTheDeviceWithThePortal() throws Exception {
        startHome();
        // The first start asks for a push registration; running that service hands the app its
        // registration id.
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        AppLauncher.runService(registration);
        String regId = registration.getStringExtra("registration_id");

        // The second start finds the stored id and sends it to the portal.
        startHome();
        boolean recorded = false;
        for (Map<String, String> device : RacePortal.devices) {
            // The |= keeps any earlier match, so the check passes if any recorded device has this
            // id and the ANDROID type.
            recorded |= regId.equals(device.get("device_id")) && "ANDROID".equals(device.get("device_type"));
        }
        assertTrue(recorded);
        assertTrue(context.getSharedPreferences("prefs", 0).getBoolean("is_firsttime", false));
    }
}
