/*
 * Collapse callback registered by the fragment. It takes no action and does not reset the expand
 * listener's remembered group.
 */
package com.tg.spicecoastmarathon.fragments;

import android.widget.ExpandableListView;

class FaqGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

	final FaqFragment fragment;
	FaqGroupCollapseListener(final FaqFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onGroupCollapse(final int groupPosition) {

	}
}
