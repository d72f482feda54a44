/*
 * Fetches a multi-day forecast off the main thread and installs a ForecastPagerAdapter on
 * WeatherFragment's pager. Its params are city, language and day count. It shows and dismisses the
 * same progressDialog field as CurrentWeatherTask, so whichever task finishes first closes the
 * dialog for both.
 */
package com.tg.spicecoastmarathon.fragments;

import android.os.AsyncTask;

import org.json.JSONException;

import com.tg.spicecoastmarathon.baseclass.ImageDownloader;
import com.tg.spicecoastmarathon.baseclass.JsonParser;
import com.tg.spicecoastmarathon.fragments.pager.ForecastPagerAdapter;
import com.tg.spicecoastmarathon.model.Forecast;

class ForecastTask extends AsyncTask {
  final WeatherFragment weatherFragment;

  ForecastTask(WeatherFragment weatherFragment)
  {
    super();
    this.weatherFragment = weatherFragment;
  }

  /**
   * The method returns null when no JSON arrives or parsing throws; the Forecast created before
   * the check is then unused.
   */
  protected Forecast loadForecast(String[] params)
  {
    Forecast forecast = null;
    ImageDownloader downloader = new ImageDownloader();
    String jsonString = downloader.getForecastData(params[0], params[1], params[2], weatherFragment.context);
    forecast = new Forecast();
    if (jsonString != null){
        try
        {
            forecast = JsonParser.parseForecast(jsonString);
            return forecast;
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }else{
        return null;
    }

    return null;
  }
  protected void showForecast(Forecast forecast )
  {
     super.onPostExecute(forecast);
    if (weatherFragment.progressDialog != null && weatherFragment.progressDialog.isShowing())
    {
    	weatherFragment.progressDialog.dismiss();
    }
    // A null forecast leaves the pager untouched and, unlike the current-weather task, shows no
    // message.
    if (forecast != null)
    {
      // The day count is parsed from the static string, so "5" gives 5 pages; a non-numeric value
      // would make parseInt throw here.
      ForecastPagerAdapter adapter = new ForecastPagerAdapter(this.weatherFragment.context,
      Integer.parseInt(WeatherFragment.forecastDays), this.weatherFragment.getChildFragmentManager(), forecast);
      this.weatherFragment.pager.setAdapter(adapter);
    }
  }

  protected Object doInBackground(Object[] params)
  {
    return loadForecast((String[])params);
  }

  protected void onPostExecute(Object o)
  {
    showForecast((Forecast)o);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
    weatherFragment.progressDialog.show();
  }



}
