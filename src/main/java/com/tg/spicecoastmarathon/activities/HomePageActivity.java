/*
 * Home screen that animates four section buttons, shows a race countdown and starts push and
 * registration work. onCreate wires the views and registers messageReceiver for a broadcast
 * action. It then reads the GCM registration id and starts RegistrationTask when a network is
 * available. When the stored getServerTime flag is true, it runs ServerTimeTask, whose result
 * comes back through onServerTimeReceived into startCountdown. startCountdown turns that time, or
 * the device clock on known errors, into the milliseconds left before a fixed race start and
 * starts a RaceCountdownTimer.
 */
package com.tg.spicecoastmarathon.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings.Secure;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.tasks.ServerTimeTask;
import com.tg.spicecoastmarathon.listeners.ServerTimeListener;
import com.tg.spicecoastmarathon.baseclass.DialogFactory;
import com.tg.spicecoastmarathon.fragments.activities.MainActivity;
import com.tg.spicecoastmarathon.util.NetworkUtils;

import java.util.Date;

public class HomePageActivity extends Activity implements View.OnClickListener,ServerTimeListener  {
	ImageView timingLogo;
	TextView daysText, hoursText, minutesText, secondsText, loadingText;
	TextView daysLabel, hoursLabel, minutesLabel, secondsLabel;
	long days;
	long hours;
	long minutes;
	long seconds;
	Button mapsButton,aboutUsButton,raceInfoButton,resultsButton;
	ProgressDialog progressDialog;
	RegistrationTask registrationTask;
	AuxiliaryTask auxiliaryTask;
	String gcmRegId;
	ServerTimeTask serverTimeTask;
	boolean firstTimeRun;
	String androidId;
	String versionName = "";
	String packageName = "";
	String storeUrl = "";
	boolean serverTimeEnabled;
	LinearLayout timerLayout;
	LinearLayout loadingLayout;
	String placeholder = "";
	/**
	 * Epoch milliseconds used as the countdown origin; it stays 0 until startCountdown sets it.
	 */
	long startTimeMillis = 0;
	/**
	 * Raw ServerTimeTask result: either one of the known error messages or an epoch time in
	 * seconds.
	 */
	String serverTime = null; 
	CountDownTimer countdownTimer;

	private void startCountdown(){

		long raceTimeMillis = 0;
		// The deprecated Date constructor takes the year minus 1900 and a zero-based month, and
		// reads the fields in the device's default time zone.
		Date raceDate = new Date(116, 10, 13, 05, 30, 00);  //Race start date and time
		if(serverTime!=null){
			timerLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			// On either known error the device clock is used instead of server time. The
			// connectivity case also warns that the countdown depends on the device clock being
			// right.
			if(serverTime.equalsIgnoreCase("Problem fetching data from server,please try again")){
				
				startTimeMillis = System.currentTimeMillis();
			}
			else if(serverTime.equalsIgnoreCase("Requires internet connection, please check your settings")){
				NetworkUtils.showAlert(HomePageActivity.this, "Unable to connect to internet, verify device time is correct as the countdown to the race is calculated based on current device time");
				startTimeMillis = System.currentTimeMillis();
			}
			else{
			// Otherwise the string is epoch seconds, trimmed and multiplied by 1000 to get
			// milliseconds. A non-numeric value throws NumberFormatException here.
			startTimeMillis = (Long.parseLong(serverTime.trim()))*1000L;
			}
		}
		Date serverCurrentTime = new Date(startTimeMillis);
		// Milliseconds until race start. Example: a server time 1000 seconds before the start
		// gives 1,000,000. The value is negative once the start has passed.
		raceTimeMillis = raceDate.getTime() - serverCurrentTime.getTime();
		// Ticks every 1000 ms. The timer is kept in a field so onDestroy can cancel it.
		countdownTimer = new RaceCountdownTimer(HomePageActivity.this,raceTimeMillis, 1000).start();
	} 
	/**
	 * The dialog is not cancelable, so only the Ok button with HomeOkListener closes it.
	 */
	final void showMessageDialog(String msg){
		TextView headerContentView = new TextView(getApplicationContext());
		headerContentView.setText(msg);
		headerContentView.setPadding(10, 15, 10,
				10);
		headerContentView.setGravity(Gravity.CENTER_HORIZONTAL);
		headerContentView.setTextSize(18);
		headerContentView.setTextColor(Color.BLACK);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(HomePageActivity.this);
		alertDialog.setView(headerContentView);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("Ok", 
				new HomeOkListener(HomePageActivity.this));
		AlertDialog dialog = alertDialog.create();
		dialog.show();
		
	}
	private final BroadcastReceiver messageReceiver=new DrawerItemClickListener(HomePageActivity.this);
	/**
	 * Registers the device with GCM if needed and returns the registration id
	 */
	public String registerForGcm(Context context){
		GCMRegistrar.a(context);
		GCMRegistrar.b(context);

		String regId = GCMRegistrar.getRegistrationId(context);

		System.out.println("GCM Reg id is ======>"+regId);
		if (regId.equals("")) {
			GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
			System.out.println("GCM Reg id is ======>"+"blank");
			regId=GCMRegistrar.getRegistrationId(context);
			System.out.println("GCM Reg id is ======>"+regId);

		} else {
				Log.v("GCM Already register", "Already registered");

		}
		return regId;
	}
	/**
	 * Splits a remaining time in seconds into four fields, each unit subtracting the larger units
	 * already counted. Example: 90061 gives days 1, hours 25−24 = 1, minutes 1501−1440−60 = 1,
	 * seconds 1. It only sets fields and does not touch any view.
	 */
	public void updateCountdownFields(long timeRemaining) {

		days = (Math.round(timeRemaining) / 86400);
		hours = (Math.round(timeRemaining) / 3600) - (days * 24);
		minutes = (Math.round(timeRemaining) / 60 - (days * 60 * 24) - (hours * 60));
		seconds = Math.round(timeRemaining) % 60;
	}


