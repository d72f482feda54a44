/*
 * Sends a GET request for the server time on a worker thread and passes the raw response text to a
 * ServerTimeListener without parsing it. If the device is offline or the request returns null, a
 * user message replaces the reply and reaches the listener as the same String. The progress dialog
 * is built in the constructor, and deliverTime hides it if it is showing.
 */
package com.tg.spicecoastmarathon.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tg.spicecoastmarathon.baseclass.DialogFactory;
import com.tg.spicecoastmarathon.listeners.ServerTimeListener;
import com.tg.spicecoastmarathon.util.NetworkUtils;

public class ServerTimeTask extends AsyncTask<Void,Long, String> {
	public ServerTimeListener listener = null;
	public ProgressDialog progressDialog;
	Context context;
	public static String TAG = ServerTimeTask.class.getName();
	boolean failed;
	public ServerTimeTask(Activity ctx) {
		this.context = ctx;
		this.progressDialog = DialogFactory.createProgressDialog(this.context);
	}
	
	@Override
	protected void onPreExecute() {  
		super.onPreExecute();  
	}
	
	/**
	 * Never returns null: the offline case returns a message at once, and a null reply is replaced
	 * by a message.
	 */
	protected String fetchServerTime(Void... arg0) {
		String result;
		if (NetworkUtils.isNetworkAvailable(context)) {

			String responseString = NetworkUtils
					.getRequest(
							"http://www.results-host.example/server/getServerTime");
			Log.d(TAG, "Response recieved " + responseString);
			if (responseString == null) {
				responseString = "Problem fetching data from server,please try again";
			}
			result = responseString;
			
		} else {
			result = "Requires internet connection, please check your settings";
			return result;
		}
		return result;

	}
	
	@Override
	protected String doInBackground(Void... params) {
		return fetchServerTime(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		deliverTime(result);
	}

	protected void deliverTime(String result) {
		super.onPostExecute(result);
		if (!failed) {
			if (progressDialog != null && progressDialog.isShowing()) {
				// hide() only makes the dialog invisible and keeps it attached, unlike dismiss()
				// in the other tasks, so the same dialog can be shown again.
				progressDialog.hide();
			}
			
			// Because fetchServerTime never yields null, this check passes, and the listener is
			// called on every run that takes this branch.
			if (result != null) {
				listener.onServerTimeReceived(result);
			}
		} else if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.hide();
		}
	}
}
