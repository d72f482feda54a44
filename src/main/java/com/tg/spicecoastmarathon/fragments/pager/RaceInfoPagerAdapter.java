/*
 * The page count and tab titles come from the titles array, while getItem fixes the page at each
 * index: 0 gives event details, 1 gives the organiser, and any other index gives sponsors.
 */
package com.tg.spicecoastmarathon.fragments.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tg.spicecoastmarathon.fragments.EventDetailsFragment;
import com.tg.spicecoastmarathon.fragments.OrganiserFragment;
import com.tg.spicecoastmarathon.fragments.SponsorsFragment;

/**
 * The About Us pages: event details, organiser and sponsors.
 */
public class RaceInfoPagerAdapter extends FragmentPagerAdapter {

	private final String[] titles;

	public RaceInfoPagerAdapter(FragmentManager manager, String[] titles) {
		super(manager);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new EventDetailsFragment();
		case 1:
			return new OrganiserFragment();
		// Every index from 2 up lands here, so a titles array longer than three repeats the
		// sponsors page.
		default:
			return new SponsorsFragment();
		}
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
