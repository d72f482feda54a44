/*
 * Listener that the fragment attaches for taps on answer rows of the FAQ list; the returned false
 * tells ExpandableListView that the tap was not consumed.
 */
package com.tg.spicecoastmarathon.fragments;

import android.view.View;
import android.widget.ExpandableListView;

class FaqChildClickListener implements ExpandableListView.OnChildClickListener {
	 final FaqFragment fragment;
	 FaqChildClickListener(final FaqFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition,
			final int childPosition, final long id) {
		// Child clicks are not handled.
		return false;

	}
}
