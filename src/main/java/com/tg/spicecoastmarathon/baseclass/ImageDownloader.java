package com.tg.spicecoastmarathon.baseclass;

import android.content.Context;

import com.tg.spicecoastmarathon.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches weather data and condition icons from the weather service (OpenWeatherMap 2.5). The
 * calls block, so they must not run on the main thread.
 */
public class ImageDownloader {

	private static final String BASE_URL = "http://api.openweathermap.org/data/2.5/";
	private static final String ICON_URL = "http://openweathermap.org/img/w/";

	/**
	 * @return the current weather as JSON, or null on failure.
	 */
	public String getWeatherData(String city, String lang, Context context) {
		try {
			// Java always supports UTF-8, so this catch is not expected to run. It returns null
			// like other failures.
			return NetworkUtils.getRequest(BASE_URL + "weather?q=" + URLEncoder.encode(city, "UTF-8")
					+ "&lang=" + lang);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * @return the daily forecast for the given number of days as JSON, or null on failure.
	 */
	public String getForecastData(String city, String lang, String days, Context context) {
		try {
			// cnt is the number of forecast days asked for, passed through as given.
			return NetworkUtils.getRequest(BASE_URL + "forecast/daily?q="
					+ URLEncoder.encode(city, "UTF-8") + "&lang=" + lang + "&cnt=" + days);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * @return the PNG bytes of the icon with the given code, or null on failure.
	 */
	public byte[] getImage(String code) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(ICON_URL + code + ".png")
					.openConnection();
			// Connect and read each give up after 20 * 1000 = 20000 ms. A timeout is an
			// IOException and yields null.
			connection.setConnectTimeout(20 * 1000);
			connection.setReadTimeout(20 * 1000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1 at end of stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}
}
