package com.tg.spicecoastmarathon.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;

/**
 * Adapter backed directly by the fragment's cursor. The row count is re-read from the cursor on
 * every call.
 */
class UpdatesAdapter extends BaseAdapter {
	final UpdateListFragment fragment;

	UpdatesAdapter(UpdateListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.cursor.getCount();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		// A new row is inflated on each call without reusing convertView. Each row binds the message
		// and row id for its position.
		View row=fragment.getActivity().getLayoutInflater().inflate(R.layout.eachrecord,null);
		TextView messageView=(TextView) row.findViewById(R.id.messageR);
		TextView rowIdView=(TextView) row.findViewById(R.id.rowR);
		fragment.cursor.moveToPosition(position);
		messageView.setText(fragment.cursor.getString(1));
		rowIdView.setText(fragment.cursor.getString(0));				
		return row;
	}
}
