/*
 * Shows the categories of one marathon as a list and opens a top-five results screen for the
 * category that is tapped. onCreate reads the marathon name, year, event table name and a
 * parcelable category list from the launching intent. It then sets up the header and the click
 * targets and fills the list through ResultsTextAdapter. onItemClick forwards the same marathon
 * fields with the chosen category's name, so it relies on the state that onCreate stored. Header
 * taps and the back controls finish the activity, the home image returns to HomePageActivity, and
 * the logo opens a web page in an external viewer.
 */
package com.tg.spicecoastmarathon.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.activities.adapters.ResultsTextAdapter;
import com.tg.spicecoastmarathon.model.Category;
import com.tg.spicecoastmarathon.fragments.activities.Top5ResultsFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class CategoriesListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	ListAdapter adapter;
	ListView resultsList;
	/**
	 * Starts empty in onCreate and is replaced by the intent's list when extras exist; its order
	 * matches the list rows, so onItemClick can index it by position.
	 */
	List<Category> categories;
	ImageView logoView;
	ImageView homeButton;
	ImageView backArrow;
	TextView titleView,subtitleView;
	ImageButton backButton;
	String marathonName;
	/**
	 * Set to "ResultsActivity" in onCreate before populateList hands it to the adapter.
	 */
	String targetActivity;
	String marathonYear;
	String eventTableName;
	String shortName;
	/**
	 * Must run after categories and targetActivity are filled, because the adapter is built from
	 * both at this point.
	 */
	private void populateList() {

		Log.d("response in activity", "------->" + categories);
		adapter = new ResultsTextAdapter(getApplicationContext(), categories,
				targetActivity);
		resultsList.setAdapter(adapter);
		resultsList.setOnItemClickListener(this);
	}
	
	private void bindBackButton() {
		backButton = (ImageButton) findViewById(R.id.imageViewBackButton);
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		Intent intent;
		// One handler serves every registered view, chosen by view id; an id not listed falls
		// through and does nothing.
		switch(view.getId()) {
		case R.id.imageViewHomeButton:
			intent = new Intent(getApplicationContext(),
	 				HomePageActivity.class);
			// CLEAR_TOP closes the activities above an existing HomePageActivity in the back stack
			// instead of stacking a second copy on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 		startActivity(intent);
			break;
			
		case R.id.imageViewBackArrow: 
		case R.id.imageViewBackButton:
		// The header title and subtitle are clickable and act as a back action, like the two back
		// images.
		case R.id.textViewHeaderMenu:
		case R.id.textViewHeaderMenutwo:
			finish();
			break;
		
		case R.id.imageViewTimingLogo:
			intent = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse("http://www.results-host.example/"));
			startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, so this must stay above it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The screen slides in from the left while the previous one holds; onPause plays the
		// matching slide out.
		overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
		setContentView(R.layout.listofcategoriespage);
		resultsList = (ListView) findViewById(R.id.listViewResultsPage);
		categories = new ArrayList<Category>();
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			marathonName = intent.getStringExtra("MARATHONSNAME");
			marathonYear = intent.getStringExtra("MARATHONSYEAR");
			eventTableName = intent.getStringExtra("MARATHONSEVENTTABLENAME");
			categories = intent
					.getParcelableArrayListExtra("Categories");
		}
		homeButton = (ImageView) findViewById(R.id.imageViewHomeButton);
		homeButton.setOnClickListener(this);
		
		backArrow = (ImageView) findViewById(R.id.imageViewBackArrow);
		backArrow.setOnClickListener(this);
		
 		Typeface tf  = Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
		titleView = (TextView)findViewById(R.id.textViewHeaderMenu);
		titleView.setTypeface(tf);
		titleView.setOnClickListener(this);
		subtitleView = (TextView)findViewById(R.id.textViewHeaderMenutwo);
		subtitleView.setVisibility(View.VISIBLE);
		subtitleView.setTypeface(tf);
		// Keeps the text after the first "~"; for example, "5K~Spice Run" becomes "Spice Run".
		// With no "~", indexOf gives -1, so the start becomes 0 and the whole name is kept.
		shortName = marathonName.substring(marathonName.indexOf("~")+1, marathonName.length());
		titleView.setText(shortName+"-"+marathonYear);
		subtitleView.setText("Categories");
		subtitleView.setOnClickListener(this);
		targetActivity = "ResultsActivity";
		logoView = (ImageView) findViewById(R.id.imageViewTimingLogo);
		logoView.setOnClickListener(this);
		populateList();
		// Routes the separate back button to the same onClick, where it finishes the activity.
		bindBackButton();
	}

	@Override
	public void onItemClick(AdapterView<?> list, View listItem, int itemPosition, long id) {
		listItem.setSelected(true);
		Intent intent = new Intent(getApplicationContext(),
                Top5ResultsFragmentActivity.class);
		// Only the category's name is sent, along with the marathon fields exactly as this
		// activity received them.
		intent.putExtra("CATEGORY", categories.get(itemPosition).getName());
		intent.putExtra("MARATHONSNAME", marathonName);
		intent.putExtra("MARATHONSEVENTTABLENAME", eventTableName);
		intent.putExtra("MARATHONSYEAR", marathonYear);
		startActivity(intent);
	}
	
	@Override
	protected void onPause() {
		// The exit animation is set before super.onPause so that it applies to this transition.
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
		super.onPause();
	}
}
