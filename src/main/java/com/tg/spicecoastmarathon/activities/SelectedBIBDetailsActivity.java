/*
 * Shows every non-empty field of one runner's result as a two-column table built in code. onCreate
 * reads the RunnerResult from the "SelectedResult" extra, wires the shared header and navigation
 * controls, finds the table and then calls populateDetails. populateDetails pairs each value with
 * a label and drops empty values while keeping the pairs aligned. It also adds split distances to
 * the split labels and renders the certificate and share URLs as red tappable links. Rows are
 * separated by thin orange lines and closed by a black one.
 */
package com.tg.spicecoastmarathon.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.model.RunnerResult;

import java.util.ArrayList;
import java.util.List;

public class SelectedBIBDetailsActivity extends Activity implements
		OnClickListener {

	TextView headerText;

	ImageView timingLogo;

	ImageView backArrow;

	ImageView homeButton;

	ImageButton backButton;

	TableLayout detailsTable;

	RunnerResult runner;

	private void setupBackButton() {
		backButton = (ImageButton) findViewById(R.id.imageViewBackButton);
		backButton.setOnClickListener(this);
	}

	private void populateDetails(RunnerResult runner) {

		// px is one density-independent pixel in screen pixels and is used only for the label's
		// left margin; on a 2.0 density screen px is 2, giving a 30 pixel left margin, while the
		// other margins stay raw pixels.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1, getResources().getDisplayMetrics());

		RunnerResult theRunner = new RunnerResult();

		theRunner = runner;

		String bibNo = theRunner.getBib();
		String name = theRunner.getName();
		String eventCategory = theRunner.getCategory();
		String gender = theRunner.getGender();
		String split1 = theRunner.getSplit1();
		String split2 = theRunner.getSplit2();
		String split3 = theRunner.getSplit3();
		String split4 = theRunner.getSplit4();
		String split5 = theRunner.getSplit5();
		String split6 = theRunner.getSplit6();
		String split7 = theRunner.getSplit7();
		String split8 = theRunner.getSplit8();
		String split9 = theRunner.getSplit9();
		String netTime = theRunner.getNetTime();
		String grossTime = theRunner.getGrossTime();
		String overallRank = theRunner.getRank();
		String categoryRank = theRunner.getCategoryRank();
		
		String split1Km = theRunner.getSplitDistance1();
		String split2Km = theRunner.getSplitDistance2();
		String split3Km = theRunner.getSplitDistance3();
		String split4Km = theRunner.getSplitDistance4();
		String split5Km = theRunner.getSplitDistance5();
		String split6Km = theRunner.getSplitDistance6();
		String split7Km = theRunner.getSplitDistance7();
		String split8Km = theRunner.getSplitDistance8();
		String split9Km = theRunner.getSplitDistance9();
		String certificateUrl=theRunner.getCertificateUrl();
		String  shareUrl=theRunner.getShareUrl();

		// members and memberslabels are parallel arrays of 20 entries, so the value at index i is
		// shown under label i. Splits sit at indexes 7 to 15, which the index checks in the loop
		// below depend on, so inserting a field here means shifting those checks too.
		String members[] = { bibNo, name, gender, eventCategory, overallRank,
				theRunner.getGenderRank(), categoryRank, split1, split2, split3, split4, split5,
				split6, split7, split8,split9, netTime, grossTime,certificateUrl,shareUrl };

		String memberslabels[] = { "Bib No", "Name", "Gender", "Category",
				"Over all Rank", "Gender Rank", "Category Rank", "Split 1",
				"Split 2", "Split 3", "Split 4", "Split 5", "Split 6",
				"Split 7", "Split 8", "Split 9", "Net Time", "Gross Time",
		    	"Certificate Url",	"Share Url" };

		// Both packed arrays are sized for all 20 fields, but only the first noOfRecords slots get
		// filled.
		String memberslabelsNew[] = new String[memberslabels.length];
		int noOfRecords = 0;

		String packedMembers[] = new String[members.length];

		// Packs non-empty values to the front of packedMembers, keeping each label at the same new
		// index in memberslabelsNew.
		for (int i = 0; i < members.length; i++) {
			String member = members[i];
			String label = memberslabels[i];

			// Null and empty values are skipped without advancing noOfRecords. Example: bib "101",
			// name "Ann", empty gender and category "10K" give packed values 101, Ann, 10K under
			// the labels Bib No, Name, Category.
			if (member != null && !member.equals("")) {

				// split labels get the distance of the split point when known
				if(i==7){
					 if(!(split1Km==null || split1Km.equals(""))){
						  label=label+" @ "+split1Km+"KM"; 
					 }
				}else if(i==8){
					 if(!(split2Km==null || split2Km.equals(""))){
						  label=label+" @ "+split2Km+"KM"; 
					 }
				}else if(i==9){
					 if(!(split3Km==null || split3Km.equals(""))){
						  label=label+" @ "+split3Km+"KM"; 
					 }
				}else if(i==10){
					 if(!(split4Km==null || split4Km.equals(""))){
						  label=label+" @ "+split4Km+"KM"; 
					 }
				}else if(i==11){
					 if(!(split5Km==null || split5Km.equals(""))){
						  label=label+" @ "+split5Km+"KM"; 
					 }
				}else if(i==12){
					 if(!(split6Km==null || split6Km.equals(""))){
						  label=label+" @ "+split6Km+"KM"; 
					 }
				}else if(i==13){
					 if(!(split7Km==null || split7Km.equals(""))){
						  label=label+" @ "+split7Km+"KM"; 
					 }
				}else if(i==14){
					 if(!(split8Km==null || split8Km.equals(""))){
						  label=label+" @ "+split8Km+"KM"; 
					 }
				}else if(i==15){
					 if(!(split9Km==null || split9Km.equals(""))){
						  label=label+" @ "+split9Km+"KM"; 
					 }
				}
				
				memberslabelsNew[noOfRecords] = label;

				packedMembers[noOfRecords] = member;
				noOfRecords++;
			}
		}

		List<String> memberslist = new ArrayList<String>();

		// Every entry kept in packedMembers is already non-empty, so this only drops the unused
		// trailing nulls; nonEmptyMembers[i] still lines up with memberslabelsNew[i].
		for (String s : packedMembers) {
			if (s != null && s.length() > 0) {
				memberslist.add(s);
			}
		}

		String[] nonEmptyMembers = new String[memberslist.size()];
		nonEmptyMembers = memberslist.toArray(nonEmptyMembers);

		// Each field adds an orange separator row followed by its data row, and the last field
		// also adds a black closing row, so three fields yield seven table rows.
		for (int i = 0; i < nonEmptyMembers.length; i++) {

			try {
				TableRow tableRow = new TableRow(this);
				tableRow.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
						1.0f));
				tableRow.setPadding(0, 0, 0, 12);

				TableRow.LayoutParams labelParams = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f);
				labelParams.setMargins(15 * px, 15, 15, 15);

				TextView labelText = new TextView(this);

				 Typeface custom_font = Typeface.createFromAsset(getAssets(),
				 "fonts/RalewayRegular.ttf");

				labelText.setLayoutParams(labelParams);
				labelText.setTextColor(Color.parseColor("#000000"));
				// This bold typeface is replaced by the custom font set a few lines down, so the
				// label ends up in the custom font; the same holds for the value text.
				labelText.setTypeface(Typeface.DEFAULT_BOLD);
				labelText.setGravity(Gravity.LEFT);

				labelText.setTypeface(custom_font);
				labelText.setText(memberslabelsNew[i]);

				TableRow.LayoutParams valueParams = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f);
				valueParams.setMargins(10, 15, 0, 15);

				TextView valueText = new TextView(this);

				valueText.setLayoutParams(valueParams);
				valueText.setTextColor(Color.parseColor("#000000"));
				valueText.setTypeface(Typeface.DEFAULT_BOLD);
				valueText.setGravity(Gravity.LEFT);
				
				valueText.setTypeface(custom_font);
				
				// URL fields are recognised by their label text, and the labels from indexes 18
				// and 19 never get a split suffix, so the exact comparison holds.
				if(memberslabelsNew[i].equalsIgnoreCase("Certificate Url") || memberslabelsNew[i].equalsIgnoreCase("Share Url")){
					
					valueText.setClickable(true);
					valueText.setMovementMethod(LinkMovementMethod.getInstance());
        	        // Wrapping the value in an anchor makes Html.fromHtml produce a URL span, and
        	        // the LinkMovementMethod set above makes a tap on it open that URL.
        	        String link="<a href="+nonEmptyMembers[i]+">Click Here</a>";
        	        Spanned text = Html.fromHtml(link);
        	        valueText.setText(text);
			           
		        	   // The cast works because setting a movement method makes the TextView keep
		        	   // its text as a Spannable.
		        	   Spannable wordtoSpan = (Spannable)valueText.getText();        		     
		        	   // Characters 0 to 10 cover exactly the ten characters of "Click Here", so
		        	   // the whole link text is coloured red.
		        	   wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, 10, 0);   
					
				}else{
					valueText.setText(nonEmptyMembers[i]);
				}
				tableRow.addView(labelText);
				tableRow.addView(valueText);

				// stroke in between rows
				TableRow separatorRow = new TableRow(this);
				separatorRow.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				separatorRow.setBackgroundColor(Color.parseColor("#ed6d2f"));

				TextView separatorLine = new TextView(this);
				// A cell one pixel high on an orange row draws the separator line.
				TableRow.LayoutParams separatorParams = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, 1);
				separatorLine.setLayoutParams(separatorParams);

				separatorRow.addView(separatorLine);

				detailsTable.addView(separatorRow,
						new TableLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));

				detailsTable.addView(
						tableRow,
						new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));
				
				// Only after the final data row does a black one-pixel row close the table.
				if(i==nonEmptyMembers.length-1){
					TableRow closingRow= new TableRow(this);
					closingRow.setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					closingRow.setBackgroundColor(Color.parseColor("#000000"));

					TextView closingLine = new TextView(this);
					TableRow.LayoutParams closingParams = new TableRow.LayoutParams(
							LayoutParams.WRAP_CONTENT, 1);
					closingLine.setLayoutParams(closingParams);

					closingRow.addView(closingLine);

					detailsTable.addView(closingRow,
							new TableLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));
				}

			} catch (Exception e) {
				// A failure while building one field is printed, and the loop carries on with the
				// remaining fields.
				System.out.println("exception is " + e.getMessage());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewTimingLogo:
			Intent i = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.results-provider.example/"));
			startActivity(i);
			break;
		case R.id.imageViewBackArrow:
		case R.id.imageViewBackButton:
		case R.id.textViewHeaderMenu:
			finish();
			break;
		case R.id.imageViewHomeButton:
			Intent in = new Intent(getApplicationContext(),
					HomePageActivity.class);
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
			break;
		default:
			break;
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
		setContentView(R.layout.searchedbibdetails);
        
        runner = new RunnerResult();
        
        // The placeholder RunnerResult made above is replaced by the parcel from the intent, so
        // the table reflects only that object.
        runner = (RunnerResult) this.getIntent().getParcelableExtra(
				"SelectedResult");

		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				 "fonts/RalewayRegular.ttf");

		headerText = (TextView) findViewById(R.id.textViewHeaderMenu);
		headerText.setTypeface(custom_font);
		headerText.setText("Runner Information");
		headerText.setOnClickListener(this);

		backArrow = (ImageView) findViewById(R.id.imageViewBackArrow);
		backArrow.setOnClickListener(this);
		homeButton = (ImageView) findViewById(R.id.imageViewHomeButton);
		homeButton.setOnClickListener(this);

		timingLogo = (ImageView) findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);

		detailsTable = (TableLayout) findViewById(R.id.tableLayoutRoot);


		setupBackButton();

		// Runs last because it adds rows to detailsTable, which must already have been found.
		populateDetails(runner);

	}

	@Override
	protected void onPause() {
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
		super.onPause();
	}
}
