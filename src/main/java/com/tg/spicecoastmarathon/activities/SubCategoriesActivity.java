/*
 * Shows one bundled HTML page in a WebView, with a matching header title chosen by the
 * "FromCategory" string extra. The header text, back arrow and back button all finish the screen.
 * The home button brings back HomePageActivity and clears the screens above it, and the timing
 * logo opens a web page in a browser. Slide animations are set on entry and on pause.
 */
package com.tg.spicecoastmarathon.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;

public class SubCategoriesActivity extends Activity implements View.OnClickListener {
	TextView headerMenu;
	ImageButton backButton;
	ImageView timingLogo, backArrow, homeButton;
	/**
	 * Stays null unless the launching intent carries a FromCategory extra.
	 */
	String fromCategory = null;

	/**
	 * Called last in onCreate, after setContentView, because findViewById needs the inflated
	 * layout.
	 */
	private void initBackButton() {
		backButton = (ImageButton) findViewById(R.id.imageViewBackButton);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewTimingLogo:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.eventclock.example/")));
			break;
		// Tapping the header title acts the same as the two back controls.
		case R.id.textViewHeaderMenu:
		case R.id.imageViewBackArrow:
		case R.id.imageViewBackButton:
			this.finish();
			break;
		case R.id.imageViewHomeButton:
			Intent intent = new Intent(getApplicationContext(),
					HomePageActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing HomePageActivity
			// in the task, so home comes back to the front instead of another screen being stacked
			// on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// pull_in_from_left animates this screen in while hold keeps the previous one still;
		// onPause sets the reverse pair.
		overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
		setContentView(R.layout.subcategories);
		WebView webview1 = (WebView) findViewById(R.id.webView1);
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/RalewayRegular.ttf");
		headerMenu = (TextView) findViewById(R.id.textViewHeaderMenu);
		headerMenu.setTypeface(tf);
		headerMenu.setOnClickListener(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			fromCategory = extras.getString("FromCategory");
		}
		// fromCategory is dereferenced here, so the FromCategory extra must be present. Matching
		// ignores case and the first match wins; an unmatched value leaves the WebView empty and
		// the header at its layout text.
		if (fromCategory.equalsIgnoreCase("Marathon")) {
			webview1.loadUrl("file:///android_asset/marathon.html");
			headerMenu.setText("Full Marathon");
		} else if (fromCategory.equalsIgnoreCase("HM")) {
			webview1.loadUrl("file:///android_asset/halfmarathon.html");
			headerMenu.setText("Half Marathon");
		} else if (fromCategory.equalsIgnoreCase("5K Run")) {
			webview1.loadUrl("file:///android_asset/fivekrun.html");
			headerMenu.setText("5K Swachh Bharat Run");
		} else if (fromCategory.equalsIgnoreCase("5KMRUN")) {
			webview1.loadUrl("file:///android_asset/fivekrun.html");
			headerMenu.setText("5K Run");
		} else if (fromCategory.equalsIgnoreCase("MarathonPrizes")) {
			webview1.loadUrl("file:///android_asset/marathonprizes.html");
			headerMenu.setText("Marathon Prizes");
		} else if (fromCategory.equalsIgnoreCase("HalfMarathonPrizes")) {
			webview1.loadUrl("file:///android_asset/halfmarathonprizes.html");
			headerMenu.setText("Half Marathon Prizes");
		} else if (fromCategory.equalsIgnoreCase("11KPrizes")) {
			webview1.loadUrl("file:///android_asset/elevenkmprizes.html");
			headerMenu.setText("5KM RUN");
		} else if (fromCategory.equalsIgnoreCase("SpecialPrizes")) {
			webview1.loadUrl("file:///android_asset/elevenkmprizes.html");
			headerMenu.setText("Special Prizes for Vasai-Taluka");
		}
		timingLogo = (ImageView) findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);
		backArrow = (ImageView) findViewById(R.id.imageViewBackArrow);
		backArrow.setOnClickListener(this);
		homeButton = (ImageView) findViewById(R.id.imageViewHomeButton);
		homeButton.setOnClickListener(this);
		initBackButton();
	}

	@Override
	protected void onPause() {
		// Sets the exit pair: hold for the screen behind and push_out_to_left for this one.
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
		super.onPause();
	}
}
