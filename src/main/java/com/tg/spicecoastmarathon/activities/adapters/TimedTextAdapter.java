/*
 * Lets the base ArrayAdapter inflate or recycle a platform one-line row, then overwrites the text
 * it set from toString with the event's name, so the row shows that name.
 */
package com.tg.spicecoastmarathon.activities.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tg.spicecoastmarathon.model.EventInfo;

import java.util.List;

/**
 * Shows one event name a row.
 */
public class TimedTextAdapter extends ArrayAdapter<EventInfo> {

	public TimedTextAdapter(Context context, List<EventInfo> items, String tag) {
		super(context, android.R.layout.simple_list_item_1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getEventName());
		return row;
	}
}
