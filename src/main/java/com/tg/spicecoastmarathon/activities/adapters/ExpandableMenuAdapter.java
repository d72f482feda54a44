/*
 * Backs an expandable list with a list of question strings and a map from each question to its
 * answer lines: a group position indexes the question list, and that question's text keys the map.
 * Group and child rows are both built by one helper that recycles or inflates a platform layout
 * and fills its single text view.
 */
package com.tg.spicecoastmarathon.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Shows each question as a group and its answer lines as the group's children.
 */
public class ExpandableMenuAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final List<String> questions;
	private final HashMap<String, List<String>> answers;

	public ExpandableMenuAdapter(Context context, List<String> questions,
			HashMap<String, List<String>> answers) {
		this.context = context;
		this.questions = questions;
		this.answers = answers;
	}

	/**
	 * Inflates only when no recycled view is given; passing the parent with false applies its
	 * layout params without attaching the row.
	 */
	private View row(int layout, View convertView, ViewGroup parent, String text) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
		return convertView;
	}

	public int getGroupCount() { return questions.size(); }
	/**
	 * Expects the map to hold a list for every question in the list.
	 */
	public int getChildrenCount(int group) { return answers.get(questions.get(group)).size(); }
	public Object getGroup(int group) { return questions.get(group); }
	public Object getChild(int group, int child) { return answers.get(questions.get(group)).get(child); }
	/**
	 * Ids are plain positions, which is why hasStableIds returns false.
	 */
	public long getGroupId(int group) { return group; }
	public long getChildId(int group, int child) { return child; }
	public boolean hasStableIds() { return false; }
	public boolean isChildSelectable(int group, int child) { return true; }

	public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_expandable_list_item_1, convertView, parent,
				(String) getGroup(group));
	}

	public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_list_item_1, convertView, parent,
				(String) getChild(group, child));
	}
}
