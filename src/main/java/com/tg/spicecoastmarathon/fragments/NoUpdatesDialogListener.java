/*
 * Handles Ok in the no-updates dialog by finishing the activity that hosts the update list
 * fragment.
 */
package com.tg.spicecoastmarathon.fragments;

import android.content.DialogInterface;

class NoUpdatesDialogListener implements
		DialogInterface.OnClickListener {
	final UpdateListFragment fragment;
	NoUpdatesDialogListener(UpdateListFragment fragment) {
		this.fragment = fragment;
	
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		fragment.getActivity().finish();
		
	}
};