	@Override
	public void onServerTimeReceived(String result) {
		// Stored before startCountdown runs, because that method reads the field.
		serverTime = result;
		startCountdown();
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		// Each section button opens MainActivity with a ToActivity extra naming the section to
		// show. The logo opens a web page through ACTION_VIEW.
		switch (v.getId()) {
		case R.id.linearLayoutAboutUs:
			intent = new Intent(HomePageActivity.this, MainActivity.class);
			intent.putExtra("ToActivity", "About Us");
			startActivity(intent);
			break;
			
		case R.id.imageViewTimingLogo:
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.timingindia.com/"));
			startActivity(i);

			break;
			
		case R.id.linearLayoutRaceInfo:
			intent = new Intent(HomePageActivity.this, MainActivity.class);
			intent.putExtra("ToActivity", "Race Info");
			startActivity(intent);
			break;
			
		case R.id.linearLayoutMaps:
			intent = new Intent(HomePageActivity.this, MainActivity.class);
			intent.putExtra("ToActivity", "Route Maps");
			startActivity(intent);
			break;
		
		case R.id.linearLayoutResults:
			intent = new Intent(HomePageActivity.this, MainActivity.class);
			intent.putExtra("ToActivity", "Results");
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home);		
		timerLayout = (LinearLayout) findViewById(R.id.linearLayoutTimer);
		Typeface robotoThin = Typeface.createFromAsset(getAssets(),"fonts/RalewayRegular.ttf");
		Typeface digital_7 = Typeface.createFromAsset(getAssets(),"fonts/digital_7.ttf");
		Typeface cuban = Typeface.createFromAsset(getAssets(),"fonts/ufonts.com_cuban-regular.ttf");
		Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
		Animation slideLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_from_left);
		Animation slideRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_from_right);
		aboutUsButton = (Button) findViewById(R.id.linearLayoutAboutUs);
		aboutUsButton.startAnimation(slideLeft);
		raceInfoButton = (Button) findViewById(R.id.linearLayoutRaceInfo);
		raceInfoButton.startAnimation(slideRight);
		mapsButton = (Button) findViewById(R.id.linearLayoutMaps);
		mapsButton.startAnimation(slideLeft);
		resultsButton = (Button) findViewById(R.id.linearLayoutResults);
		resultsButton.startAnimation(slideRight);

		loadingLayout = (LinearLayout) findViewById(R.id.linearLayoutloading);
		daysText = (TextView) findViewById(R.id.textViewCountdownTimerDays);
		hoursText = (TextView) findViewById(R.id.textViewCountdownTimerHours);
		minutesText = (TextView) findViewById(R.id.textViewCountdownTimerMinutes);
		secondsText = (TextView) findViewById(R.id.textViewCountdownTimerSeconds);
		loadingText = (TextView) findViewById(R.id.textViewLoading);
		daysLabel = (TextView) findViewById(R.id.textViewDays);
		hoursLabel = (TextView) findViewById(R.id.textViewHrs);
		minutesLabel = (TextView) findViewById(R.id.textViewMins);
		secondsLabel = (TextView) findViewById(R.id.textViewSecs);
		daysText.setText("00");
		hoursText.setText("00");
		minutesText.setText("00");
		secondsText.setText("00");
		daysText.setTypeface(cuban);
		hoursText.setTypeface(cuban);
		minutesText.setTypeface(cuban);
		secondsText.setTypeface(cuban);
		daysLabel.setTypeface(cuban);
		hoursLabel.setTypeface(cuban);
		minutesLabel.setTypeface(cuban);
		secondsLabel.setTypeface(cuban);
		loadingText.setTypeface(cuban);
		// These calls replace the plain typeface set just above with its bold style for the digit
		// fields and the loading text.
		daysText.setTypeface(cuban,Typeface.BOLD);
		hoursText.setTypeface(cuban,Typeface.BOLD);
		minutesText.setTypeface(cuban,Typeface.BOLD);
		secondsText.setTypeface(cuban,Typeface.BOLD);
		loadingText.setTypeface(cuban,Typeface.BOLD);
		aboutUsButton.setOnClickListener(this);
		mapsButton.setOnClickListener(this);
		raceInfoButton.setOnClickListener(this);
		resultsButton.setOnClickListener(this);
		// The receiver registered here is unregistered in onDestroy.
		registerReceiver(messageReceiver, new IntentFilter("com.ibee.myclassboard.pushnotifications.DISPLAY_MESSAGE"));
		gcmRegId = registerForGcm(this);
		Log.v("", "regId:: "+gcmRegId);
		progressDialog = DialogFactory.createProgressDialog(this);
		SharedPreferences runOnce = getSharedPreferences("prefs", Context.MODE_PRIVATE);
		firstTimeRun=runOnce.getBoolean("is_firsttime", false);
		androidId = Secure.getString(getContentResolver(),
                Secure.ANDROID_ID);

		// If the package lookup fails, versionName and storeUrl keep their empty defaults.
		try {
			packageName = getApplicationContext().getPackageName();
			versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
			storeUrl = "https://play.google.com/store/apps/details?id=" +packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		registrationTask = new RegistrationTask(this);
		// The task is always created but only started when a network is available.
		if(NetworkUtils.isNetworkAvailable(this))
			registrationTask.execute();
		timingLogo=(ImageView) findViewById(R.id.imageViewTimingLogo);	
		timingLogo.setOnClickListener(this);
		SharedPreferences preferences = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
		// Defaults to true, so the server-time request runs unless the preference was stored as
		// false. When false, the timer is hidden and a fixed message is shown in its place.
		serverTimeEnabled = preferences.getBoolean("getServerTime", true);
		if(serverTimeEnabled){
			serverTimeTask = new ServerTimeTask(this);
			serverTimeTask.execute();
			serverTimeTask.listener = this;
		}
		else{
			timerLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingText.setText("Thank You Kochi");
		}
	}
	@Override
	protected void onDestroy() {
		// Cancelling stops any further ticks once the activity is gone; the null check covers the
		// case where startCountdown never ran.
		if (countdownTimer != null)
			countdownTimer.cancel();
		// unregisterReceiver throws if the receiver is not registered. The empty catch ignores
		// that and any failure from GCMRegistrar.c, so super.onDestroy still runs.
		try {
			unregisterReceiver(messageReceiver);
			GCMRegistrar.c(this);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void onPause(){

		super.onPause();
		// Dismisses the progress dialog when leaving the foreground and drops the reference, so
		// later pauses skip it.
		if (progressDialog != null
				&& progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}

	}
}
