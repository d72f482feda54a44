/*
 * Lists stored update notifications from a NotificationHelper and opens UpdateNotificationActivity
 * for the tapped one. onActivityCreated wires the logo and calls loadUpdates, which opens the
 * helper, queries the updates and attaches an UpdatesAdapter that reads the shared cursor;
 * onDestroyView closes both. When there are no rows, a dialog appears whose Ok finishes the
 * activity.
 */
package com.tg.spicecoastmarathon.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.activities.NotificationHelper;
import com.tg.spicecoastmarathon.activities.UpdateNotificationActivity;

public class UpdateListFragment extends Fragment implements View.OnClickListener,				
AdapterView.OnItemClickListener {
	ImageView logoView;
	NotificationHelper updatesDb;
	Cursor cursor;
	ListView listView;
	Context context;
	/**
	 * This is the row count at load time; the adapter asks the cursor directly.
	 */
	int rowCount;

	@SuppressWarnings({ "deprecation" })
	private void loadUpdates() {
		// The helper is opened here and the cursor stays open until the view is destroyed. The
		// adapter and item clicks read it directly.
		updatesDb=new NotificationHelper(context);
		updatesDb.open();
		listView=(ListView) getView().findViewById(R.id.listView1);
		cursor=updatesDb.queryUpdates();
		rowCount=cursor.getCount();
		if(rowCount==0)
		{
			AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
			builder.setMessage("No Updates avaliable");
			// The adapter is still attached below even when this dialog shows, leaving an empty
			// list behind it.
			builder.setPositiveButton("Ok",new NoUpdatesDialogListener(this));
			builder.create().show();

		}
		UpdatesAdapter adapter=new UpdatesAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, 
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.servertable, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		context=getActivity().getApplicationContext();
		logoView=(ImageView) getView().findViewById(R.id.imageViewTimingLogo);
		logoView.setOnClickListener(this);
		loadUpdates();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Both are closed here because the adapter and onItemClick read the cursor for as long as
		// the view exists.
		cursor.close();
		updatesDb.close();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageViewTimingLogo:
			Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.results-partner.example/"));
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The adapter also moves this shared cursor, so the position must be set before each read.
		// Columns 0, 1 and 2 are read as row id, message and description, which follows the
		// query's column order.
		cursor.moveToPosition(position);
		String message=cursor.getString(1);
		String description=cursor.getString(2);
		String rowId=cursor.getString(0);

		Intent in=new Intent(context,UpdateNotificationActivity.class);
		in.putExtra("RowId",rowId);
		in.putExtra("MessageReceivedIs", message);
		in.putExtra("DescriptionReceivedIs", description);

		startActivity(in);


	}
}
