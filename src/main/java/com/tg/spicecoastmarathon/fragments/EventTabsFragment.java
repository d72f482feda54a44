/*
 * Builds a three-tab pager with a styled tab strip, plus a logo that opens the results site in a
 * browser. All setup is done in onActivityCreated, which runs after onCreateView has inflated
 * viewpager_main, so getView() is available there. The tab titles and the child fragment manager
 * are handed to RaceInfoPagerAdapter.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.fragments.pager.RaceInfoPagerAdapter;

public class EventTabsFragment extends Fragment implements OnClickListener
{

private String[] tabTitles;
Context context;

ImageView timingLogo;

@Override
public void onActivityCreated(Bundle savedInstanceState)
{
	super.onActivityCreated(savedInstanceState);
	context = getActivity().getApplicationContext();
	Typeface descTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/RalewayRegular.ttf");
	// The tab labels are passed to the adapter in this order.
	tabTitles = new String[] {"Event Details" , "About Organiser" , "Sponsors" };
	PagerTabStrip pagerTabStrip = (PagerTabStrip) getView().findViewById(R.id.pagerTabStrip);
	pagerTabStrip.setDrawFullUnderline(true);
	pagerTabStrip.setTabIndicatorColor(Color.parseColor("#008f88"));
	pagerTabStrip.setTextColor(Color.parseColor("#ffffff"));
	// Only the TextView children the strip has at this moment get the font; children added later
	// keep the default.
	for (int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
	    View nextChild = pagerTabStrip.getChildAt(i);
	    if (nextChild instanceof TextView) {
	        TextView textViewToConvert = (TextView) nextChild;
	        textViewToConvert.setTypeface(descTypeface);
	    }
	}
	ViewPager pager = (ViewPager) getView().findViewById(R.id.viewPager);
	// The child fragment manager ties the nested pages to this fragment's lifecycle instead of the
	// activity's.
	pager.setAdapter(new RaceInfoPagerAdapter(getChildFragmentManager(), tabTitles));
	timingLogo=(ImageView)getView().findViewById(R.id.imageViewTimingLogo);
	timingLogo.setOnClickListener(this);
}

@Override
public void onClick(View view)
{
 // With only one case there is no fall-through, even though the case has no break.
 switch(view.getId())
 {
 case R.id.imageViewTimingLogo:
	 // ACTION_VIEW with an http URI hands the link to whichever app handles web pages.
	 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.results-service.example/")));
 }
}


@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
{
	return inflater.inflate(R.layout.viewpager_main, container, false);
}

@Override
public void onStart()
{
	super.onStart();
	
}

}
