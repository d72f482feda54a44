/*
 * Builds the drawer from two parallel arrays, so a section's title and its fragment share one
 * index. Selecting an index swaps that fragment into the content frame, checks the drawer row and
 * sets the action bar title. A click listener and a drawer toggle, both given this activity, drive
 * later selections and the title changes as the drawer opens and closes.
 */
package com.tg.spicecoastmarathon.fragments.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.fragments.ContactFragment;
import com.tg.spicecoastmarathon.fragments.EventTabsFragment;
import com.tg.spicecoastmarathon.fragments.FaqFragment;
import com.tg.spicecoastmarathon.fragments.FeedbackFragment;
import com.tg.spicecoastmarathon.fragments.MainTabsFragment;
import com.tg.spicecoastmarathon.fragments.MarathonTabsFragment;
import com.tg.spicecoastmarathon.fragments.ResultsFragment;
import com.tg.spicecoastmarathon.fragments.UpdateListFragment;
import com.tg.spicecoastmarathon.fragments.WeatherFragment;

import java.util.Arrays;

/**
 * The sections screen: a navigation drawer lists the sections, and the chosen one fills the
 * content frame. The "ToActivity" extra names the section to open first.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Must stay in step with FRAGMENTS, with the same length and order, since both are indexed by
	 * drawer position.
	 */
	static final String[] SECTIONS = { "About Us", "Race Info", "Route Maps", "Results", "Weather",
			"Updates", "FAQs", "Feedback", "Contact Us" };
	static final Class<?>[] FRAGMENTS = { EventTabsFragment.class, MainTabsFragment.class,
			MarathonTabsFragment.class, ResultsFragment.class, WeatherFragment.class,
			UpdateListFragment.class, FaqFragment.class, FeedbackFragment.class, ContactFragment.class };

	DrawerLayout drawerLayout;
	ListView drawerList;
	MainDrawerToggle drawerToggle;
	/** The selected section's title, shown while the drawer is closed. */
	CharSequence drawerTitle;
	/** The title shown while the drawer is open. */
	CharSequence mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_drawer);
		mTitle = getTitle();
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_activated_1, SECTIONS));
		drawerList.setOnItemClickListener(new MainItemClickListener(this));
		drawerToggle = new MainDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer,
				R.string.drawer_open, R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		// An absent or unknown extra gives -1, which Math.max turns into 0, the first section;
		// "Weather" gives 4 and opens WeatherFragment.
		int section = Arrays.asList(SECTIONS).indexOf(getIntent().getStringExtra("ToActivity"));
		selectDrawerItem(Math.max(section, 0));
	}

	/** Shows the section at this drawer position and closes the drawer. */
	void selectDrawerItem(int position) {
		// Fragment.instantiate uses the class name and no arguments, so each fragment class needs
		// a public no-argument constructor.
		Fragment fragment = Fragment.instantiate(this, FRAGMENTS[position].getName());
		// replace removes whatever fragment the frame held before, so only one section shows at a
		// time.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		drawerList.setItemChecked(position, true);
		drawerTitle = SECTIONS[position];
		getActionBar().setTitle(drawerTitle);
		drawerLayout.closeDrawer(drawerList);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after the state is restored makes the toggle's icon match whether the drawer is
		// open.
		drawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes a tap on the home button to open or close the drawer; any other item
		// falls through to the base class.
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}
}
