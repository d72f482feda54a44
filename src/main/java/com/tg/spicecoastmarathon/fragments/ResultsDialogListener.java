/*
 * Handles Ok in the results error dialog: it cancels the dialog, then finishes the activity that
 * hosts the results fragment.
 */
package com.tg.spicecoastmarathon.fragments;

import android.content.DialogInterface;

class ResultsDialogListener implements DialogInterface.OnClickListener {
	final ResultsFragment fragment;

	ResultsDialogListener(ResultsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface s, int i) {
		s.cancel();
		fragment.getActivity().finish();
	}
};
