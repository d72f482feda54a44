/*
 * Fetches the event's results and shows them as a list, or shows a dialog for a known status
 * message. onStart starts a CalendarTask with the event name as its only parameter and sets this
 * fragment as its listener, and onCalendarReceived then chooses between showResultsList and
 * showErrorDialog. Tapping a row opens ParticularYearResultsActivity for that entry's event and
 * year. onPause dismisses the task's progress dialog if it is still showing.
 */
package com.tg.spicecoastmarathon.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.activities.ParticularYearResultsActivity;
import com.tg.spicecoastmarathon.activities.adapters.ColoredTextAdapter;
import com.tg.spicecoastmarathon.listeners.CalendarListener;
import com.tg.spicecoastmarathon.model.CalendarEntry;
import com.tg.spicecoastmarathon.tasks.CalendarTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ResultsFragment extends Fragment implements View.OnClickListener,				
AdapterView.OnItemClickListener,CalendarListener {

	@SuppressWarnings("deprecation")
	private void showResultsList() {
		Log.d("response in activity", "------->" + results);
		listAdapter = new ColoredTextAdapter(context,results, activityName);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
	}

	private void showErrorDialog(String message) {

		final TextView tv=new TextView(context);
		Typeface tf=Typeface.createFromAsset(context.getAssets(),"fonts/RalewayRegular.ttf");
		tv.setTypeface(tf);
		// The text is set only when the message matches one of the four known texts, ignoring
		// case; any other message leaves the dialog body empty.
		if(message.equalsIgnoreCase("Requires internet connection, please check your settings"))
			tv.setText("Requires internet connection, please check your settings");
		else if(message.equalsIgnoreCase("Your internet connection is down, please retry"))
			tv.setText("Your internet connection is down, please retry");
		else if(message.equalsIgnoreCase("Problem fetching data from server,please try again"))
			tv.setText("Problem fetching data from server,please try again");
		else if(message.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves"))
			tv.setText("Results will be displayed here post run, only after the organiser approves");
		tv.setPadding(10, 15, 10,10);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setTextSize(18);
		tv.setTextColor(Color.BLACK);
		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
		builder.setView(tv);
		builder.setCancelable(false);
		// Ok cancels the dialog and finishes the host activity, and because the dialog cannot be
		// cancelled, each error shown closes the screen.
		builder.setPositiveButton("Ok",new ResultsDialogListener(this));
		builder.create().show();
	}

	ListAdapter listAdapter;
	ListView listView;
	List<CalendarEntry> results;
	String activityName;
	ImageView logoView;
	Context context;
	CalendarTask fetchTask;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, 
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.resultspage, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		context=getActivity().getApplicationContext();
		listView=(ListView) getView().findViewById(R.id.listViewResultsPage);
		activityName = "ResultsActivity";
		// This runs on every start, so coming back to this screen starts a new fetch.
		List<NameValuePair> parameters = new ArrayList<NameValuePair>(2);
		parameters.add(new BasicNameValuePair("eventname", "Spice Coast Marathon 2016"));
		fetchTask = new CalendarTask(getActivity(), parameters);
		fetchTask.execute(new Void[0]);
		fetchTask.listener=this;
		logoView=(ImageView) getView().findViewById(R.id.imageViewTimingLogo);
		logoView.setOnClickListener(this);

	}

	@Override
	public void onCalendarReceived(List<CalendarEntry> result) {
		results=	result;
		String status;
		// A null result is ignored, and neither a list nor a dialog appears.
		if(results!=null)
		{

			status = results.get(0).getMessage();
			// A one-entry list with a non-null message is treated as a status and not a result.
			// For example, one entry whose message is "Your internet connection is down, please
			// retry" opens that dialog, while one entry with a null message is shown as a one-row
			// list. A message that matches none of the four texts shows nothing.
			if (results.size()==1 && null !=status) {

				if(status.equalsIgnoreCase("Problem fetching data from server,please try again"))
				{
					showErrorDialog("Problem fetching data from server,please try again");

				}
				else if(status.equalsIgnoreCase("Requires internet connection, please check your settings"))
				{
					showErrorDialog("Requires internet connection, please check your settings");
				}
				else if(status.equalsIgnoreCase("Your internet connection is down, please retry"))
				{

					showErrorDialog("Your internet connection is down, please retry");
				}
				else if(status.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves"))
				{
					showErrorDialog("Results will be displayed here post run, only after the organiser approves");

				}

			}
			else
			{
				showResultsList();
			}

		}


	}

	@SuppressLint("NewApi") @Override
	public void onClick(View view) {
		switch (view.getId())
		{
		case R.id.imageViewTimingLogo:
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.results-partner.example/"));
			startActivity(intent);
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		view.setSelected(true);
		Intent intent=new Intent(context,ParticularYearResultsActivity.class);
		// The position indexes results directly, so it must be the same list that showResultsList
		// gave the adapter.
		intent.putExtra("MARATHONSNAME",results.get(position).getEvent());
		intent.putExtra("MARATHONSYEAR",results.get(position).getYear());
		startActivity(intent);


	}

	@Override
	public void onPause() {
		super.onPause();
		// The task's dialog is touched only if it is still showing; it is dismissed and the field
		// is cleared, so the dialog is gone once the fragment pauses mid-fetch.
		if(fetchTask.progressDialog != null)
			if(fetchTask.progressDialog.isShowing())
			{
				fetchTask.progressDialog.dismiss();
				fetchTask.progressDialog = null;
			}
	}
}
