/*
 * Hosts a three-tab pager of info pages with a styled title strip and a logo that opens an
 * external web page. All setup runs in onStart, so each time the fragment starts it builds a new
 * InfoPagerAdapter on the child fragment manager and attaches it to the pager again.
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
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.fragments.pager.InfoPagerAdapter;

public class MainTabsFragment extends Fragment implements View.OnClickListener {
	private String[] tabTitles;
	ImageView logoView;
	Context context;

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them after a
	 * configuration change or a process restart.
	 */
	public MainTabsFragment() 
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.viewpager_main, container, false);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		context=getActivity().getApplicationContext();
		Typeface tf=Typeface.createFromAsset(context.getAssets(),"fonts/RalewayRegular.ttf");
		tabTitles=new String[]{"Categories","Registration","Expo"};
		PagerTabStrip titleStrip=(PagerTabStrip) getView().findViewById(R.id.pagerTabStrip);
		titleStrip.setDrawFullUnderline(true);
		titleStrip.setTabIndicatorColor(Color.parseColor("#008f88"));
		titleStrip.setTextColor(Color.parseColor("#ffffff"));

		// The font is set on each TextView child the strip holds at this point.
		for (int i = 0; i < titleStrip.getChildCount(); i++) {
			View v = titleStrip.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTypeface(tf);
			}
		}

		ViewPager viewPager=(ViewPager) getView().findViewById(R.id.viewPager);		
		// The pages are handled by this fragment's child fragment manager, which ties them to this
		// fragment's lifecycle.
		InfoPagerAdapter infoPagerAdapter = new InfoPagerAdapter(getChildFragmentManager(),tabTitles);
		viewPager.setAdapter(infoPagerAdapter);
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
