/*
 * On each group expansion, collapses the group recorded at the previous expansion through the
 * fragment's list view, then records the new position.
 */
package com.tg.spicecoastmarathon.fragments;

import android.widget.ExpandableListView;

class FaqGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final FaqFragment fragment;
	int expandedGroup;
	FaqGroupExpandListener(final FaqFragment fragment) {
		this.fragment=fragment;
		// -1 marks that nothing has been expanded yet; the first expansion still passes -1 to
		// collapseGroup.
		this.expandedGroup=-1;
	}

	@Override
	public void onGroupExpand(final int groupPosition) {

		// Keep only one group expanded at a time.
		if (groupPosition != expandedGroup)
			fragment.faqListView.collapseGroup(expandedGroup);

		expandedGroup = groupPosition;
	}
}
