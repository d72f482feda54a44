/*
 * Runs the feedback send off the UI thread. onPreExecute shows a progress dialog, doInBackground
 * calls the fragment's sendFeedbackMail with fixed credentials, recipient and host, and
 * onPostExecute passes the returned text to showResult. The raw AsyncTask types are bridged
 * through the two typed helpers.
 */
package com.tg.spicecoastmarathon.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.tg.spicecoastmarathon.baseclass.DialogFactory;
import com.tg.spicecoastmarathon.util.NetworkUtils;

import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Timer;

import org.apache.http.conn.ConnectTimeoutException;

class SendMailTask extends AsyncTask {
	public ProgressDialog progressDialog;
	Timer timer=new Timer();
	String result=null;
	String errorMessage=null;
	String subject,body;
	final FeedbackFragment feedbackFragment;

	public SendMailTask(FeedbackFragment feedbackFragment,String subject,String body) 
	{
		this.feedbackFragment=feedbackFragment;
		// The dialog is built in the constructor, so the task must be created while the fragment
		// is attached to an activity.
		progressDialog=DialogFactory.createProgressDialog(feedbackFragment.getActivity());
		this.subject=subject;
		this.body=body;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.show();
	}

	protected String sendInBackground(Void... params) {

		try {

			result=feedbackFragment.sendFeedbackMail("SMTP_USERNAME", "SMTP_PASSWORD","feedback@organizer.example", "smtp.gmail.com", this.subject,
					this.body);

		}catch (UnknownHostException e) {
			e.printStackTrace();
			errorMessage="Check your internet connection....";
		}
		catch(UnknownServiceException e){
			errorMessage="Server not found....Try again later";
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			errorMessage="Connection time out....Try again later";
		}
		// Returns the mail outcome text if the call returned, or otherwise the error text set by
		// the matching catch.
		return result!=null?result:errorMessage;

	}

	/**
	 * Runs on the UI thread. It shows the outcome, clears the form and closes the activity whether
	 * the send succeeded or not. If the fragment left its activity meanwhile, that activity and
	 * its dialog window are gone already.
	 */
	protected void showResult(String result) {
		super.onPostExecute(result);
		if(progressDialog != null && feedbackFragment.getActivity() != null)
		{
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}

		}
		NetworkUtils.showToast(feedbackFragment.context, result);
		feedbackFragment.bodyField.setText("");
		feedbackFragment.subjectField.setText("");
		if(feedbackFragment.getActivity() != null)
			feedbackFragment.getActivity().finish();
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// The cast works because execute is called with new Void[0], so the varargs array passed
		// in is itself a Void[].
		return sendInBackground((Void[])arg0);
	}

	@Override
	protected void onPostExecute(Object arg0) {
		showResult((String) arg0);

	}

}
