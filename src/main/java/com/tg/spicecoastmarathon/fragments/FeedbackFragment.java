/*
 * Collects a subject and a body from the user and mails them as feedback. onActivityCreated stores
 * the application context and finds the form views, then wires the send and cancel buttons only
 * when NetworkUtils reports a network; otherwise it shows a dialog whose Ok closes the activity. A
 * valid send hides the keyboard and starts SendMailTask, whose background thread calls
 * sendFeedbackMail and whose result step clears the form and finishes the activity. The context
 * field is shared by the dialog, the toasts and the account lookup, so these must run after
 * onActivityCreated.
 */
package com.tg.spicecoastmarathon.fragments;

import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import android.accounts.Account;
import android.accounts.AccountManager;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.util.NetworkUtils;

import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Properties;

import org.apache.http.conn.ConnectTimeoutException;

public class FeedbackFragment extends Fragment implements View.OnClickListener {
	ImageView sendView,cancelView,timingLogo;
	EditText subjectField,bodyField;
	Context context;
	/**
	 * Builds a styled message dialog that cannot be cancelled, so the only way out is Ok, whose
	 * listener finishes the host activity; every call therefore ends the screen.
	 */
	private void showMessageDialog(String message) {
		
		
		// The text view is made with the application context, while the builder uses the activity
		// because a dialog needs an activity window.
		final TextView tv=new TextView(context);
		Typeface tf=Typeface.createFromAsset(context.getAssets(),"fonts/RalewayRegular.ttf");
		tv.setTypeface(tf);
		tv.setText(message);
		tv.setPadding(10, 15, 10,10);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setTextSize(18);
		tv.setTextColor(Color.BLACK);
		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
		builder.setView(tv);
		builder.setCancelable(false);
		builder.setPositiveButton("Ok",new FeedbackDialogListener(this));
		builder.create().show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, 
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.feedbackform, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
	
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context=getActivity().getApplicationContext();
		bodyField=(EditText) getView().findViewById(R.id.editTextFeedBackFormBody);
		subjectField=(EditText) getView().findViewById(R.id.editTextFeedBackFormSubject);
		sendView=(ImageView) getView().findViewById(R.id.imageViewSend);
		cancelView=(ImageView) getView().findViewById(R.id.imageViewCancel);


		if(NetworkUtils.isNetworkAvailable(context))
		{
			// Without a network these listeners are never set, so taps on send and cancel do
			// nothing behind the dialog.
			sendView.setOnClickListener(this);
			cancelView.setOnClickListener(this);
			
			
		}
		else
		{
			showMessageDialog("Requires internet connection, please check your settings");
		}
		
		timingLogo=(ImageView) getView().findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);

	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onClick(View view) {
		switch (view.getId())
		{
		case R.id.imageViewSend:

			String subject=subjectField.getText().toString();
			String body=bodyField.getText().toString();
			// Only fully empty fields or a field that is exactly one space are rejected; for
			// example, a subject of two spaces passes and is sent.
			if(body.length()==0 || subject.length()==0 || subject.equalsIgnoreCase(" ") || body.equalsIgnoreCase(" "))
			{
				NetworkUtils.showToast(context, "No fields should be empty");

			}
			else 
			{
				try {

					InputMethodManager inputManager = (InputMethodManager)
							getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
					inputManager.hideSoftInputFromWindow(bodyField.getWindowToken(), 0);
					// The task is created here on the UI thread because its constructor builds a
					// progress dialog from the fragment's activity.
					SendMailTask sendTask=new SendMailTask(this,subject,body);
					sendTask.execute(new Void[0]);

				} catch (Exception e) {
					// Any exception from hiding the keyboard or starting the task is only logged,
					// and the form keeps what was typed.
					Log.e("SendMail", e.getMessage(), e);
				}

			}

			break;
		case R.id.imageViewCancel:
			// Cancel only clears the two fields and does not close the screen.
			bodyField.setText("");
			subjectField.setText("");
			break;
		case R.id.imageViewTimingLogo:
			// Opens the external page through whichever app handles ACTION_VIEW for a web address.
			Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.results-partner.example/"));
			startActivity(intent);
			break;

		}
	}

	/**
	 * Sends the feedback over SMTP on the calling thread, and is called from the task's background
	 * thread. user is the login user and sender address. Auth, address and message failures are
	 * returned as user-facing text; network failures are thrown instead.
	 */
	protected String sendFeedbackMail(String user, String password,String to, 
			String host, String subject,
			String body) throws UnknownHostException, UnknownServiceException, ConnectTimeoutException {
		String response = "";
		// The mail settings are written into the process-wide system properties object, so they
		// stay set after this method returns.
		Properties props = System.getProperties();
		String accountName="";
		// The first Google account on the device is appended to the message as the sender
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google"); 
		// With no account of that type, accountName stays empty and the body ends with "From : "
		// followed by nothing.
		if (accounts.length > 0) {
			accountName=accounts[0].name;
			Log.v("email fetched",""+accountName);
		
		}
		
		props.setProperty("mail.smtp.host", host);
		props.put("mail.smtp.starttls.enable", "true");
		props.put("mail.smtp.user", user);
		props.put("mail.smtp.password", password);
		// Port 25 is used with STARTTLS enabled, so the connection is upgraded to TLS when the
		// server offers it.
		props.put("mail.smtp.port", "25");
		props.put("mail.smtp.auth", "true");


		// After the session is created, the message is addressed from user to the recipient, given
		// a subject and a body, and sent over an authenticated connection to the host.
		Session session = Session.getInstance(props,null);
		Transport transport = null;
		try {
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(user));
			message.setRecipient(Message.RecipientType.TO,new InternetAddress(to));
			message.setSubject(subject);
			message.setText(body+"\n \n"+"From : "+accountName);
			transport = session.getTransport("smtp");
			transport.connect(host, user, password);
			transport.sendMessage(message, message.getAllRecipients());
			response = "Feedback sent successfully...";
		} catch (AuthenticationFailedException authEx) {
			authEx.printStackTrace();
			response = "Check your username and password...";
		} catch (AddressException addressEx) {
			addressEx.printStackTrace();
			response = "Check your to address...";

		} catch (MessagingException messageEx) {
			messageEx.printStackTrace();
			response = "Check your message format..."; 

		} finally {
			// The connection is closed whether or not the message went through.
			try {
				if (transport != null)
					transport.close();
			} catch (MessagingException closeEx) {
				closeEx.printStackTrace();
			}
		}

		return response;
	}
}
