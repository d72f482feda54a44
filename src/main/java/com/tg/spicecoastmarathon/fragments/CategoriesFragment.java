/*
 * Shows three race categories as tappable rows, and each tap opens SubCategoriesActivity with a
 * fixed "FromCategory" value for that row. onCreateView only inflates the layout. The rows, labels
 * and click listeners are bound in onStart. Because context is set there before any listener is
 * attached, onClick always has it.
 */
package com.tg.spicecoastmarathon.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.activities.SubCategoriesActivity;

@SuppressLint("NewApi")
public class CategoriesFragment extends Fragment implements OnClickListener
{

	LinearLayout halfMarathonLayout;
	LinearLayout tenKLayout;
	LinearLayout fiveKLayout;
	/**
	 * Application context, assigned in onStart; onClick uses it as the source for each Intent.
	 */
	Context context;
	TextView halfMarathonText;
	TextView tenKText;
	TextView fiveKText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.categories, container, false);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// getActivity() is non-null here because onStart runs only while the fragment is attached.
		context = getActivity().getApplicationContext();
		halfMarathonLayout = (LinearLayout) getView().findViewById(R.id.linearLayout21KHalfMarathon);
		tenKLayout = (LinearLayout) getView().findViewById(R.id.linearLayout10KRun);
		fiveKLayout = (LinearLayout) getView().findViewById(R.id.linearLayout5KRun);
		halfMarathonLayout.setOnClickListener(this);
		tenKLayout.setOnClickListener(this);
		fiveKLayout.setOnClickListener(this);
		halfMarathonText = (TextView) getView().findViewById(R.id.textViewHalfMarathon);
		tenKText = (TextView) getView().findViewById(R.id.textView10KRun);
		fiveKText = (TextView) getView().findViewById(R.id.textView5KRun);
		// The font is loaded from assets once per start and shared by all three labels.
		Typeface descTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/RalewayRegular.ttf");
		halfMarathonText.setTypeface(descTypeface);
		tenKText.setTypeface(descTypeface);
		fiveKText.setTypeface(descTypeface);

	}

	@Override
	public void onClick(View view)
	{
		Intent intent;
		// Only the three row ids start an activity; a click from any other view does nothing.
		switch (view.getId())
		{
		case R.id.linearLayout21KHalfMarathon:
			// Each case builds the same target with a different extra value, so a new row needs
			// its own case with a matching layout id.
			intent = new Intent(context, SubCategoriesActivity.class);
			intent.putExtra("FromCategory", "Marathon");
			startActivity(intent);
			break;
		case R.id.linearLayout10KRun:
			intent = new Intent(context, SubCategoriesActivity.class);
			intent.putExtra("FromCategory", "HM");
			startActivity(intent);
			break;
		case R.id.linearLayout5KRun:
			intent = new Intent(context, SubCategoriesActivity.class);
			intent.putExtra("FromCategory", "5KMRUN");
			startActivity(intent);
			break;
		}
	}
}
