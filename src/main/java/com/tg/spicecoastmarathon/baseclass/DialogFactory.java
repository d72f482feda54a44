package com.tg.spicecoastmarathon.baseclass;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Builds the progress dialog that the fetch tasks show while they wait for a server.
 */
public class DialogFactory {

	public static ProgressDialog createProgressDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("Loading...");
		// Back cannot dismiss it, so the task that shows it must dismiss it.
		dialog.setCancelable(false);
		return dialog;
	}
}
