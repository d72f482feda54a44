package com.tg.spicecoastmarathon.activities.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tg.spicecoastmarathon.model.RunnerResult;

import java.util.List;

/**
 * Shows one runner a row: rank, bib, name and time (the chip time of a top-five list, else the
 * net time of a search result).
 */
public class Top5ResultsAdapter extends ArrayAdapter<RunnerResult> {

	public Top5ResultsAdapter(Context context, List<RunnerResult> runners, String tag) {
		super(context, android.R.layout.simple_list_item_1, runners);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		RunnerResult runner = getItem(position);
		// Chip time wins when set, otherwise net time, so top-five rows and search rows share this
		// adapter.
		String time = runner.getChipTime() != null ? runner.getChipTime() : runner.getNetTime();
		// For example, rank "1", bib "101", name "A" and time "02:10:00" give "1.  101  A
		// 02:10:00".
		row.setText(runner.getRank() + ".  " + runner.getBib() + "  " + runner.getName() + "  " + time);
		return row;
	}
}
