/*
 * Shows the top results for a chosen race event in a swipeable pager and lets the user look up a
 * runner by bib number. onCreate reads the race name, year, event table and category from the
 * launching intent and fills the header. It then starts a ResultsFetchTask with the event table
 * and category, and the task reports back through onResultsReceived. That callback either shows a
 * blocking error dialog, when the map holds one of four known message keys, or copies lists from
 * the map into the men, women or team fields and installs a Top5PagerAdapter with matching tab
 * titles.
 */
package com.tg.spicecoastmarathon.fragments.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.activities.GetDetailsOfEnteredBibNumberActivity;
import com.tg.spicecoastmarathon.activities.HomePageActivity;
import com.tg.spicecoastmarathon.tasks.ResultsFetchTask;
import com.tg.spicecoastmarathon.listeners.ResultsListener2;
import com.tg.spicecoastmarathon.fragments.pager.Top5PagerAdapter;
import com.tg.spicecoastmarathon.model.RunnerResult;
import com.tg.spicecoastmarathon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Top5ResultsFragmentActivity extends
        FragmentActivity implements OnClickListener, ResultsListener2 {

    /**
     * Tab labels for the current pager; their count is also passed to the adapter as the page
     * count.
     */
    private String[] tabTitles;
    List<RunnerResult> menResults = null;
    List<RunnerResult> womenResults = null;
    List<RunnerResult> teamResults = null;
    /**
     * Map delivered by the fetch task, keyed either by result list names (Top5MenResults,
     * Top5WomenResults, TeamResults) or by an error message string.
     */
    HashMap<String, List<RunnerResult>> results;
    TextView headerTitle, headerSubtitle;
    ImageView backArrow, searchBibButton, homeButton, timingLogo;
    ImageButton backButton;
    EditText bibNumberField;
    /**
     * Values from the launching intent. eventTable drives the relay check, the fetch parameters,
     * the pager adapter and the bib search extra; eventType is set to Relay or Normal from that
     * same check.
     */
    String marathonName = null, eventName, marathonYear = null,
            eventTable = null, category = null, eventType = null;
    /**
     * Kept as a field so onPause can reach the task's progress dialog.
     */
    ResultsFetchTask loadTask;

    /**
     * Single Relay page backed by teamResults, with null passed in the women slot and the code R
     * passed alongside.
     */
    private void showRelayTabs() {
        tabTitles = new String[]{"Relay"};
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(new Top5PagerAdapter(getSupportFragmentManager(), tabTitles, tabTitles.length, teamResults, null, eventTable, "R"));
    }

    /**
     * Builds an alert whose body is a styled TextView. Its Ok button goes to
     * ErrorDialogClickListener, which closes the dialog and finishes the activity, so any error
     * takes the user off this screen.
     */
    private void showErrorDialog(final String error_type) {

        TextView errornsg = new TextView(this);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
        errornsg.setTypeface(face);
        // The text is set only when error_type matches one of the four known messages, ignoring
        // case; any other value leaves the dialog body empty.
        if (error_type.equalsIgnoreCase("Requires internet connection, please check your settings")) {
            errornsg.setText("Requires internet connection, please check your settings");
        } else if (error_type.equalsIgnoreCase("Your internet connection is down, please retry")) {
            errornsg.setText("Your internet connection is down, please retry");
        } else if (error_type.equalsIgnoreCase("Problem fetching data from server,please try again")) {
            errornsg.setText("Problem fetching data from server,please try again");
        } else if (error_type.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves")) {
            errornsg.setText("Results will be displayed here post run, only after the organiser approves");
        }
        errornsg.setPadding(10, 15, 10, 10);
        errornsg.setGravity(Gravity.CENTER_HORIZONTAL);
        errornsg.setTextSize(18);
        errornsg.setTextColor(Color.BLACK);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(errornsg);
        // The back key and taps outside the dialog can't dismiss it, so Ok is the only way out.
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new ErrorDialogClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Two pages, Men then Women, with both lists given to the adapter together with the code B.
     */
    private void showMenAndWomenTabs() {
        tabTitles = new String[]{"Men", "Women"};
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(new Top5PagerAdapter(getSupportFragmentManager(), tabTitles, tabTitles.length, menResults, womenResults, eventTable, "B"));
    }

    private void showMenTabs() {
        tabTitles = new String[]{"Men"};
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(new Top5PagerAdapter(getSupportFragmentManager(), tabTitles, tabTitles.length, menResults, null, eventTable, "M"));
    }

    private void showWomenTabs() {
        tabTitles = new String[]{"Women"};
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(new Top5PagerAdapter(getSupportFragmentManager(), tabTitles, tabTitles.length, null, womenResults, eventTable, "W"));
    }

    /**
     * Reads the list stored under Top5MenResults; if that key is absent, HashMap.get returns null
     * and menResults ends up null.
     */
    private void loadMenResults() {
        menResults = new ArrayList<RunnerResult>();
        menResults = results.get("Top5MenResults");
    }

    private void loadWomenResults() {
        womenResults = new ArrayList<RunnerResult>();
        womenResults = results.get("Top5WomenResults");
    }

    private void loadTeamResults() {
        teamResults = new ArrayList<RunnerResult>();
        teamResults = results.get("TeamResults");
    }

    private void setupBackButton() {
        backButton = (ImageButton) findViewById(R.id.imageViewBackButton);
        backButton.setOnClickListener(this);
    }

    /**
     * Callback from the fetch task. Error keys are checked first and in a fixed order, so if
     * several were present the server-fetch message would win. Otherwise relay events show team
     * results, and other events pick their tabs by how many keys the map holds.
     */
    @Override
    public void onResultsReceived(HashMap<String, List<RunnerResult>> results) {
        this.results = results;

        // Collects the map's keys so the single-key case can tell which gender's list arrived.
        ArrayList<String> keys = new ArrayList<String>();
        for (Map.Entry<String, List<RunnerResult>> entry : this.results
                .entrySet()) {
            keys.add(entry.getKey());
        }
        int resultsSize = keys.size();
        if (this.results != null) {
            if (this.results.containsKey("Problem fetching data from server,please try again")) {
                showErrorDialog("Problem fetching data from server,please try again");
            } else if (this.results.containsKey("Requires internet connection, please check your settings")) {
                showErrorDialog("Requires internet connection, please check your settings");
            } else if (this.results.containsKey("Your internet connection is down, please retry")) {
                showErrorDialog("Your internet connection is down, please retry");
            } else if (this.results.containsKey("Results will be displayed here post run, only after the organiser approves")) {
                showErrorDialog("Results will be displayed here post run, only after the organiser approves");
            } else if (eventTable.contains("relay")) {
                loadTeamResults();
                showRelayTabs();
            } else {
                // Two keys are treated as the men and women lists. Any count other than one or two
                // shows neither tabs nor a dialog.
                if (resultsSize == 2) {
                    loadMenResults();
                    loadWomenResults();
                    showMenAndWomenTabs();
                } else if (resultsSize == 1) {
                    // With one key, for example only Top5WomenResults, just the Women page is
                    // shown; a key matching neither name shows nothing.
                    String resultName = keys.get(0);
                    if (resultName.equalsIgnoreCase("Top5MenResults")) {
                        loadMenResults();
                        showMenTabs();
                    } else if (resultName.equalsIgnoreCase("Top5WomenResults")) {
                        loadWomenResults();
                        showWomenTabs();
                    }
                }
            }
        }
    }

    /**
     * Taps on the two header texts, the back arrow and the back button all just finish the
     * activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewBackArrow:
            case R.id.textViewHeaderMenu:
            case R.id.textViewHeaderMenutwo:
            case R.id.imageViewBackButton:
                finish();
                break;
            case R.id.imageViewHomeButton:
                Intent i = new Intent(getApplicationContext(), HomePageActivity.class);
                // If a home page is already in the task, the activities above it are closed
                // instead of another copy being stacked on top.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
            case R.id.imageViewTimingLogo:
                Intent browserintent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.raceclock.example/"));
                startActivity(browserintent);
                break;
            case R.id.imageViewSearchBibNo:
                // An empty field only shows a toast. Non-empty text opens the bib details screen
                // with the event table and the typed number, then clears the field so it is blank
                // on return.
                String bibNumber = bibNumberField.getText().toString();
                if (bibNumber.length() != 0) {
                    Intent intent1 = new Intent(getApplicationContext(),
                            GetDetailsOfEnteredBibNumberActivity.class);
                    intent1.putExtra("EVENTTABLE", eventTable);
                    intent1.putExtra("BIBNUMBER", bibNumber);
                    startActivity(intent1);
                    bibNumberField.setText("");
                } else {
                    NetworkUtils.showToast(getApplicationContext(), "Please Enter Bib number");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; Android throws if the window
        // already has content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
        setContentView(R.layout.top5resultsviewpager_main);

        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
        PagerTabStrip tabs = (PagerTabStrip) this.findViewById(R.id.pagerTabStrip);
        tabs.setDrawFullUnderline(true);
        tabs.setTabIndicatorColor(Color.parseColor("#f26f21"));
        tabs.setTextColor(Color.parseColor("#000000"));
        // Only TextViews already inside the tab strip at this point get the Raleway face.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View nextChild = tabs.getChildAt(i);
            if (nextChild instanceof TextView) {
                TextView textViewToConvert = (TextView) nextChild;
                textViewToConvert.setTypeface(face);
            }
        }
        Bundle results = getIntent().getExtras();
        if (results != null) {
            marathonName = results.getString("MARATHONSNAME");
            marathonYear = results.getString("MARATHONSYEAR");
            eventTable = results.getString("MARATHONSEVENTTABLENAME");
            category = results.getString("CATEGORY");
            // A missing category becomes an empty string so the fetch parameter is never null. A
            // present one is shown as a tappable subtitle that finishes the activity, as the title
            // does.
            if (category == null) {
                category = "";
            } else {
                headerSubtitle = (TextView) findViewById(R.id.textViewHeaderMenutwo);
                headerSubtitle.setVisibility(View.VISIBLE);
                headerSubtitle.setTypeface(face);
                headerSubtitle.setText(category);
                headerSubtitle.setOnClickListener(this);
            }
        }

        headerTitle = (TextView) findViewById(R.id.textViewHeaderMenu);
        headerTitle.setTypeface(face);
        headerTitle.setOnClickListener(this);

        backArrow = (ImageView) findViewById(R.id.imageViewBackArrow);
        backArrow.setOnClickListener(this);

        homeButton = (ImageView) findViewById(R.id.imageViewHomeButton);
        homeButton.setOnClickListener(this);

        // Keeps the text after the first tilde, so "Coast~Half Marathon" gives "Half Marathon",
        // shown followed by a hyphen and the year. With no tilde, indexOf returns -1, the start
        // becomes 0 and the whole name is kept.
        eventName = marathonName.substring(marathonName.indexOf("~") + 1, marathonName.length());
        headerTitle.setText(eventName + "-" + marathonYear);

        bibNumberField = (EditText) findViewById(R.id.editTextSearchBibNo);
        bibNumberField.setTypeface(face);

        searchBibButton = (ImageView) findViewById(R.id.imageViewSearchBibNo);
        searchBibButton.setOnClickListener(this);


        timingLogo = (ImageView) findViewById(R.id.imageViewTimingLogo);
        timingLogo.setOnClickListener(this);

        // The two request parameters sent by the fetch task: event_table and category.
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        params.add(new BasicNameValuePair("event_table", eventTable));
        params.add(new BasicNameValuePair("category", category));

        // The same lowercase "relay" check used in onResultsReceived, so the task and the callback
        // agree on the event type.
        if (eventTable.contains("relay")) {
            eventType = "Relay";
        } else {
            eventType = "Normal";
        }
        // The task receives this activity, the parameters and the event type, and it delivers its
        // map through the listener field set just below.
        loadTask = new ResultsFetchTask(this, params, eventType);
        loadTask.execute();
        loadTask.listener = this;

        setupBackButton();
    }

    /**
     * Plays the exit animation. It then dismisses the task's progress dialog if it is still
     * showing, so the dialog isn't left on a window that is going away, and nulls it so a later
     * pause skips it.
     */
    @Override
    protected void onPause() {
        overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
        super.onPause();
        if (loadTask.progressDialog != null && loadTask.progressDialog.isShowing()) {
            loadTask.progressDialog.dismiss();
            loadTask.progressDialog = null;
        }
    }
}
