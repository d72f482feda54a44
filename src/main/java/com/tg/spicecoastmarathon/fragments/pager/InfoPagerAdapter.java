/*
 * The page count and tab titles come from the titles array, while getItem fixes the page at each
 * index: 0 gives categories, 1 gives AboutUsFragment2, and any other index gives AboutUsFragment.
 */
package com.tg.spicecoastmarathon.fragments.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tg.spicecoastmarathon.fragments.CategoriesFragment;
import com.tg.spicecoastmarathon.fragments.AboutUsFragment2;
import com.tg.spicecoastmarathon.fragments.AboutUsFragment;

/**
 * The Race Info pages: categories, registration and expo.
 */
public class InfoPagerAdapter extends FragmentPagerAdapter {

	private final String[] titles;

	public InfoPagerAdapter(FragmentManager manager, String[] titles) {
		super(manager);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new CategoriesFragment();
		case 1:
			return new AboutUsFragment2();
		// Every index from 2 up lands here, so a titles array longer than three repeats this page.
		default:
			return new AboutUsFragment();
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
