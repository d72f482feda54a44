package com.tg.spicecoastmarathon;

import static com.tg.spicecoastmarathon.AppLauncher.start;
import static com.tg.spicecoastmarathon.AppLauncher.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.spicecoastmarathon.fragments.WeatherFragment2;
import com.tg.spicecoastmarathon.fragments.activities.MainActivity;
import com.tg.spicecoastmarathon.model.WeatherResponse;
import com.tg.spicecoastmarathon.stubs.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * The Robolectric application, used to build intents and to inflate a page with no activity.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startStandIns() throws Exception {
        StubServers.start();
        // Set before any activity starts, so it covers every launch in the test.
        AppLauncher.runTasksInline();
    }

    Activity weather() throws Exception {
        // The "Weather" extra picks which section MainActivity puts in its content frame.
        return start(new Intent(context, MainActivity.class).putExtra("ToActivity", "Weather"));
    }

    static String text(View root, int id) {
        // Finds the first view with the id anywhere under root; a missing id throws
        // NullPointerException and a non-text view throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theCurrentWeatherShowsCityTemperatureSkyAndIcon() throws Exception {
        Activity main = weather();
        // The space before the comma is part of the expected text.
        assertEquals("Kochi , India", text(main.getWindow().getDecorView(), R.id.cityText));
        // 301.15 K: 28 degrees Celsius, 82.4 Fahrenheit.
        assertEquals("28\u2103/82\u2109", text(main.getWindow().getDecorView(), R.id.temp));
        // The sky reads as the main condition followed by its description in parentheses.
        assertEquals("Clouds(broken clouds)", text(main.getWindow().getDecorView(), R.id.skydesc));
        // Only the drawable's type is checked, not its pixels.
        assertTrue(((ImageView) main.findViewById(R.id.condIcon)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theForecastPagerHasOnePageADayWithItsDetails() throws Exception {
        ViewPager pager = (ViewPager) weather().findViewById(R.id.pager);
        // One page per forecast day, so the stub serves five days.
        assertEquals(5, pager.getAdapter().getCount());
        // The first day: max 304.2 K, min 297.4 K, wind from 135 degrees at 3.6.
        assertEquals(":  31\u2103/87\u2109(max)", text(pager, R.id.textViewTempMax));
        // The pager holds several pages, so text() matches the first one in view-tree order, which
        // is the first day's page.
        assertEquals(":  24\u2103/75\u2109(min)", text(pager, R.id.textViewTempMin));
        assertEquals(":  SCATTERED CLOUDS", text(pager, R.id.skydescForecast));
        assertEquals(":  1008.2 hPa", text(pager, R.id.textViewPressureDetails));
        assertEquals(":  74 %", text(pager, R.id.textViewHumidityDetails));
        assertEquals(":  40 %", text(pager, R.id.textViewCloudDetails));
        assertEquals(":  SE at 3.6mph", text(pager, R.id.textViewWindSpeedDetails));
        assertNotNull(((ImageView) pager.findViewById(R.id.forCondIcon)).getDrawable());
    }

    @Test
    public void theForecastPagesComeBackWhenTheSystemRecreatesTheScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("ToActivity", "Weather")).setup();
        // setup() ran create, start and resume; recreate() destroys the activity and rebuilds it
        // from saved state, and idling the main looper lets the fragments attach before the pager
        // is read.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(":  31\u2103/87\u2109(max)", text(controller.get().findViewById(R.id.pager), R.id.textViewTempMax));
    }

    @Test
    public void withTheServiceDownTheConnectionToastShows() throws Exception {
        // The finally block restarts the servers even when an assertion fails.
        StubServers.stop();
        try {
            weather();
            // The toast uses a custom view, so its text is gathered from the view tree rather than
            // from the toast's own text.
            assertTrue(texts(ShadowToast.getLatestToast().getView())
                    .contains("Requires internet connection, please check your settings"));
        } finally {
            StubServers.start();
        }
    }

    @Test
    public void theWindDirectionRuleCountsClockwiseFromNorth() throws Exception {
        // Multiples of 45 degrees map to the eight compass points and 360 wraps to N; for 400 the
        // page shows the literal text "null".
        Object[][] cases = { { 0f, "N" }, { 360f, "N" }, { 90f, "E" }, { 180f, "S" }, { 270f, "W" },
                { 45f, "NE" }, { 135f, "SE" }, { 225f, "SW" }, { 315f, "NW" }, { 400f, "null" } };
        for (Object[] c : cases) {
            WeatherResponse day = new WeatherResponse();
            day.temperature = new WeatherResponse.Temperature();
            day.details = new WeatherResponse.Details();
            // The smallest response the page reads: conditions, clouds and wind must all be
            // present.
            day.details.conditions = new WeatherResponse.Conditions("clear", 1000, 50, "01d");
            day.details.clouds = new WeatherResponse.Clouds(0);
            day.details.wind = new WeatherResponse.Wind((Float) c[0], 2);
            // Built straight from a context with no activity; onCreateView gets a null container
            // and a null saved state. A wind speed of 2 prints as "2.0".
            WeatherFragment2 page = new WeatherFragment2(context);
            page.setWeatherData(day);
            View view = page.onCreateView(LayoutInflater.from(context), null, null);
            assertEquals(":  " + c[1] + " at 2.0mph", text(view, R.id.textViewWindSpeedDetails));
        }
    }
}
