/*
 * Sets up a three-tab pager for the race distances, using a NonSwipeableViewPager with
 * MapPagerAdapter, a styled title strip and a logo that opens an external web page. The setup runs
 * in onActivityCreated, after the activity exists and the view has been inflated, and not in
 * onStart, which does nothing beyond the superclass call. The titles and the child fragment
 * manager go to the adapter together.
 */
package com.tg.spicecoastmarathon.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.baseclass.NonSwipeableViewPager;
import com.tg.spicecoastmarathon.fragments.pager.MapPagerAdapter;

public class MarathonTabsFragment extends Fragment implements View.OnClickListener {
	private String[] tabTitles;
	ImageView logoView;
	Context context;

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them after a
	 * configuration change or a process restart.
	 */
	public MarathonTabsFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nonswipableviewpager_main, container, false);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();


	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context=getActivity().getApplicationContext();
		Typeface tf=Typeface.createFromAsset(context.getAssets(),"fonts/RalewayRegular.ttf");
		tabTitles=new String[]{"Marathon","Half Marathon","Family Fun Run (8 KM)"};
		PagerTabStrip titleStrip=(PagerTabStrip) getView().findViewById(R.id.pagerTabStrip);
		titleStrip.setDrawFullUnderline(true);
		titleStrip.setTabIndicatorColor(Color.parseColor("#008f88"));
		titleStrip.setTextColor(Color.parseColor("#ffffff"));
		 //text color
		
		for (int i = 0; i < titleStrip.getChildCount(); i++) {
		    View v = titleStrip.getChildAt(i);
		    if (v instanceof TextView) {
		        ((TextView) v).setTypeface(tf);
		    }
		}

		// The cast requires the layout's viewPager view to be a NonSwipeableViewPager; any other
		// view class throws ClassCastException here.
		NonSwipeableViewPager viewPager=(NonSwipeableViewPager) getView().findViewById(R.id.viewPager);		
		MapPagerAdapter mapPagerAdapter = new MapPagerAdapter(getChildFragmentManager(),tabTitles);
		viewPager.setAdapter(mapPagerAdapter);
		logoView=(ImageView) getView().findViewById(R.id.imageViewTimingLogo);
		logoView.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId())
		{
		case R.id.imageViewTimingLogo:
			Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.results-partner.example/"));
			startActivity(intent);
			break;

		}

	}


}
