/*
 * Robolectric tests of the results section, run against stub servers whose data set the expected
 * counts, names and table names. The path runs from the calendar in MainActivity to a year's
 * events, then to an event's categories, the top-five tabs, a bib or name search and the runner
 * details. Each screen is started directly from an intent: helpers build the intents with the
 * extras each screen reads, and next() takes the intent a screen started. Error cases replace the
 * servers with stopped, hanging or short-answering ones, or put the device offline, and check each
 * screen's dialog.
 */
package com.tg.spicecoastmarathon;

import static com.tg.spicecoastmarathon.AppLauncher.clickRow;
import static com.tg.spicecoastmarathon.AppLauncher.dialogWith;
import static com.tg.spicecoastmarathon.AppLauncher.start;
import static com.tg.spicecoastmarathon.AppLauncher.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.spicecoastmarathon.activities.CategoriesListActivity;
import com.tg.spicecoastmarathon.activities.GetDetailsOfEnteredBibNumberActivity;
import com.tg.spicecoastmarathon.activities.HomePageActivity;
import com.tg.spicecoastmarathon.activities.ListOfSearchedBIBActivity;
import com.tg.spicecoastmarathon.activities.ParticularYearResultsActivity;
import com.tg.spicecoastmarathon.activities.SelectedBIBDetailsActivity;
import com.tg.spicecoastmarathon.fragments.activities.MainActivity;
import com.tg.spicecoastmarathon.model.Category;
import com.tg.spicecoastmarathon.model.RunnerResult;
import com.tg.spicecoastmarathon.fragments.activities.Top5ResultsFragmentActivity;
import com.tg.spicecoastmarathon.stubs.StubServers;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startStandIns() throws Exception {
        StubServers.start();
        AppLauncher.runTasksInline();
    }

    static Intent top5(String table, String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Top5ResultsFragmentActivity.class)
                .putExtra("MARATHONSNAME", "2016~Full Marathon").putExtra("MARATHONSYEAR", "2016")
                .putExtra("MARATHONSEVENTTABLENAME", table);
        // A null category leaves out the CATEGORY extra, as the half-marathon and relay tests
        // need.
        return category == null ? intent : intent.putExtra("CATEGORY", category);
    }

    /**
     * BIBNUMBER carries either a bib number or a runner's name; the details screen searches with
     * whichever it gets.
     */
    static Intent bib(String table, String bibOrName) {
        return new Intent(RuntimeEnvironment.getApplication(), GetDetailsOfEnteredBibNumberActivity.class)
                .putExtra("EVENTTABLE", table).putExtra("BIBNUMBER", bibOrName);
    }

    static Intent year(String year) {
        return new Intent(RuntimeEnvironment.getApplication(), ParticularYearResultsActivity.class)
                .putExtra("MARATHONSNAME", "Spice Coast Marathon 2016").putExtra("MARATHONSYEAR", year);
    }

    static Intent next(Activity activity) {
        // This returns null when the activity started nothing, as the empty-search check relies
        // on.
        return shadowOf(activity).getNextStartedActivity();
    }

    static ListView list(Activity activity) {
        // The calendar, year, categories and search-hit screens share this list id, so one helper
        // serves all of them.
        return (ListView) activity.findViewById(R.id.listViewResultsPage);
    }

    @Test
    public void theResultsSectionListsTheCalendarAndAYearListsItsEvents() throws Exception {
        Activity main = start(new Intent(context, MainActivity.class).putExtra("ToActivity", "Results"));
        ListView calendar = list(main);
        assertEquals(2, calendar.getAdapter().getCount());
        // The calendar has two rows, and row 1 leads to the 2015 results.
        clickRow(calendar, 1);
        Intent year = next(main);
        assertEquals(ParticularYearResultsActivity.class.getName(), year.getComponent().getClassName());
        assertEquals("2015", year.getStringExtra("MARATHONSYEAR"));

        // The year screen is started from year() with the year taken from the row's intent, and
        // 2015 has a single event.
        ListView events = list(start(year(year.getStringExtra("MARATHONSYEAR"))));
        assertEquals(1, events.getAdapter().getCount());
        // Each event row reads "year~event".
        assertEquals("2015~Full Marathon", ((TextView) events.getAdapter().getView(0, null, events)).getText());
    }

    @Test
    public void anEventWithCategoriesListsThemAndOneWithoutOpensItsTopFive() throws Exception {
        Activity year = start(year("2016"));
        // Row 0, the full marathon, has categories and opens CategoriesListActivity; row 1, the
        // half marathon, has none and opens the top five directly.
        clickRow(list(year), 0);
        Intent categories = next(year);
        assertEquals(CategoriesListActivity.class.getName(), categories.getComponent().getClassName());
        Activity list = start(categories);
        assertEquals(3, list(list).getAdapter().getCount());
        clickRow(list(list), 1);
        Intent top5 = next(list);
        assertEquals(Top5ResultsFragmentActivity.class.getName(), top5.getComponent().getClassName());
        assertEquals("Veterans", top5.getStringExtra("CATEGORY"));
        // The table name of the event is passed on with the chosen category, here "Veterans" at
        // row 1.
        assertEquals("scm2016_full", top5.getStringExtra("MARATHONSEVENTTABLENAME"));

        clickRow(list(year), 1);
        Intent direct = next(year);
        assertEquals(Top5ResultsFragmentActivity.class.getName(), direct.getComponent().getClassName());
        assertEquals("scm2016_half", direct.getStringExtra("MARATHONSEVENTTABLENAME"));
    }

    static ViewPager pager(Activity activity) {
        return (ViewPager) activity.findViewById(R.id.viewPager);
    }

    static String titles(ViewPager pager) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Titles are joined with commas and no comma after the last one, so two pages give
            // "Men,Women".
            titles.append(pager.getAdapter().getPageTitle(i)).append(i + 1 < pager.getAdapter().getCount() ? "," : "");
        }
        return titles.toString();
    }

    @Test
    public void theTopFiveTabsFollowTheListsThatCome() throws Exception {
        // The tabs follow the lists the server returns: the Open category has men and women,
        // Juniors only men, and the relay table without a category has a single Relay tab.
        assertEquals("Men,Women", titles(pager(start(top5("scm2016_full", "Open")))));
        assertEquals("Men", titles(pager(start(top5("scm2016_full", "Juniors")))));
        assertEquals("Relay", titles(pager(start(top5("scm2016_relay", null)))));
    }

    @Test
    public void aTopFivePageListsItsRunnersAndATapOpensThatRunner() throws Exception {
        Activity top5 = start(top5("scm2016_half", null));
        // findViewById on the pager returns the first list among its pages, which is the men's
        // tab.
        ListView men = (ListView) pager(top5).findViewById(android.R.id.list);
        assertEquals(5, men.getAdapter().getCount());
        String first = ((TextView) men.getAdapter().getView(0, null, men)).getText().toString();
        // A row starts with its position, bib, name and time, separated by two spaces; passing the
        // row text as the message shows it if the check fails.
        assertTrue(first, first.startsWith("1.  2006  Joseph Nair  01:39:05"));
        clickRow(men, 0);
        Intent details = next(top5);
        assertEquals(GetDetailsOfEnteredBibNumberActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("scm2016_half", details.getStringExtra("EVENTTABLE"));
        // Tapping a runner passes that runner's bib and the event table on to the details screen.
        assertEquals("2006", details.getStringExtra("BIBNUMBER"));
    }

    @Test
    public void aBibSearchWithOneHitShowsTheRunnerTableWithSplitDistancesAndLinks() throws Exception {
        Activity top5 = start(top5("scm2016_full", "Open"));
        ((EditText) top5.findViewById(R.id.editTextSearchBibNo)).setText("1003");
        top5.findViewById(R.id.imageViewSearchBibNo).performClick();
        // A search with exactly one hit opens the runner details screen directly.
        Activity details = start(next(top5));
        List<String> table = texts(details.findViewById(R.id.tableLayoutRoot));
        // texts() collects depth-first, so each label sits just before its value: "Bib No" at
        // index 1 and its value at index 2.
        assertEquals("Bib No", table.get(1));
        assertEquals("1003", table.get(2));
        assertTrue(table.toString(), table.contains("Split 1 @ 10KM"));
        assertTrue(table.contains("Split 3 @ 30KM"));
        int certificate = table.indexOf("Certificate Url");
        assertEquals("Click Here", table.get(certificate + 1));
        TextView link = findText(details.findViewById(R.id.tableLayoutRoot), "Click Here");
        // The span range 0 to 10 covers the whole of "Click Here", which is 10 characters long.
        URLSpan[] urls = ((Spanned) link.getText()).getSpans(0, 10, URLSpan.class);
        assertEquals("http://www.results-host.example/certificate/scm2016_full/1003", urls[0].getURL());
        // The search field is emptied once the search has started.
        assertEquals("", ((EditText) top5.findViewById(R.id.editTextSearchBibNo)).getText().toString());
    }

    /**
     * Returns the first view, depth-first, whose text equals the given text, or null if none does;
     * unlike texts(), it ignores visibility.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aBibSearchWithSeveralHitsListsThemAndATapShowsTheOneTapped() throws Exception {
        Activity details = start(bib("scm2016_full", "Pillai"));
        // With several hits, the details screen finishes itself and starts the hit list.
        assertTrue(details.isFinishing());
        Activity list = start(next(details));
        assertEquals(ListOfSearchedBIBActivity.class, list.getClass());
        assertEquals(2, list(list).getAdapter().getCount());
        clickRow(list(list), 1);
        Activity selected = start(next(list));
        assertEquals(SelectedBIBDetailsActivity.class, selected.getClass());
        List<String> table = texts(selected.findViewById(R.id.tableLayoutRoot));
        // Both hits are named Pillai; row 1 is the one picked, and its name appears at index 5 of
        // the details table.
        assertEquals("Meera Pillai", table.get(5));
        assertTrue(table.contains("Split 2 @ 21.1KM"));
    }

    @Test
    public void aBibSearchShowsItsMessageForNoHitTooManyHitsAndAnEmptyField() throws Exception {
        start(bib("scm2016_full", "Zacharias"));
        // dialogWith throws an AssertionError if no shown dialog holds the text, so each call is
        // itself the check.
        dialogWith("Invalid BIB/Name");
        start(bib("scm2016_full", "Nair"));
        dialogWith("To many participants found, please further refine your search");

        Activity top5 = start(top5("scm2016_full", "Open"));
        top5.findViewById(R.id.imageViewSearchBibNo).performClick();
        // With the field left empty, clicking search starts no screen and only shows a toast.
        assertEquals(null, next(top5));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("Please Enter Bib number"));
    }

    static void assertOkCloses(Activity activity, String message) {
        ((AlertDialog) dialogWith(message)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The idle lets the click's queued work run before the finishing state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachResultsErrorShowsItsDialogWhoseOkClosesTheScreen() throws Exception {
        // The table scm2099_full has no published results, so the screen shows the results-pending
        // message.
        assertOkCloses(start(top5("scm2099_full", null)),
                "Results will be displayed here post run, only after the organiser approves");
        // With the servers stopped, connections are refused; finally restarts them so the later
        // steps have servers again.
        StubServers.stop();
        try {
            assertOkCloses(start(year("2016")), "Your internet connection is down, please retry");
        } finally {
            StubServers.start();
        }
        // With the accept backlog full, connections time out, which gives the fetch-problem
        // message.
        AppLauncher.whileServersHang(() -> assertOkCloses(start(bib("scm2016_full", "1003")),
                "Problem fetching data from server,please try again"));
        // "Service unavailable" is exactly 19 bytes, so the reply arrives whole but is not results
        // data, and the screen shows the connection-settings message.
        AppLauncher.whileServersReply("Service unavailable", 19, () -> assertOkCloses(start(top5("scm2016_full", "Open")),
                "Requires internet connection, please check your settings"));
        // Going offline comes last because this test never turns the network back on.
        AppLauncher.goOffline();
        assertOkCloses(start(new Intent(context, MainActivity.class).putExtra("ToActivity", "Results")),
                "Requires internet connection, please check your settings");
    }

    @Test
    public void theHeaderControlsCloseGoHomeAndOpenTheTimingSite() throws Exception {
        Intent categories = new Intent(context, CategoriesListActivity.class)
                .putExtra("MARATHONSNAME", "2016~Full Marathon").putExtra("MARATHONSYEAR", "2016")
                .putParcelableArrayListExtra("Categories", new ArrayList<Category>());
        // Each row pairs a screen's intent with the address its timing logo opens; empty lists and
        // a blank RunnerResult are enough because only the header controls are clicked.
        Object[][] screens = {
                { year("2016"), "http://www.results-provider.example/" },
                { categories, "http://www.results-host.example/" },
                { top5("scm2016_full", "Open"), "http://www.raceclock.example/" },
                { bib("scm2016_full", "1003"), "http://www.timingindia.com/" },
                { new Intent(context, ListOfSearchedBIBActivity.class).putParcelableArrayListExtra("SearchedList",
                        new ArrayList<RunnerResult>()), "http://www.results-provider.example/" },
                { new Intent(context, SelectedBIBDetailsActivity.class).putExtra("SelectedResult", new RunnerResult()),
                        "http://www.results-provider.example/" },
        };
        for (Object[] screen : screens) {
            Intent intent = (Intent) screen[0];
            // Each control finishes the screen, so every click gets a freshly started activity.
            for (int control : new int[] { R.id.imageViewBackArrow, R.id.imageViewBackButton, R.id.textViewHeaderMenu }) {
                Activity activity = start(intent);
                activity.findViewById(control).performClick();
                assertTrue(intent.getComponent().getClassName(), activity.isFinishing());
            }
            Activity activity = start(intent);
            activity.findViewById(R.id.imageViewHomeButton).performClick();
            Intent home = next(activity);
            assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
            // The home intent must carry FLAG_ACTIVITY_CLEAR_TOP.
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            activity.findViewById(R.id.imageViewTimingLogo).performClick();
            // screen[1] is typed Object, so assertEquals compares it with the data string through
            // equals.
            assertEquals(screen[1], next(activity).getDataString());
        }
    }
}
