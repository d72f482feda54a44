/*
 * Turns the weather service's current-weather and daily-forecast JSON into model objects, using
 * only the first element of each weather array as the condition. A missing key or a wrong type
 * throws JSONException up to the caller instead of leaving a field empty.
 */
package com.tg.spicecoastmarathon.baseclass;

import com.tg.spicecoastmarathon.model.CurrentWeather;
import com.tg.spicecoastmarathon.model.Forecast;
import com.tg.spicecoastmarathon.model.WeatherResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the weather service's JSON replies into the weather models.
 */
public class JsonParser {

	public static CurrentWeather parseWeather(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		// Only the first condition is read; an empty weather array throws.
		JSONObject condition = root.getJSONArray("weather").getJSONObject(0);
		CurrentWeather weather = new CurrentWeather();
		weather.condition = new CurrentWeather.Condition(condition.getString("main"),
				condition.getString("description"), condition.getString("icon"));
		// The temperature is stored as the service sent it, narrowed from double to float.
		weather.temperature = new CurrentWeather.Temperature(
				(float) root.getJSONObject("main").getDouble("temp"));
		return weather;
	}

	public static Forecast parseForecast(String json) throws JSONException {
		JSONArray list = new JSONObject(json).getJSONArray("list");
		Forecast forecast = new Forecast();
		// Builds one WeatherResponse per list entry, added in list order, so list index 0 becomes
		// the forecast's first day.
		for (int i = 0; i < list.length(); i++) {
			JSONObject day = list.getJSONObject(i);
			JSONObject condition = day.getJSONArray("weather").getJSONObject(0);
			WeatherResponse response = new WeatherResponse();
			response.temperature = new WeatherResponse.Temperature();
			response.temperature.min = (float) day.getJSONObject("temp").getDouble("min");
			response.temperature.max = (float) day.getJSONObject("temp").getDouble("max");
			response.details = new WeatherResponse.Details();
			response.details.conditions = new WeatherResponse.Conditions(
					condition.getString("description"), (float) day.getDouble("pressure"),
					day.getInt("humidity"), condition.getString("icon"));
			response.details.clouds = new WeatherResponse.Clouds(day.getInt("clouds"));
			// Direction comes from deg and speed from speed, both read from the day object's top
			// level.
			response.details.wind = new WeatherResponse.Wind((float) day.getDouble("deg"),
					(float) day.getDouble("speed"));
			forecast.days.add(response);
		}
		return forecast;
	}
}
