/*
 * Every page is a Top5ListFragment given a copy of one of the two runner lists plus the event
 * table. The mode decides which list each page gets, and count and titles fix how many pages there
 * are and their labels.
 */
package com.tg.spicecoastmarathon.fragments.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tg.spicecoastmarathon.model.RunnerResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-five pages. Mode "B" shows the men then the women, "M" the men, "W" the women and "R"
 * the teams, which come as the first list.
 */
public class Top5PagerAdapter extends FragmentPagerAdapter {

	private final String[] titles;
	private final int count;
	private final List<RunnerResult> first, women;
	private final String eventTable, mode;

	public Top5PagerAdapter(FragmentManager manager, String[] titles, int count,
			List<RunnerResult> first, List<RunnerResult> women, String eventTable, String mode) {
		super(manager);
		this.titles = titles;
		this.count = count;
		this.first = first;
		this.women = women;
		this.eventTable = eventTable;
		this.mode = mode;
	}

	@Override
	public Fragment getItem(int position) {
		// Only mode W, or page 1 in mode B, uses the women list; every other case, including M and
		// R, uses the first list, so mode B page 0 shows the first list.
		boolean showWomen = mode.equals("W") || (mode.equals("B") && position == 1);
		Bundle args = new Bundle();
		args.putParcelableArrayList(Top5ListFragment.RUNNERS,
				new ArrayList<RunnerResult>(showWomen ? women : first));
		args.putString(Top5ListFragment.EVENT_TABLE, eventTable);
		Fragment page = new Top5ListFragment();
		page.setArguments(args);
		return page;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
