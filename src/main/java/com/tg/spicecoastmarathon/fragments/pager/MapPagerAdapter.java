/*
 * Each page is a RouteMapFragment whose arguments carry a drawable id picked from MAPS by page
 * index. The page count and tab titles come from the titles array, which must not be longer than
 * MAPS.
 */
package com.tg.spicecoastmarathon.fragments.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tg.spicecoastmarathon.R;

/**
 * The Route Maps pages: one route map a race, in the order of the titles.
 */
public class MapPagerAdapter extends FragmentPagerAdapter {

	private static final int[] MAPS = { R.drawable.route_marathon, R.drawable.route_halfmarathon,
			R.drawable.route_funrun };
	private final String[] titles;

	public MapPagerAdapter(FragmentManager manager, String[] titles) {
		super(manager);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		// For example, page 1 gets the half-marathon route drawable and page 2 the fun-run one.
		args.putInt(RouteMapFragment.MAP, MAPS[position]);
		Fragment page = new RouteMapFragment();
		page.setArguments(args);
		return page;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
