/*
 * The runner list arrives as a parcelable list argument and is shown through Top5ResultsAdapter. A
 * tap starts the details activity with this page's event table and the tapped runner's bib as
 * extras.
 */
package com.tg.spicecoastmarathon.fragments.pager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.tg.spicecoastmarathon.activities.GetDetailsOfEnteredBibNumberActivity;
import com.tg.spicecoastmarathon.activities.adapters.Top5ResultsAdapter;
import com.tg.spicecoastmarathon.model.RunnerResult;

import java.util.List;

/**
 * A top-five page: lists its runners; a tap opens that runner's details.
 */
public class Top5ListFragment extends ListFragment {

	/**
	 * Argument keys shared with Top5PagerAdapter, which fills both before attaching the fragment.
	 */
	static final String RUNNERS = "runners";
	static final String EVENT_TABLE = "eventTable";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		List<RunnerResult> runners = getArguments().getParcelableArrayList(RUNNERS);
		setListAdapter(new Top5ResultsAdapter(getActivity(), runners, "Top5Results"));
	}

	@Override
	public void onListItemClick(ListView list, View row, int position, long id) {
		// Taken from the list's adapter, so it is the runner shown in the tapped row.
		RunnerResult runner = (RunnerResult) list.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), GetDetailsOfEnteredBibNumberActivity.class);
		// The extra names EVENTTABLE and BIBNUMBER must match the keys the details activity reads.
		intent.putExtra("EVENTTABLE", getArguments().getString(EVENT_TABLE));
		intent.putExtra("BIBNUMBER", runner.getBib());
		startActivity(intent);
	}
}
