/*
 * Lists the events of one marathon year and drills into a tapped event's categories. onCreate
 * reads name and year from the extras and starts EventsFetchTask, whose callback onEventsReceived
 * either shows an error dialog or fills the list. A tap starts CategoriesTask for that event, and
 * the tapped event's name and table travel through requestData into onCategoriesReceived. That
 * callback opens CategoriesListActivity or, when no categories exist, Top5ResultsFragmentActivity.
 * The events field is shared state: the first callback writes it and onItemClick reads it to
 * resolve the tapped row.
 */
package com.tg.spicecoastmarathon.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.tasks.CategoriesTask;
import com.tg.spicecoastmarathon.tasks.EventsFetchTask;
import com.tg.spicecoastmarathon.activities.adapters.TimedTextAdapter;
import com.tg.spicecoastmarathon.listeners.CategoriesListener;
import com.tg.spicecoastmarathon.listeners.CategoriesListener2;
import com.tg.spicecoastmarathon.fragments.activities.Top5ResultsFragmentActivity;
import com.tg.spicecoastmarathon.model.Category;
import com.tg.spicecoastmarathon.model.EventInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ParticularYearResultsActivity extends Activity implements
		OnClickListener, OnItemClickListener, CategoriesListener , CategoriesListener2{

	ListView resultsList;

	TextView headerText;

	ListAdapter adapter;

	List<EventInfo> events;

	List<Category> categories;

	ImageButton backButton;

	String resultsTag;

	ImageView timingLogo;

	ImageView backArrow;

	ImageView homeButton;

	String marathonName, marathonYear;

	EventsFetchTask yearFetcher;

	CategoriesTask eventFetcher;

	/**
	 * The adapter holds the events list as it is at this point; a later onEventsReceived replaces
	 * the field but not the adapter's copy until this runs again.
	 */
	private void populateList() {
		adapter = new TimedTextAdapter(this.getApplicationContext(), events,
				resultsTag);
		resultsList.setAdapter(adapter);
		resultsList.setOnItemClickListener(this);
	}

	/**
	 * Shows msg in a modal dialog with a centred, custom-font text view; setCancelable(false)
	 * means back presses and outside taps cannot close it, only the Ok button.
	 */
	private void showMessage(String msg) {

		TextView tv1 = new TextView(this);

		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"fonts/RalewayRegular.ttf");
		tv1.setTypeface(custom_font);
		tv1.setText(msg);
		tv1.setPadding(10, 15, 10, 10);
		tv1.setGravity(Gravity.CENTER_HORIZONTAL);
		tv1.setTextSize(18);
		tv1.setTextColor(Color.BLACK);

		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setView(tv1);
		ab.setCancelable(false);
		ab.setPositiveButton("Ok", new ErrorDialogClickListener(this));
		AlertDialog alertDialog = ab.create();
		alertDialog.show();

	}

	private void setupBackButton() {
		backButton = (ImageButton) findViewById(R.id.imageViewBackButton);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onEventsReceived(List<EventInfo> events) {

		// Kept in the field so onItemClick can map a tapped position back to its EventInfo.
		this.events = events;
		EventInfo event = new EventInfo();
		// A null list is ignored entirely: no dialog is shown and no list is filled.
		if (null != events) {
			// get first element
			event = events.get(0);

			String error = event.getMessage();

			// A lone element carrying a message is treated as an error report rather than data,
			// and a message other than the four known texts falls through with no dialog. More
			// than one element, or a single one whose message is null, is real data and gets
			// listed.
			if (events.size() == 1 && error != null) {
				if (error
						.equalsIgnoreCase("Problem fetching data from server,please try again"))
					showMessage("Problem fetching data from server,please try again");
				else if (error
						.equalsIgnoreCase("Requires internet connection, please check your settings"))
					showMessage("Requires internet connection, please check your settings");
				else if (error
						.equalsIgnoreCase("Your internet connection is down, please retry"))
					showMessage("Your internet connection is down, please retry");
				else if (error
						.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves"))
					showMessage("Results will be displayed here post run, only after the organiser approves");
			} else {

				populateList();
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same routing as the other result screens: the logo opens a web page, the back controls
		// and header finish, and home clears back to HomePageActivity.
		case R.id.imageViewTimingLogo:
			Intent i = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.results-provider.example/"));
			startActivity(i);
			break;
		case R.id.imageViewBackArrow:
		case R.id.imageViewBackButton:
		case R.id.textViewHeaderMenu:
			finish();
			break;
		case R.id.imageViewHomeButton:
			Intent in = new Intent(getApplicationContext(),
					HomePageActivity.class);
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
			break;
		default:
			break;
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
		setContentView(R.layout.particularyearresultspage);

		// Both extras are optional here; if they are missing, marathonYear stays null and the
		// header below reads "Results-null".
		Bundle extras = this.getIntent().getExtras();

		// get metadata from extras
		if (null != extras) {
			marathonName = extras.getString("MARATHONSNAME");
			marathonYear = extras.getString("MARATHONSYEAR");
		}

		resultsList = (ListView) findViewById(R.id.listViewResultsPage);

		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"fonts/RalewayRegular.ttf");
		headerText = (TextView) findViewById(R.id.textViewHeaderMenu);
		headerText.setTypeface(custom_font);
		headerText.setText("Results" + "-" + marathonYear);
		headerText.setOnClickListener(this);

		backArrow = (ImageView) findViewById(R.id.imageViewBackArrow);
		backArrow.setOnClickListener(this);
		homeButton = (ImageView) findViewById(R.id.imageViewHomeButton);
		homeButton.setOnClickListener(this);

		resultsTag = "ResultsActivity";

		List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("year", marathonYear));
		// The event name sent is this fixed text, not the marathonName extra read above.
		params.add(new BasicNameValuePair("eventname", "Spice Coast Marathon 2016"));

		yearFetcher = new EventsFetchTask(this, params);

		yearFetcher.execute();
		// The task reports back through its public listener field, which is assigned here rather
		// than passed to the constructor.
		yearFetcher.listener = this;
		timingLogo = (ImageView) findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);

		setupBackButton();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		List<NameValuePair> params = new ArrayList<NameValuePair>(1);
		// The request carries only the tapped event's table name; the event name travels
		// separately in requestData for the next screen.
		params.add(new BasicNameValuePair("event_table", events.get(position)
				.getEventTable()));

		// onCategoriesReceived reads index 0 as the marathon name and index 1 as the event table name,
		// so this order must not change.
		List<String> requestData = new ArrayList<String>();
		requestData.add(events.get(position).getEventName());
		requestData.add(events.get(position).getEventTable());

		// dispatch request
		eventFetcher = new CategoriesTask(this, params,
				requestData);

		eventFetcher.execute();
		eventFetcher.listener = this;

	}

	@Override
	protected void onPause() {
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
		super.onPause();
        // Only the year fetch's progress dialog is dismissed and cleared when the screen pauses;
        // eventFetcher is not checked here.
        if(yearFetcher.progressDialog!=null && yearFetcher.progressDialog.isShowing()){
        	yearFetcher.progressDialog.dismiss();
        	yearFetcher.progressDialog=null;
        }
	}

	/**
	 * Same single-element error rule as onEventsReceived, plus "Categories not available", which
	 * skips the category list and goes straight to the top results.
	 */
	@Override
	public void onCategoriesReceived(List<Category> categories,
			List<String> requestData) {
		this.categories = categories;
		Category category = new Category();

		if (null != categories) {
			// get first element
			category = categories.get(0);

			String error = category.getMessage();

			if (categories.size() == 1 && error != null) {
				if (error
						.equalsIgnoreCase("Problem fetching data from server,please try again"))
					showMessage("Problem fetching data from server,please try again");
				else if (error
						.equalsIgnoreCase("Requires internet connection, please check your settings"))
					showMessage("Requires internet connection, please check your settings");
				else if (error
						.equalsIgnoreCase("Your internet connection is down, please retry"))
					showMessage("Your internet connection is down, please retry");
				else if (error
						.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves"))
					showMessage("Results will be displayed here post run, only after the organiser approves");
				else if (error.equalsIgnoreCase("Categories not available")) {

					// With no categories to pick from, the top-results screen opens directly with
					// the marathon name, event table and year, the same extras
					// CategoriesListActivity gets below minus the list.
					Intent intent = new Intent(getApplicationContext(),
							Top5ResultsFragmentActivity.class);
					intent.putExtra("MARATHONSNAME", requestData.get(0));
					intent.putExtra("MARATHONSEVENTTABLENAME", requestData.get(1));
					intent.putExtra("MARATHONSYEAR", marathonYear);
					startActivity(intent);

				}

			} else {

				Intent i = new Intent(getApplicationContext(),
						CategoriesListActivity.class);

				i.putExtra("MARATHONSNAME", requestData.get(0));
				i.putExtra("MARATHONSEVENTTABLENAME", requestData.get(1));
				i.putExtra("MARATHONSYEAR", marathonYear);
				// The cast requires CategoriesTask to deliver an ArrayList, since the Intent extra
				// takes that type; any other List implementation would throw ClassCastException
				// here.
				i.putParcelableArrayListExtra("Categories", (ArrayList<Category>) categories);
				startActivity(i);

			}

		}
	}

}
