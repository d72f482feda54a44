package com.tg.spicecoastmarathon.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.model.RunnerResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the non-empty Bib No and Name of the RunnerResult passed in as "SelectedResult1", one
 * label/value row each.
 */
public class TrackedRunnerDetailsActivity extends Activity implements
		View.OnClickListener {
	ImageButton backButton;
	TextView headerMenu;
	TableLayout detailsTable;
	RunnerResult result;
	ImageView timingLogo, backArrow, homeButton;

	private void initBackButton() {
		backButton = (ImageButton) findViewById(R.id.imageViewBackButton);
		backButton.setOnClickListener(this);
	}

	/**
	 * Adds rows to detailsTable, so detailsTable must already be bound when this runs.
	 */
	private void populateDetails(RunnerResult res) {
		// Converts one dp to pixels. At density 2.0 this is 2, so the label's left margin 15 *
		// pixels becomes 30 px. The other margins are raw pixels.
		int pixels = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
						.getDisplayMetrics());
		new RunnerResult();

		// These arrays are parallel: index j pairs a value with its label. A new field needs its
		// label at the same position.
		String valuesss[] = { res.getBib(), res.getName() };
		String labels[] = { "Bib No", "Name" };
		String labelss[] = new String[labels.length];
		String valuessss[] = new String[valuesss.length];
		// keep only the non-empty values, packed together with their labels
		int filled = 0;
		// With Bib No "" and Name "Asha", this gives labelss[0] = "Name", valuessss[0] = "Asha"
		// and filled = 1.
		for (int j = 0; j < valuesss.length; j++) {
			String valss = valuesss[j];
			String labelsns = labels[j];
			if (valss != null && !valss.equals("")) {
				labelss[filled] = labelsns;
				valuessss[filled] = valss;
				filled++;
			}
		}
		// Drops the unused null slots, so valuessss.length equals filled. labelss keeps its full
		// length, but only indexes below filled are read.
		List<String> list = new ArrayList<String>();
		for (String s : valuessss) {
			if (s != null && s.length() > 0) {
				list.add(s);
			}
		}
		valuessss = list.toArray(new String[list.size()]);
		int arri;
		for (arri = 0; arri < valuessss.length; arri++) {
			// An exception skips only this row. It is printed, and later rows are still added.
			try {
				TableRow rowInset = new TableRow(this);
				rowInset.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
						1.0f));
				rowInset.setPadding(0, 0, 0, 12);
				int mod = arri % 2;
				TableRow.LayoutParams textparams = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f);
				textparams.setMargins(15 * pixels, 15, 15, 15);
				TextView labeltext = new TextView(this);
				Typeface tf_bold;
				tf_bold = Typeface.createFromAsset(getAssets(),
						"fonts/RalewayRegular.ttf");
				labeltext.setLayoutParams(textparams);
				labeltext.setTextColor(Color.parseColor("#000000"));
				labeltext.setTypeface(Typeface.DEFAULT_BOLD);
				labeltext.setGravity(Gravity.LEFT);
				labeltext.setTypeface(tf_bold);
				labeltext.setText(labelss[arri]);
				TableRow.LayoutParams textparams1 = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f);
				textparams1.setMargins(10, 15, 0, 15);
				TextView labeltext1 = new TextView(this);
				labeltext1.setLayoutParams(textparams1);
				labeltext1.setTextColor(Color.parseColor("#000000"));
				labeltext1.setTypeface(Typeface.DEFAULT_BOLD);
				labeltext1.setGravity(Gravity.LEFT);
				labeltext1.setTypeface(tf_bold);
				// Only these two labels render as a tappable link. LinkMovementMethod is what
				// makes the tap follow the href.
				if (labelss[arri].equalsIgnoreCase("Certificate Url")
						|| labelss[arri].equalsIgnoreCase("Share Url")) {
					labeltext1.setClickable(true);
					labeltext1.setMovementMethod(LinkMovementMethod
							.getInstance());
					String urlString = "<a href=" + valuessss[arri]
							+ "> Click Here </a>";
					labeltext1.setText(Html.fromHtml(urlString));
				} else {
					labeltext1
							.setText(valuessss[arri]);
				}
				rowInset.addView(labeltext);
				rowInset.addView(labeltext1);

				// A one-pixel orange separator row goes above each data row.
				TableRow rowcolor = new TableRow(this);
				rowcolor.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				rowcolor.setBackgroundColor(Color.parseColor("#ed6d2f"));
				TextView header_customer = new TextView(this);
				header_customer.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, 1));
				rowcolor.addView(header_customer);
				detailsTable.addView(rowcolor, new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				detailsTable.addView(rowInset, new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				// After the last row, a one-pixel black line closes the table.
				if (arri == valuessss.length - 1) {
					TableRow rowcolor1 = new TableRow(this);
					rowcolor1.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					rowcolor1.setBackgroundColor(Color.parseColor("#000000"));
					TextView header_customer1 = new TextView(this);
					header_customer1.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.WRAP_CONTENT, 1));
					rowcolor1.addView(header_customer1);
					detailsTable.addView(rowcolor1, new TableLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
				}
			} catch (Exception e) {
				System.out.println("exception is "+e.getMessage());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewTimingLogo:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.eventclock.example/")));
			break;
		case R.id.textViewHeaderMenu:
		case R.id.imageViewBackArrow:
		case R.id.imageViewBackButton:
			this.finish();
			break;
		case R.id.imageViewHomeButton:
			Intent intent = new Intent(getApplicationContext(),
					HomePageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
		setContentView(R.layout.searchedbibdetails);
		result = new RunnerResult();
		// Replaces the instance created on the line above with the parcel from the intent.
		result = getIntent()
				.getParcelableExtra("SelectedResult1");
		Typeface tf_bold = Typeface.createFromAsset(getAssets(),
				"fonts/RalewayRegular.ttf");
		headerMenu = (TextView) findViewById(R.id.textViewHeaderMenu);
		headerMenu.setTypeface(tf_bold);
		headerMenu.setText("Runner Information");
		headerMenu.setOnClickListener(this);
		backArrow = (ImageView) findViewById(R.id.imageViewBackArrow);
		backArrow.setOnClickListener(this);
		homeButton = (ImageView) findViewById(R.id.imageViewHomeButton);
		homeButton.setOnClickListener(this);
		timingLogo = (ImageView) findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);
		// Bound before populateDetails, which adds rows to this table.
		detailsTable = (TableLayout) findViewById(R.id.tableLayoutRoot);
		initBackButton();
		populateDetails(result);
		
	}

	@Override
	protected void onPause() {
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
		super.onPause();
	}
}
