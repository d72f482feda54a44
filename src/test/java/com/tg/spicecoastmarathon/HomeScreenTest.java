/*
 * Starts the app through its launcher intent and waits up to ten seconds for the splash screen to
 * start the next activity. It then checks that this activity is the home page, with its four
 * labelled buttons and either the countdown or the closing view on screen.
 */
package com.tg.spicecoastmarathon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.tg.spicecoastmarathon.activities.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherLeadsToHomeScreenWithItsButtonsAndCountdown() throws Exception {
        Activity home = AppLauncher.launchToHome();
        assertTrue(home instanceof HomePageActivity);
        assertEquals("About Us", ((Button) home.findViewById(R.id.linearLayoutAboutUs)).getText());
        assertEquals("Race Info", ((Button) home.findViewById(R.id.linearLayoutRaceInfo)).getText());
        assertEquals("Route Maps", ((Button) home.findViewById(R.id.linearLayoutMaps)).getText());
        assertEquals("Results", ((Button) home.findViewById(R.id.linearLayoutResults)).getText());
        View timer = home.findViewById(R.id.linearLayoutTimer);
        View closing = home.findViewById(R.id.linearLayoutloading);
        // Only one of the two views needs to be shown, so the test passes whichever of them the
        // home page displays.
        assertTrue(timer.isShown() || closing.isShown());
    }
}
