/*
 * Handles the Ok button of the feedback fragment's message dialog by cancelling the dialog and
 * then finishing the activity that hosts the fragment.
 */
package com.tg.spicecoastmarathon.fragments;

import android.content.DialogInterface;

class FeedbackDialogListener implements DialogInterface.OnClickListener {

	final FeedbackFragment feedbackFragment;

	FeedbackDialogListener(FeedbackFragment feedbackFragment) {
		this.feedbackFragment = feedbackFragment;
	}

	@Override
	public void onClick(DialogInterface s, int i) {
		s.cancel();
		feedbackFragment.getActivity().finish();
	}
};
