package com.tg.spicecoastmarathon.fragments;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Group click handler that leaves expanding and collapsing to the list's default behaviour.
 */
class FaqGroupClickListener implements ExpandableListView.OnGroupClickListener {
	/**
	 * Held but never read in this listener.
	 */
	private final FaqFragment fragment;
	FaqGroupClickListener(final FaqFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition,
			final long id) {
		// Returning false lets the list expand or collapse the group as usual.
		return false;

	}
}
