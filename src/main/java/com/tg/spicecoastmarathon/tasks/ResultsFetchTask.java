/*
 * Posts form parameters to the event result service and groups the returned runners into a map
 * keyed by category for a ResultsListener2. Relay events read the "team" array into "TeamResults".
 * Other events read "male" and/or "female" into "Top5MenResults" and "Top5WomenResults" through
 * two helpers, which share resultJson and resultsByCategory with fetchResults. A failure is
 * reported as a map whose only key is the user message and whose value is null, so listeners have
 * to check for that shape. The progress dialog is shown before the request and dismissed when the
 * map is delivered.
 */
package com.tg.spicecoastmarathon.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.tg.spicecoastmarathon.baseclass.DialogFactory;
import com.tg.spicecoastmarathon.listeners.ResultsListener2;
import com.tg.spicecoastmarathon.model.RunnerResult;
import com.tg.spicecoastmarathon.util.DebugLog;
import com.tg.spicecoastmarathon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultsFetchTask extends AsyncTask<Void, Long, HashMap<String, List<RunnerResult>>> {
	public ResultsListener2 listener = null;
	public ProgressDialog progressDialog;
	Context context;
	/**
	 * Compared with "Relay" by calling equalsIgnoreCase on it, so it must be non-null whenever the
	 * reply parses.
	 */
	String eventType = null;
	List<NameValuePair> params;
	HashMap<String, List<RunnerResult>> resultsByCategory;
	public static String TAG = ResultsFetchTask.class.getName();
	boolean failed;
	/**
	 * Assigned in fetchResults before either parse helper runs, and both helpers read from it.
	 */
	JSONObject resultJson;
	List<RunnerResult> maleResults;
	List<RunnerResult> femaleResults;
	List<RunnerResult> teamResults;

	public ResultsFetchTask(Activity ctx, List<NameValuePair> arg, String eventType) {
		this.context = ctx;
		this.params = arg;
		this.eventType = eventType;
		this.progressDialog = DialogFactory.createProgressDialog(this.context);
	}
	
	/**
	 * A missing "male" key throws a JSONException, which is logged here, so no entry is put and
	 * fetchResults carries on. An empty array also adds no entry.
	 */
	private void parseMaleResults() {
		try {
			JSONArray maleArray = resultJson.getJSONArray("male");
			maleResults = new ArrayList<RunnerResult>();
			if(maleArray.length() > 0) {
				for(int i = 0; i < maleArray.length(); i++) {
					JSONObject tempObject = maleArray.getJSONObject(i);
					String bib = tempObject.optString("Bib");
					// optString returns "" for an absent field, so this check also falls back to
					// the lowercase "bib" key when "Bib" is missing.
					if(bib.equals("")){
						bib = tempObject.optString("bib");
					}
					String name = tempObject.optString("name");
					String time = tempObject.optString("chip_time");
					String rank = tempObject.optString("rank");
					RunnerResult tempResult = new RunnerResult();
					tempResult.setBib(bib);
					tempResult.setName(name);
					tempResult.setChipTime(time);
					tempResult.setRank(rank);
					maleResults.add(tempResult);
				}
				resultsByCategory.put("Top5MenResults", maleResults);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Follows the same rules as parseMaleResults, but reads the "female" key and stores the list
	 * under "Top5WomenResults".
	 */
	private void parseFemaleResults() {
		try {
			JSONArray femaleArray = resultJson.getJSONArray("female");
			femaleResults = new ArrayList<RunnerResult>();
			if(femaleArray.length() > 0) {
				for(int i = 0; i < femaleArray.length(); i++) {
					JSONObject tempObject = femaleArray.getJSONObject(i);
					String bib = tempObject.optString("Bib");
					if(bib.equals("")){
						bib = tempObject.optString("bib");
					}
					String name = tempObject.optString("name");
					String time = tempObject.optString("chip_time");
					String rank = tempObject.optString("rank");
					RunnerResult tempResult = new RunnerResult();
					tempResult.setBib(bib);
					tempResult.setName(name);
					tempResult.setChipTime(time);
					tempResult.setRank(rank);
					femaleResults.add(tempResult);
				}
				resultsByCategory.put("Top5WomenResults", femaleResults);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs on the worker thread and starts a fresh map on each call; the map is returned on every
	 * path.
	 */
	protected HashMap<String, List<RunnerResult>> fetchResults(Void... arg0) {
		resultsByCategory = new HashMap<String,List<RunnerResult>>();
		if (NetworkUtils.isNetworkAvailable(context)) {
			String responseString = NetworkUtils.postForm("http://results-host.example/server/event_result.service.php", params);
			DebugLog.logDebug(TAG, "Response recieved " + responseString);
			if (responseString == null) {
				resultsByCategory.put("Your internet connection is down, please retry", null);
				return resultsByCategory;
			}
			try {
				if (responseString.equalsIgnoreCase("ConnectTimeoutException")) {
					resultsByCategory.put("Problem fetching data from server,please try again", null);
					return resultsByCategory;
				}
				
				JSONObject responseObj = new JSONObject(responseString);

				if (!(responseObj.get("status").equals("failed"))) {
					resultJson = responseObj.getJSONObject("result");
					// The keys are collected only to count them and, when there is a single key,
					// to choose which helper to run.
					ArrayList<String> keys = new ArrayList<String>();
				    Iterator<String> it = resultJson.keys();
					while(it.hasNext()) {
						keys.add(it.next());
					}
					
					int categoryListCount = keys.size();
					
					// Relay events carry their results under "team"
					if(eventType.equalsIgnoreCase("Relay")) {
						// getJSONArray throws if "team" is absent; the catch below marks the task
						// failed, and the fallback message is stored.
						JSONArray teamArray = resultJson.getJSONArray("team");
						teamResults = new ArrayList<RunnerResult>();
						if(teamArray != null) {
							if(teamArray.length() > 0) {
								for(int i = 0; i < teamArray.length(); i++) {
									JSONObject tempObject = teamArray.getJSONObject(i);
									String bib = tempObject.optString("Bib");
									if(bib.equals("")){
										bib = tempObject.optString("bib");
									}
									String name = tempObject.optString("name");
									String time = tempObject.optString("chip_time");
									String rank = tempObject.optString("rank");
									RunnerResult tempResult = new RunnerResult();
									tempResult.setBib(bib);
									tempResult.setName(name);
									tempResult.setChipTime(time);
									tempResult.setRank(rank);
									teamResults.add(tempResult);
								}
							}
							// Unlike the male and female helpers, this puts "TeamResults" even
							// when the array is empty.
							resultsByCategory.put("TeamResults", teamResults);
						}
					} else {
						
						// With exactly two keys, for example {"male":[...],"female":[...]}, both
						// helpers run, and each looks up its own key. With zero or more than two
						// keys nothing is added, and the map comes back empty.
						if(categoryListCount == 2) {
							parseMaleResults();
							parseFemaleResults();
						} else if(categoryListCount == 1) {
							String categoryTopic = keys.get(0);
							if(categoryTopic.equalsIgnoreCase("male")) {
								parseMaleResults();
							} else if(categoryTopic.equalsIgnoreCase("female")) {
								parseFemaleResults();
							}
						}
					}
					// This can be an empty map, which deliverResults does not pass to the
					// listener.
					return resultsByCategory;
				} else {
					// The message is used as the map key with a null list, matching the other
					// failure entries.
					resultsByCategory.put("Results will be displayed here post run, only after the organiser approves", null);
					return resultsByCategory;
				}
			} catch (Exception e) {
				failed = true;
			}
		}
		// Reached when offline or when the response could not be parsed
		resultsByCategory.put("Requires internet connection, please check your settings", null);
		return resultsByCategory;

	}

	@Override
	protected HashMap<String, List<RunnerResult>> doInBackground(Void... params) {
		return fetchResults(params);
	}

	@Override
	protected void onPostExecute(HashMap<String, List<RunnerResult>> result) {
		deliverResults(result);
	}
	
	@Override
	protected void onPreExecute() {  
		super.onPreExecute();  
		progressDialog.show();
	}

	/**
	 * Called on the UI thread from onPostExecute, and it dismisses the dialog on both branches.
	 */
	protected void deliverResults(HashMap<String, List<RunnerResult>> result) {
		super.onPostExecute(result);
		if (!failed) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// An empty map closes the dialog without any listener call.
			if (result != null && result.size() > 0) {
				listener.onResultsReceived(result);
			}
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// An unreadable reply delivers the fallback message that fetchResults stored.
			listener.onResultsReceived(result);
		}
	}

}
