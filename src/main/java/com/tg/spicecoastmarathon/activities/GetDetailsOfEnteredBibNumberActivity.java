/*
 * Fetches one runner's result for the event table and bib/name passed in the launching Intent, and
 * shows it as a two-column table of labels and values. onCreate reads the extras and sends them as
 * the event_table and bibname parameters to FetchResultsTask, with this activity as its listener.
 * onResultsReceived then takes one of three paths. A list that does not hold exactly one entry is
 * forwarded to ListOfSearchedBIBActivity. A single entry carrying a known status message opens an
 * error dialog. Otherwise the single entry is drawn row by row by showRunnerDetails into
 * tableRoot. onPause closes the task's progress dialog if it is still showing.
 */
package com.tg.spicecoastmarathon.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.tasks.FetchResultsTask;
import com.tg.spicecoastmarathon.listeners.ResultsListener;
import com.tg.spicecoastmarathon.model.RunnerResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("ResourceAsColor") public class GetDetailsOfEnteredBibNumberActivity extends Activity implements View.OnClickListener,ResultsListener {

	TextView headerText;
	TableLayout tableRoot;
	ImageView homeButton;
	List<RunnerResult> runners;
	ImageView timingLogo;
	ImageView backArrow;
	FetchResultsTask dataTask;
	/**
	 * Stays null when the Intent has no extras, and is then still sent as the event_table
	 * parameter.
	 */
	String eventTable=null;
	String bibNumber=null;
	ImageButton backButton;

	/**
	 * Method to initialize the back button and set its click listener
	 */
	private void initBackButton() {
		// The view id must exist in the particularrunnerdetailsnew layout, because initBackButton
		// is only called after setContentView in onCreate.
		backButton = (ImageButton) findViewById(R.id.imageViewBackButton);
		backButton.setOnClickListener(this);
	}
	/**
	 * Method to create the layout to display the runner result
	 * @param result class object obtained from the server
	 */
	private void showRunnerDetails(final RunnerResult result) {
		// Next free slot in headerArray/valueArray. Only non-empty values advance it, so both
		// arrays are filled in the same order and any unused trailing slots stay null.
		int count = 0;
		// One density-independent pixel converted to real pixels for this screen. It is used below
		// to scale the left margin of each label.
		int margin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, getResources().getDisplayMetrics());	
		String bibNo = result.getBib();
		String name = result.getName();
		String category = result.getCategory();
		String gender = result.getGender();
		String splitTime1= result.getSplit1();
		String splitTime2= result.getSplit2();
		String splitTime3= result.getSplit3();
		String splitTime4= result.getSplit4();
		String splitTime5= result.getSplit5();
		String splitTime6= result.getSplit6();
		String splitTime7= result.getSplit7();
		String splitTime8= result.getSplit8();
		String splitTime9= result.getSplit9();
		String splitDistance1= result.getSplitDistance1();
		String splitDistance2= result.getSplitDistance2();
		String splitDistance3= result.getSplitDistance3();
		String splitDistance4= result.getSplitDistance4();
		String splitDistance5= result.getSplitDistance5();
		String splitDistance6= result.getSplitDistance6();
		String splitDistance7= result.getSplitDistance7();
		String splitDistance8= result.getSplitDistance8();
		String splitDistance9= result.getSplitDistance9();
		String certificate_url= result.getCertificateUrl();
		String share_url= result.getShareUrl();
		String netTime = result.getNetTime();
		String grossTime = result.getGrossTime();
		String overAllRank = result.getRank();
		String genderRank = result.getGenderRank();
		String categoryRank = result.getCategoryRank();
		// outReportData and reportHeaders are parallel arrays. Indexes 7 to 15 hold the nine
		// splits, which is why the loop matches i 7..15 to splitDistance1..9. Adding or reordering
		// a field means changing both arrays and those index checks together.
		String outReportData[] = new String[] { bibNo, name, gender,
				category, overAllRank,genderRank, categoryRank,
				splitTime1,splitTime2,splitTime3,splitTime4,splitTime5,splitTime6,splitTime7,splitTime8,splitTime9,netTime,grossTime,certificate_url,share_url }; 
		String reportHeaders[] = new String[] { "Bib No", "Name", "Gender",
				"Category", "Over all Rank", "Gender Rank", "Category Rank",
				"Split 1","Split 2","Split 3","Split 4","Split 5","Split 6","Split 7","Split 8","Split 9","Net Time","Gross Time","Certificate Url","Share Url" };
		String [] headerArray = new String[reportHeaders.length];
		String [] valueArray = new String[outReportData.length];
		for (int i = 0; i < outReportData.length; i++) {
			String str = outReportData[i];
			String header = reportHeaders[i];
			// A null or empty value is dropped along with its header. A split's distance suffix is
			// only added when the split time itself is present. Example: split3 "01:02:10" with
			// splitDistance3 "15" gives the header "Split 3 @ 15KM"; with an empty distance it
			// stays "Split 3".
			if(str!=null && !(str.equals(""))){
				if(i == 7){
					if(splitDistance1!=null && !(splitDistance1.equals("")))
					{
						header = header + " @ " + splitDistance1+"KM";
					}

				}
				else if(i == 8){
					if(splitDistance2!=null && !(splitDistance2.equals("")))
					{
						header = header + " @ " + splitDistance2+"KM";
					}
				}
				else if(i == 9){
					if(splitDistance3!=null && !(splitDistance3.equals("")))
					{
						header = header + " @ " + splitDistance3+"KM";
					}
				}
				else if(i == 10){
					if(splitDistance4!=null && !(splitDistance4.equals("")))
					{
						header = header + " @ " + splitDistance4+"KM";
					}
				}
				else if(i == 11){
					if(splitDistance5!=null && !(splitDistance5.equals("")))
					{
						header = header + " @ " + splitDistance5+"KM";
					}

				}
				else if(i == 12){
					if(splitDistance6!=null && !(splitDistance6.equals("")))
					{
						header = header + " @ " + splitDistance6+"KM";
					}
				}
				else if(i == 13){
					if(splitDistance7!=null && !(splitDistance7.equals("")))
					{
						header = header + " @ " + splitDistance7+"KM";
					}
				}
				else if(i == 14){
					if(splitDistance8!=null && !(splitDistance8.equals("")))
					{
						header = header + " @ " + splitDistance8+"KM";
					}
				}
				else if(i == 15){
					if(splitDistance9!=null && !(splitDistance9.equals("")))
					{
						header = header + " @ " + splitDistance9+"KM";
					}
				}
				headerArray[count] = header;
				valueArray[count] = str;
				count++;
			}
		}				
		/**
		 * Array for details
		 */
		List<String> nonEmptyValues = new ArrayList<String>();
		// valueArray already holds only non-empty values followed by nulls, so this filter just
		// removes the trailing null slots. As a result runnerDetails[i] still lines up with
		// headerArray[i].
		for (String str : valueArray) {
			if (str != null && str.length() > 0){
				nonEmptyValues.add(str);
			}
		}
		String[] runnerDetails = nonEmptyValues.toArray(new String[nonEmptyValues.size()]);
		// Each value produces a coloured separator row followed by its label/value row. After the
		// last value, one extra black closing line is appended.
		for (int i = 0; i < runnerDetails.length; i++) 
		{
			try {
				/** Creating a TableRow dynamically **/
				TableRow tableRow = new TableRow(this);
				// Weight 1.0 on the row and on both cells lets the label and value columns share
				// the row width.
				tableRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,1.0f));
				tableRow.setPadding(0, 0, 0, 12);
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1.0f);
				// The left margin is 15 dp, scaled by margin, while the other three margins are
				// raw pixels.
				params.setMargins(15*margin, 15, 15, 15); 
				TextView header = new TextView(this);
				Typeface face=Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
				header.setLayoutParams(params);
				header.setTextColor(Color.parseColor("#000000"));
				header.setTypeface(Typeface.DEFAULT_BOLD);
				header.setGravity(android.view.Gravity.LEFT);
				header.setTypeface(face);
				header.setText(headerArray[i]);

				//	Setting parameters for Body details.
				LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1.0f);
				params2.setMargins(10, 15, 0, 15);
				TextView details = new TextView(this);
				details.setLayoutParams(params2);
				details.setTextColor(Color.parseColor("#000000"));
				details.setTypeface(Typeface.DEFAULT_BOLD);
				details.setGravity(android.view.Gravity.LEFT);
				details.setTypeface(face);
				// The two URL rows are recognised by their header text, so the "Certificate Url"
				// and "Share Url" headers must not change unless this check changes too. Their
				// value is shown as a "Click Here" link whose target is the URL.
				if(!(headerArray[i].equalsIgnoreCase("Certificate Url")) && !(headerArray[i].equalsIgnoreCase("Share Url"))){
					details.setText(runnerDetails[i]);
				}
				else{ 
					details.setClickable(true);
					// The movement method is set before setText. That makes the TextView store its
					// text as a Spannable, which the cast below relies on, and lets taps follow
					// the link.
					details.setMovementMethod(LinkMovementMethod.getInstance());
					details.setText(Html.fromHtml("<a href="+runnerDetails[i]+">" + "Click Here"+"</a>"));
					Spannable spans = (Spannable) details.getText(); 
					ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
					// Colours characters 0 to 10 red, which is exactly the length of "Click Here".
					spans.setSpan(fcs, 0, 10, 0);
				}
				tableRow.addView(header);
				tableRow.addView(details);

				//	Creating a horizontal Divider
				TableRow separatorRow = new TableRow(this);
				separatorRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				separatorRow.setBackgroundColor(Color.parseColor("#ed6d2f"));
				TextView separatorLine = new TextView(this);
				separatorLine.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,1));
				separatorRow.addView(separatorLine);
				// The separator row is added before the label/value row, so every entry appears
				// with a line above it.
				tableRoot.addView(separatorRow, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				//	Adding tablerow for the details to root tableLayout.
				tableRoot.addView(tableRow, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				if(i == runnerDetails.length-1 ){
					//	Creating a horizontal Divider
					TableRow closingRow = new TableRow(this);
					closingRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
					closingRow.setBackgroundColor(Color.parseColor("#000000"));
					TextView closingLine = new TextView(this);
					closingLine.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,1));
					closingRow.addView(closingLine);
					tableRoot.addView(closingRow, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				}
			} catch (Exception e) {
				System.out.println("exception is "+e.getMessage());
			}
		}

	}

	/**
	 * Method to create the layout to display the error messages
	 * @param data error message obtained from the server 
	 */
	private void showErrorDialog(String data){
		// Only the six known messages set any text, so any other string leaves the dialog body
		// empty.
		TextView headerContentView = new TextView(this);
		Typeface face=Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
		headerContentView.setTypeface(face);
		if (data.equalsIgnoreCase("Requires internet connection, please check your settings")) {
			headerContentView.setText("Requires internet connection, please check your settings");
		}
		else if (data.equalsIgnoreCase("Your internet connection is down, please retry")) {
			headerContentView.setText("Your internet connection is down, please retry");
		}
		else if (data.equalsIgnoreCase("Problem fetching data from server,please try again")) {
			headerContentView.setText("Problem fetching data from server,please try again");
		}
		else if (data.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves")) {
			headerContentView.setText("Results will be displayed here post run, only after the organiser approves");
		}
		else if (data.equalsIgnoreCase("Invalid BIB/Name")) {
			headerContentView.setText("Invalid BIB/Name");
			headerContentView.setGravity(android.view.Gravity.CENTER_VERTICAL);
		}
		else if (data.equalsIgnoreCase("To many participants found, please further refine your search")) {
			headerContentView.setText("To many participants found, please further refine your search");
		}
		headerContentView.setPadding(10, 15, 10,
				10);
		headerContentView.setGravity(Gravity.CENTER_HORIZONTAL);
		headerContentView.setTextSize(18);
		headerContentView.setTextColor(Color.BLACK);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				GetDetailsOfEnteredBibNumberActivity.this);
		alertDialog.setView(headerContentView);
		// The dialog is not cancelable, so the Ok button with DetailsOkListener is the only way to
		// close it.
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("Ok",
				new DetailsOkListener(GetDetailsOfEnteredBibNumberActivity.this));
		AlertDialog dialog = alertDialog.create();
		dialog.show();
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onResultsReceived(List<RunnerResult> results) {
		// When results is null, nothing at all is shown.
		runners=results;
		RunnerResult content=new RunnerResult();
		if(runners!=null){
			// Any count other than one, including zero, closes this screen and passes the whole
			// list to ListOfSearchedBIBActivity. The cast requires the list to be an ArrayList
			// whose items are Parcelable.
			if(!(runners.size()==1) ){
				finish();
				Intent searchedList = new Intent(getApplicationContext(), ListOfSearchedBIBActivity.class);
				searchedList.putParcelableArrayListExtra("SearchedList", (ArrayList<? extends Parcelable>) this.runners);
				startActivity(searchedList);
			}
			else {
				content = runners.get(0);
				// A non-null message on the single entry is treated as a server status rather than
				// a result. Messages not in this chain are ignored and leave the table empty.
				String status = content.getMessage();
				if (status != null) {
					if (status.equalsIgnoreCase("Problem fetching data from server,please try again")) {

						showErrorDialog("Problem fetching data from server,please try again");
					} else if (status.equalsIgnoreCase("Requires internet connection, please check your settings")) {

						showErrorDialog("Requires internet connection, please check your settings");
					} else if (status.equalsIgnoreCase("Your internet connection is down, please retry")) {

						showErrorDialog("Your internet connection is down, please retry");

					}else if (status.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves")) {

						showErrorDialog("Results will be displayed here post run, only after the organiser approves");
					}
					else if (status.equalsIgnoreCase("Invalid BIB/Name")) {

						showErrorDialog("Invalid BIB/Name");
					}
					else if (status.equalsIgnoreCase("To many participants found, please further refine your search")) {

						showErrorDialog("To many participants found, please further refine your search");
					}
				} else {
					// Only a real result gives the header its title and makes it a tap target that
					// closes this screen, handled in onClick.
					headerText = (TextView) findViewById(R.id.textViewHeaderMenu);		
					Typeface face = Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
					headerText.setTypeface(face);
					headerText.setText("Runner Information");
					headerText.setOnClickListener(this);		
					showRunnerDetails(content);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// The header text, back arrow and back button all simply finish. Home starts
		// HomePageActivity with CLEAR_TOP, which removes the activities above an existing home
		// instance. The logo opens a web page through ACTION_VIEW.
		switch (v.getId()) {
		case R.id.textViewHeaderMenu:
			finish();
			break;

		case R.id.imageViewHomeButton:
			intent = new Intent(getApplicationContext(),HomePageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		case R.id.imageViewBackArrow:
			finish();
			break;

		case R.id.imageViewTimingLogo:
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.timingindia.com/"));
			startActivity(i);
			break;
		case R.id.imageViewBackButton:
			finish();
			break;
		
		default:
			break;
		}

	}
	//Slide activity to left while opening
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sets the entry animation for this screen; onPause sets the matching exit animation.
		overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
		setContentView(R.layout.particularrunnerdetailsnew);
		/**Get the extras from previous activity  */
		Bundle extras = getIntent().getExtras(); 
		if(extras !=null)
		{
			eventTable = extras.getString("EVENTTABLE");
			bibNumber = extras.getString("BIBNUMBER");
		}
		backArrow = (ImageView) findViewById(R.id.imageViewBackArrow);
		backArrow.setOnClickListener(this);
		homeButton = (ImageView) findViewById(R.id.imageViewHomeButton);
		homeButton.setOnClickListener(this);
		
		// The bib/name is sent as-is, without trimming or validation; the server's reply decides
		// which path onResultsReceived takes.
		List<NameValuePair> params = new ArrayList<NameValuePair>(2);
		params.add(new BasicNameValuePair("event_table", eventTable));
		params.add(new BasicNameValuePair("bibname", bibNumber));
		
		// The listener is assigned after execute. tableRoot, found a few lines below, must be set
		// before a result arrives, because showRunnerDetails adds its rows to it.
		dataTask = new FetchResultsTask(GetDetailsOfEnteredBibNumberActivity.this,params);
		dataTask.execute();
		dataTask.listener = this;
		timingLogo=(ImageView) findViewById(R.id.imageViewTimingLogo);	
		timingLogo.setOnClickListener(this);
		tableRoot=(TableLayout) findViewById(R.id.tableLayoutRoot);
		initBackButton();
	}
	@Override
	protected void onPause(){
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
		super.onPause();
		// Closes the task's progress dialog when this screen leaves the foreground, and clears the
		// reference so it is not dismissed again.
		if (dataTask.progressDialog != null
				&& dataTask.progressDialog.isShowing()) {
			dataTask.progressDialog.dismiss();
			dataTask.progressDialog = null;
		}
	}

}
