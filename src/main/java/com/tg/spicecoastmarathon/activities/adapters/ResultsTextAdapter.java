/*
 * Lets the base ArrayAdapter inflate or recycle a platform one-line row, then overwrites the text
 * it set from toString with the category's name, so the row shows that name.
 */
package com.tg.spicecoastmarathon.activities.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tg.spicecoastmarathon.model.Category;

import java.util.List;

/**
 * Shows one category name a row.
 */
public class ResultsTextAdapter extends ArrayAdapter<Category> {

	public ResultsTextAdapter(Context context, List<Category> items, String tag) {
		super(context, android.R.layout.simple_list_item_1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getName());
		return row;
	}
}
