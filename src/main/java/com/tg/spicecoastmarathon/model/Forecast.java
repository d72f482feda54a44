package com.tg.spicecoastmarathon.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The days of a daily forecast, first day first.
 */
public class Forecast {

	/**
	 * The field is final but the list is mutable: parseForecast appends one entry per day, in
	 * reply order.
	 */
	public final List<WeatherResponse> days = new ArrayList<WeatherResponse>();
}
