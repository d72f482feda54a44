/*
 * Builds a details table for one RunnerResult passed in the intent. onCreate wires the header, the
 * navigation controls and the TableLayout, then calls populateDetails to append rows. For each
 * kept field it adds a colored separator line and a label/value row, and after the last field a
 * black closing line. Navigation matches the other screens: the back controls finish, home clears
 * back to HomePageActivity, and the logo opens a web page.
 */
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
	/**
	 * TableLayout the rows are appended to; it must be looked up before populateDetails runs.
	 */
	TableLayout detailsTable;
	/**
	 * Taken from the "SelectedResult1" parcelable extra, then read once by populateDetails.
	 */
	RunnerResult result;
	ImageView timingLogo, backArrow, homeButton;

	private void initBackButton() {
		backButton = (ImageButton) findViewById(R.id.imageViewBackButton);
		backButton.setOnClickListener(this);
	}

	/**
	 * Appends to detailsTable without clearing it, so each call adds another full set of rows.
	 */
	private void populateDetails(RunnerResult res) {
		// One density-independent pixel converted to real pixels and truncated: 1 on a 160 dpi
		// screen, 1 on 240 dpi (1.5 truncated), 3 on 480 dpi. Only the label's left margin uses it
		// (15 of these); the other margins are raw pixels.
		int pixels = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
						.getDisplayMetrics());

		// res is dereferenced, so the intent must carry the "SelectedResult1" extra.
		String values[] = { res.getBib(), res.getName() };
		String labels[] = { "Bib No", "Name" };
		// Both arrays are as long as labels, which is enough when every value is filled.
		String filledLabels[] = new String[labels.length];
		String filledValues[] = new String[values.length];
		// keep only the non-empty values, packed together with their labels
		int filled = 0;
		// With Bib No "" and Name "Asha", this gives filledLabels[0] = "Name", filledValues[0] =
		// "Asha" and filled = 1.
		for (int j = 0; j < values.length; j++) {
			String value = values[j];
			String label = labels[j];
			if (value != null && !value.equals("")) {
				filledLabels[filled] = label;
				filledValues[filled] = value;
				filled++;
			}
		}
		// Drops the unused null slots, so filledValues.length equals filled. filledLabels keeps its
		// full length, but only indexes below filled are read.
		List<String> list = new ArrayList<String>();
		for (String s : filledValues) {
			if (s != null && s.length() > 0) {
				list.add(s);
			}
		}
		filledValues = list.toArray(new String[list.size()]);
		int i;
		// Both arrays were packed in the same order, so filledLabels[i] always pairs with
		// filledValues[i].
		for (i = 0; i < filledValues.length; i++) {
			// Each field is built inside its own try, so an exception on one row is printed and
			// the remaining fields are still added.
			try {
				TableRow rowInset = new TableRow(this);
				rowInset.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
						1.0f));
				rowInset.setPadding(0, 0, 0, 12);
				TableRow.LayoutParams labelParams = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f);
				labelParams.setMargins(15 * pixels, 15, 15, 15);
				TextView labelText = new TextView(this);
				Typeface tf;
				tf = Typeface.createFromAsset(getAssets(),
						"fonts/RalewayRegular.ttf");
				labelText.setLayoutParams(labelParams);
				labelText.setTextColor(Color.parseColor("#000000"));
				labelText.setTypeface(Typeface.DEFAULT_BOLD);
				labelText.setGravity(Gravity.LEFT);
				labelText.setTypeface(tf);
				labelText.setText(filledLabels[i]);
				TableRow.LayoutParams valueParams = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f);
				valueParams.setMargins(10, 15, 0, 15);
				TextView valueText = new TextView(this);
				valueText.setLayoutParams(valueParams);
				valueText.setTextColor(Color.parseColor("#000000"));
				valueText.setTypeface(Typeface.DEFAULT_BOLD);
				valueText.setGravity(Gravity.LEFT);
				valueText.setTypeface(tf);
				// A value under the label "Certificate Url" or "Share Url" is wrapped in an anchor
				// and made tappable through LinkMovementMethod; every other value is shown as
				// plain text.
				if (filledLabels[i].equalsIgnoreCase("Certificate Url")
						|| filledLabels[i].equalsIgnoreCase("Share Url")) {
					valueText.setClickable(true);
					valueText.setMovementMethod(LinkMovementMethod
							.getInstance());
					// For a value v the markup is <a href=v> Click Here </a>, so the visible text
					// is always " Click Here " and the link target is v.
					String urlString = "<a href=" + filledValues[i]
							+ "> Click Here </a>";
					valueText.setText(Html.fromHtml(urlString));
				} else {
					valueText
							.setText(filledValues[i]);
				}
				rowInset.addView(labelText);
				rowInset.addView(valueText);

				// The separator is a row whose background is #ed6d2f, filled by a view one pixel
				// high, so it draws as a thin line.
				TableRow separatorRow = new TableRow(this);
				separatorRow.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				separatorRow.setBackgroundColor(Color.parseColor("#ed6d2f"));
				TextView separatorLine = new TextView(this);
				separatorLine.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, 1));
				separatorRow.addView(separatorLine);
				// The separator is added before its label/value row, so the table reads line, row,
				// line, row.
				detailsTable.addView(separatorRow, new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				detailsTable.addView(rowInset, new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				// After the last field a black one-pixel line closes the table. With only Name
				// filled, the table gets three rows: separator, Name row, closing line.
				if (i == filledValues.length - 1) {
					TableRow closingRow = new TableRow(this);
					closingRow.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					closingRow.setBackgroundColor(Color.parseColor("#000000"));
					TextView closingLine = new TextView(this);
					closingLine.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.WRAP_CONTENT, 1));
					closingRow.addView(closingLine);
					detailsTable.addView(closingRow, new TableLayout.LayoutParams(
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
		result = getIntent()
				.getParcelableExtra("SelectedResult1");
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/RalewayRegular.ttf");
		headerMenu = (TextView) findViewById(R.id.textViewHeaderMenu);
		headerMenu.setTypeface(tf);
		headerMenu.setText("Runner Information");
		headerMenu.setOnClickListener(this);
		backArrow = (ImageView) findViewById(R.id.imageViewBackArrow);
		backArrow.setOnClickListener(this);
		homeButton = (ImageView) findViewById(R.id.imageViewHomeButton);
		homeButton.setOnClickListener(this);
		timingLogo = (ImageView) findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);
		detailsTable = (TableLayout) findViewById(R.id.tableLayoutRoot);
		initBackButton();
		// Called last, after detailsTable is found, because populateDetails adds to that table.
		populateDetails(result);
		
	}

	@Override
	protected void onPause() {
		// Same exit animation pair as the other detail screens: hold behind, push_out_to_left for
		// this one.
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
		super.onPause();
	}
}
