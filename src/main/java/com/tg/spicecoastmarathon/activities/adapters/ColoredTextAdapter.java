/*
 * Lets the base ArrayAdapter inflate or recycle a platform one-line row, then overwrites the text
 * it set from toString with the entry's event and year joined by one space.
 */
package com.tg.spicecoastmarathon.activities.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tg.spicecoastmarathon.model.CalendarEntry;

import java.util.List;

/**
 * Shows one calendar entry a row: the event and its year.
 */
public class ColoredTextAdapter extends ArrayAdapter<CalendarEntry> {

	public ColoredTextAdapter(Context context, List<CalendarEntry> items, String tag) {
		super(context, android.R.layout.simple_list_item_1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		// getItem is called twice, and both calls return the same entry for this position.
		row.setText(getItem(position).getEvent() + " " + getItem(position).getYear());
		return row;
	}
}
