/*
 * Posts form parameters to the events service on a worker thread and turns the JSON reply into
 * EventInfo objects for a CategoriesListener2. The constructor builds the progress dialog,
 * onPreExecute shows it, and deliverEvents dismisses it on the UI thread. Every failure path
 * returns a list holding an EventInfo that carries only a user message, so the listener has to
 * tell real events from messages. These paths are no network, a null reply, the timeout marker, a
 * "failed" status and a parse exception. The public listener field must be assigned before the
 * task finishes.
 */
package com.tg.spicecoastmarathon.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tg.spicecoastmarathon.baseclass.DialogFactory;
import com.tg.spicecoastmarathon.listeners.CategoriesListener2;
import com.tg.spicecoastmarathon.model.EventInfo;
import com.tg.spicecoastmarathon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class EventsFetchTask extends AsyncTask<Void,Long, List<EventInfo>> {
	public CategoriesListener2 listener = null;
	public ProgressDialog progressDialog;
	Context context;
	List<NameValuePair> params;
	List<EventInfo> results;
	public static String TAG = EventsFetchTask.class.getName();
	/**
	 * Set only when reading the reply throws; it moves deliverEvents to the branch that calls the
	 * listener without checking the list size.
	 */
	boolean failed;
	public EventsFetchTask(Activity ctx,List<NameValuePair> arg) {
		this.context = ctx;
		this.params = arg;
		this.progressDialog = DialogFactory.createProgressDialog(this.context);
	}
	
	@Override
	protected void onPreExecute() {  
		super.onPreExecute();  
		progressDialog.show();
	
	}
	
	/**
	 * Runs on the worker thread through doInBackground, and it resets results on each call.
	 */
	protected List<EventInfo> fetchEvents(Void... arg0) {
		results = new ArrayList<EventInfo>();
		if (NetworkUtils.isNetworkAvailable(context)) {

			String responseString = NetworkUtils
					.postForm(
							"http://www.results-host.example/server/service_events.php",
							params);
			Log.d(TAG, "Response recieved " + responseString);
			if (responseString == null) {
				EventInfo tempEvent = new EventInfo();
				tempEvent
						.setMessage("Your internet connection is down, please retry");
				results.add(tempEvent);
				return results;
			}
			try {
				// A reply equal to the text "ConnectTimeoutException", ignoring case, is handled
				// as a timeout marker, not as JSON.
				if (responseString.equalsIgnoreCase("ConnectTimeoutException")) {

					EventInfo tempEvent = new EventInfo();
					tempEvent
							.setMessage("Problem fetching data from server,please try again");
					results.add(tempEvent);
					return results;
				}
				
				JSONObject responseObj = new JSONObject(responseString);
				// A missing status key throws a JSONException, which is caught below and ends in
				// the fallback message.
				if (!(responseObj.get("status").equals("failed"))) {
					JSONArray marathons = responseObj
							.getJSONArray("eventdata");
					
					// Each element needs id, eventname and event_table. If one is missing, the
					// exception leaves the events added so far in results, and the fallback
					// message is appended after them.
					for (int i = 0; i < marathons.length(); i++) {
						JSONObject eventItem = marathons.getJSONObject(i);
						int eventId = eventItem.getInt("id");
						String eventName = eventItem.getString("eventname");
						String eventTableName = eventItem.getString("event_table");
						EventInfo tempEvent = new EventInfo();
						tempEvent.setId(eventId);
						tempEvent.setEventName(eventName);
						tempEvent.setEventTable(eventTableName);
						
						results.add(tempEvent);
						
					}
					return results;
				} else {

					EventInfo tempEvent = new EventInfo();
					tempEvent
							.setMessage("Results will be displayed here post run, only after the organiser approves");
					results.add(tempEvent);
					return results;
				}
			} catch (Exception e) {
				failed = true;
			}
		}
		// Reached when offline or when the response could not be parsed
		EventInfo tempEvent = new EventInfo();
		tempEvent
				.setMessage("Requires internet connection, please check your settings");
		results.add(tempEvent);
		return results;

	}
	
	@Override
	protected List<EventInfo> doInBackground(Void... params) {
		return fetchEvents(params);
	}
	
	@Override
	protected void onPostExecute(List<EventInfo> result) {
		deliverEvents(result);
	}

	/**
	 * Both branches dismiss the dialog; they differ only in whether an empty list still reaches
	 * the listener.
	 */
	protected void deliverEvents(List<EventInfo> result) {
		super.onPostExecute(result);
		// After a failure the listener gets the fallback message that fetchEvents stored.
		if (!failed) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// A successful reply with an empty eventdata array gives an empty list, so the
			// listener is not called, although the dialog closes.
			if (result != null && result.size() > 0) {
				listener.onEventsReceived(result);
			}
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			listener.onEventsReceived(result);
		}
	}
}
