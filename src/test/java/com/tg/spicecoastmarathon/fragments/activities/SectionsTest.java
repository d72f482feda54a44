/*
 * Drives MainActivity's sections: opening them from the home screen and the drawer, the drawer
 * toggle, each tabbed pager's titles and pages, the route maps, the FAQ list, the contact page,
 * and the prize, tracked-runner and category screens opened by intent. section() starts
 * MainActivity on a named section, and content() reads the fragment in its content frame. Pages
 * are checked through the URLs their WebViews last loaded, gathered by a depth-first search of the
 * view tree. visitPages, collectUrls and collect feed one another and add to sets, so duplicates
 * from offscreen pages count once.
 */
package com.tg.spicecoastmarathon.fragments.activities;

import static com.tg.spicecoastmarathon.AppLauncher.start;
import static com.tg.spicecoastmarathon.AppLauncher.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.tg.spicecoastmarathon.AppLauncher;
import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.activities.HomePageActivity;
import com.tg.spicecoastmarathon.activities.SubCategoriesActivity;
import com.tg.spicecoastmarathon.activities.TrackedRunnerDetailsActivity;
import com.tg.spicecoastmarathon.baseclass.NonSwipeableViewPager;
import com.tg.spicecoastmarathon.fragments.ContactFragment;
import com.tg.spicecoastmarathon.fragments.EventTabsFragment;
import com.tg.spicecoastmarathon.fragments.FaqFragment;
import com.tg.spicecoastmarathon.fragments.FeedbackFragment;
import com.tg.spicecoastmarathon.fragments.MainTabsFragment;
import com.tg.spicecoastmarathon.fragments.MarathonTabsFragment;
import com.tg.spicecoastmarathon.fragments.ResultsFragment;
import com.tg.spicecoastmarathon.fragments.UpdateListFragment;
import com.tg.spicecoastmarathon.fragments.WeatherFragment;
import com.tg.spicecoastmarathon.model.RunnerResult;
import com.tg.spicecoastmarathon.stubs.StubServers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    /**
     * The Robolectric application, used to build every intent here.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startStandIns() throws Exception {
        StubServers.start();
        // Set before any activity starts, so it covers every launch in the test.
        AppLauncher.runTasksInline();
    }

    MainActivity section(String name) throws Exception {
        // The "ToActivity" extra names the section to show.
        return (MainActivity) start(new Intent(context, MainActivity.class).putExtra("ToActivity", name));
    }

    static Object content(MainActivity main) {
        // The fragment now shown in the content frame, or null if none has been added.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void eachHomeButtonOpensItsSection() throws Exception {
        Activity home = start(new Intent(context, HomePageActivity.class));
        // Parallel arrays: index i also indexes MainActivity.SECTIONS, so the four home buttons
        // must follow the first four drawer rows.
        int[] buttons = { R.id.linearLayoutAboutUs, R.id.linearLayoutRaceInfo, R.id.linearLayoutMaps, R.id.linearLayoutResults };
        Class<?>[] sections = { EventTabsFragment.class, MainTabsFragment.class, MarathonTabsFragment.class, ResultsFragment.class };
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // The intent each click started is launched as a fresh activity; the home screen stays
            // put for the next click.
            MainActivity main = (MainActivity) start(shadowOf(home).getNextStartedActivity());
            assertEquals(sections[i], content(main).getClass());
            assertEquals(MainActivity.SECTIONS[i], main.getActionBar().getTitle());
        }
    }

    @Test
    public void everyDrawerRowShowsItsSection() throws Exception {
        MainActivity main = section("About Us");
        // Listed in drawer-row order; the row index is also the position in MainActivity.SECTIONS.
        Class<?>[] sections = { EventTabsFragment.class, MainTabsFragment.class, MarathonTabsFragment.class,
                ResultsFragment.class, WeatherFragment.class, UpdateListFragment.class, FaqFragment.class,
                FeedbackFragment.class, ContactFragment.class };
        // Runs from the last row back to row 0, so starting from About Us every click, row 0 last,
        // replaces a different section.
        for (int row = sections.length - 1; row >= 0; row--) {
            AppLauncher.clickRow(main.drawerList, row);
            assertEquals(sections[row], content(main).getClass());
            assertEquals(MainActivity.SECTIONS[row], main.getActionBar().getTitle());
            // The drawer's checked row follows the click.
            assertEquals(row, main.drawerList.getCheckedItemPosition());
        }
    }

    @Test
    public void theAppIconOpensTheDrawerAndTheTitleFollowsIt() throws Exception {
        MainActivity main = section("Race Info");
        // The home item opens the drawer and the next one closes it; while it is open the title
        // shows the app name.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(main);
        assertTrue(main.drawerLayout.isDrawerOpen(main.drawerList));
        assertEquals("Spice Coast Marathon", main.getActionBar().getTitle());
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(main);
        assertFalse(main.drawerLayout.isDrawerOpen(main.drawerList));
        assertEquals("Race Info", main.getActionBar().getTitle());
    }

    /** Lets the drawer slide to rest: it moves a step each frame that is drawn. */
    static void settle(MainActivity main) {
        // 60 frames of 16 ms is about 960 ms of simulated time, and each frame draws the decor
        // view so the drawer's animation steps.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Visits each page of the section's pager; returns its titles, then the pages' loaded URLs. */
    static Set<String> visitPages(ViewPager pager, Set<String> titles) {
        // Titles go into the caller's set; the URLs are returned.
        Set<String> urls = new HashSet<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
            // Jumps without a smooth scroll, and idling builds the page before its WebViews are
            // searched.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            // Searches the whole pager, so neighbouring pages already built may add their URLs
            // too; the set keeps each URL once.
            collectUrls(pager, urls);
        }
        return urls;
    }

    static void collectUrls(View view, Set<String> urls) {
        List<WebView> pages = new ArrayList<>();
        collect(view, WebView.class, pages);
        for (WebView page : pages) {
            urls.add(shadowOf(page).getLastLoadedUrl());
        }
    }

    static <T> void collect(View view, Class<T> type, List<T> found) {
        // Depth-first, each parent before its children; only ViewGroups are descended into.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    static Set<String> set(String... items) {
        return new HashSet<>(java.util.Arrays.asList(items));
    }

    @Test
    public void aboutUsHasItsThreeTabsEachLoadingItsPage() throws Exception {
        Set<String> titles = new HashSet<>();
        Set<String> urls = visitPages((ViewPager) section("About Us").findViewById(R.id.viewPager), titles);
        assertEquals(set("Event Details", "About Organiser", "Sponsors"), titles);
        assertEquals(set("file:///android_asset/aboutevent.html", "file:///android_asset/aboutorg.html",
                "file:///android_asset/sponsors.html"), urls);
    }

    @Test
    public void raceInfoHasItsTabsAndEachCategoryOpensItsPage() throws Exception {
        MainActivity main = section("Race Info");
        Set<String> titles = new HashSet<>();
        Set<String> urls = visitPages((ViewPager) main.findViewById(R.id.viewPager), titles);
        assertEquals(set("Categories", "Registration", "Expo"), titles);
        // Three tabs give two URLs: the Categories tab adds none.
        assertEquals(set("file:///android_asset/registrationfees.html", "file:///android_asset/expo.html"), urls);

        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        int[] categories = { R.id.linearLayout21KHalfMarathon, R.id.linearLayout10KRun, R.id.linearLayout5KRun };
        // Paired by index with the ids above: the header text and the asset page each click must
        // open.
        String[][] pages = { { "Full Marathon", "marathon.html" }, { "Half Marathon", "halfmarathon.html" }, { "5K Run", "fivekrun.html" } };
        for (int i = 0; i < categories.length; i++) {
            main.findViewById(categories[i]).performClick();
            Activity page = start(shadowOf(main).getNextStartedActivity());
            // The header's first text is its title.
            assertEquals(pages[i][0], texts(page.findViewById(R.id.textViewHeaderMenu)).get(0));
            assertEquals("file:///android_asset/" + pages[i][1],
                    shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
        }
    }

    @Test
    public void routeMapsShowsEachRouteMapOnAPagerThatIgnoresSwipes() throws Exception {
        NonSwipeableViewPager pager = (NonSwipeableViewPager) section("Route Maps").findViewById(R.id.viewPager);
        Set<String> titles = new HashSet<>();
        List<ImageView> maps = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            collect(pager, ImageView.class, maps);
        }
        assertEquals(set("Marathon", "Half Marathon", "Family Fun Run (8 KM)"), titles);
        // maps may list the same ImageView more than once across visits, so distinct views are
        // counted: three, one per route.
        assertEquals(3, new HashSet<>(maps).size());
        for (ImageView map : maps) {
            assertNotNull(map.getDrawable());
        }
        pager.setCurrentItem(0, false);
        // A touch-down at (400, 300): the pager neither intercepts nor handles it, and the current
        // page stays 0.
        MotionEvent swipe = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0);
        assertFalse(pager.onInterceptTouchEvent(swipe));
        assertFalse(pager.onTouchEvent(swipe));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void theFaqsListTheirQuestionsAndOpeningOneClosesTheOneBefore() throws Exception {
        MainActivity main = section("FAQs");
        ExpandableListView faqs = (ExpandableListView) main.findViewById(R.id.lvExp);
        // 45 questions in all; question 12 has three answers.
        assertEquals(45, faqs.getExpandableListAdapter().getGroupCount());
        assertEquals("1. Can I register offline?", faqs.getExpandableListAdapter().getGroup(0));
        assertEquals(3, faqs.getExpandableListAdapter().getChildrenCount(12));
        faqs.expandGroup(0);
        // Expanding a group collapses the one open before it, so only group 12 stays open.
        faqs.expandGroup(12);
        assertFalse(faqs.isGroupExpanded(0));
        assertTrue(faqs.isGroupExpanded(12));
    }

    @Test
    public void contactUsShowsItsPage() throws Exception {
        Set<String> urls = new HashSet<>();
        // Searches only the content frame for WebViews.
        collectUrls(section("Contact Us").findViewById(R.id.content_frame), urls);
        assertEquals(set("file:///android_asset/contactus.html"), urls);
    }

    @Test
    public void theScreensThatAnIntentOpensShowTheirContent() throws Exception {
        String[][] prizes = { { "MarathonPrizes", "Marathon Prizes" }, { "HalfMarathonPrizes", "Half Marathon Prizes" },
                { "elevenMarathonPrizes", "Eleven KM Prizes" }, { "SpecialMarathonPrizes", "Special Half Marathon Prizes" },
                { "SpecialHalfMarathonPrizes", "Special Marathon Prizes" } };
        for (String[] prize : prizes) {
            // Each prize screen is started by class-name string, so a renamed class fails at
            // launch; the expected title must appear somewhere on the screen.
            Activity table = start(new Intent().setClassName(context, "com.tg.spicecoastmarathon.activities." + prize[0]));
            assertTrue(texts(table.getWindow().getDecorView()).contains(prize[1]));
        }

        RunnerResult runner = new RunnerResult();
        runner.setBib("1003");
        runner.setName("Rahul Pillai");
        Activity tracked = start(new Intent(context, TrackedRunnerDetailsActivity.class).putExtra("SelectedResult1", runner));
        // The table's texts in view order, empty strings included for views with no text.
        assertEquals("[, Bib No, 1003, , Name, Rahul Pillai, ]", texts(tracked.findViewById(R.id.tableLayoutRoot)).toString());

        String[][] pages = { { "MarathonPrizes", "Marathon Prizes", "marathonprizes.html" },
                { "HalfMarathonPrizes", "Half Marathon Prizes", "halfmarathonprizes.html" },
                { "11KPrizes", "5KM RUN", "elevenkmprizes.html" },
                { "SpecialPrizes", "Special Prizes for Vasai-Taluka", "elevenkmprizes.html" } };
        for (String[] page : pages) {
            // The "FromCategory" extra picks the header title and the asset page the screen loads.
            Activity shown = start(new Intent(context, SubCategoriesActivity.class).putExtra("FromCategory", page[0]));
            assertEquals(page[1], texts(shown.findViewById(R.id.textViewHeaderMenu)).get(0));
            assertEquals("file:///android_asset/" + page[2],
                    shadowOf((WebView) shown.findViewById(R.id.webView1)).getLastLoadedUrl());
        }
    }
}
