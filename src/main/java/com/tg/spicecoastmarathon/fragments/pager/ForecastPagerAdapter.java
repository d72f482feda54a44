/*
 * Each page is a new WeatherFragment2 given the forecast day at the page's index. The page count
 * is the days value passed in, not the list's size, so the caller must pass at most
 * forecast.days.size().
 */
package com.tg.spicecoastmarathon.fragments.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tg.spicecoastmarathon.fragments.WeatherFragment2;
import com.tg.spicecoastmarathon.model.Forecast;

/**
 * The forecast pages: one WeatherFragment2 a day.
 */
public class ForecastPagerAdapter extends FragmentPagerAdapter {

	private final Context context;
	private final int days;
	private final Forecast forecast;

	public ForecastPagerAdapter(Context context, int days, FragmentManager manager, Forecast forecast) {
		super(manager);
		this.context = context;
		this.days = days;
		this.forecast = forecast;
	}

	@Override
	public Fragment getItem(int position) {
		WeatherFragment2 page = new WeatherFragment2(context);
		page.setWeatherData(forecast.days.get(position));
		return page;
	}

	@Override
	public int getCount() {
		return days;
	}
}
