/*
 * Displays runner results handed over in the intent extra "SearchedList" and opens the detail
 * screen for whichever row is tapped. onCreate inflates the layout, reads the list and wires the
 * header and navigation icons to onClick. It then builds the adapter over that same list, so each
 * row position maps straight onto an index in results. onClick sends the logo to an external web
 * page, the back controls and header text to finish, and the home icon to HomePageActivity.
 */
package com.tg.spicecoastmarathon.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.activities.adapters.Top5ResultsAdapter;
import com.tg.spicecoastmarathon.model.RunnerResult;

import java.util.ArrayList;
import java.util.List;

public class ListOfSearchedBIBActivity extends Activity implements OnClickListener,
		OnItemClickListener {

	ListView resultsList;

	TextView headerText;

	ListAdapter adapter;

	String headerTitle;

	List<RunnerResult> results;

	ImageButton backButton;

	ImageView timingLogo;

	ImageView backArrow;

	ImageView homeButton;
	
	LinearLayout rootLayout;

	/**
	 * Must run after results and resultsList are assigned in onCreate; the adapter is built over
	 * the same list object that onItemClick indexes.
	 */
	private void setupResults() {
		headerTitle = "Search Results of BIB";
		adapter = new Top5ResultsAdapter(this.getApplicationContext(),
				results, headerTitle);
		resultsList.setAdapter(adapter);
		resultsList.setOnItemClickListener(this);
	}

	private void setupBackButton() {
		backButton = (ImageButton) findViewById(R.id.imageViewBackButton);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
			// With CLEAR_TOP, if HomePageActivity is already in the task, the activities above it
			// are finished instead of a new copy being stacked on top.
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
	// Window features have to be requested before setContentView, so this call cannot move below
	// it.
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
	setContentView(R.layout.listofcategoriespage);
	
	rootLayout = (LinearLayout) findViewById(R.id.linearLayoutParent);
	results=new ArrayList<RunnerResult>();
    // The empty list made on the line above is discarded here; what is shown is exactly what the
    // caller put under "SearchedList".
    results=this.getIntent().getParcelableArrayListExtra("SearchedList");
	resultsList = (ListView) findViewById(R.id.listViewResultsPage);
	backArrow = (ImageView) findViewById(R.id.imageViewBackArrow);
	backArrow.setOnClickListener(this);
	homeButton = (ImageView) findViewById(R.id.imageViewHomeButton);
	homeButton.setOnClickListener(this);

	Typeface custom_font = Typeface.createFromAsset(getAssets(),
			"fonts/RalewayRegular.ttf");
	headerText = (TextView) findViewById(R.id.textViewHeaderMenu);
	headerText.setTypeface(custom_font);
	headerText.setText("Search results");
	headerText.setOnClickListener(this);

	timingLogo = (ImageView) findViewById(R.id.imageViewTimingLogo);
	timingLogo.setOnClickListener(this);
	
	
	setupResults();

	setupBackButton();

}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		       Intent intent=new Intent(getApplicationContext(),SelectedBIBDetailsActivity.class);
	            // position is used directly as an index into results, which holds because
	            // setupResults gave the adapter this same list.
	            intent.putExtra("SelectedResult",results.get(position));
	            startActivity(intent);

	}

	@Override
	protected void onPause() {
		// Sets the animation used as this screen is left, pairing with the entry animation
		// requested in onCreate.
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
		super.onPause();
	}
	
}
