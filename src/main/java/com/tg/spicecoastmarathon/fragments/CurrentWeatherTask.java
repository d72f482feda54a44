/*
 * Fetches current weather for a city and language off the main thread, then fills
 * WeatherFragment's views. onPreExecute shows the fragment's progress dialog. doInBackground
 * downloads the JSON and the condition icon. onPostExecute dismisses the dialog and writes the
 * icon and the text, or shows a toast when nothing came back. The task reads the fragment's
 * context, dialog and views directly, so the fragment must assign them before calling execute.
 */
package com.tg.spicecoastmarathon.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import org.json.JSONException;

import com.tg.spicecoastmarathon.baseclass.ImageDownloader;
import com.tg.spicecoastmarathon.baseclass.JsonParser;
import com.tg.spicecoastmarathon.model.CurrentWeather;
import com.tg.spicecoastmarathon.util.NetworkUtils;

class CurrentWeatherTask extends AsyncTask {
    /**
     * The fragment whose fields this task reads and writes for its whole run.
     */
    final WeatherFragment weatherFragment;

    CurrentWeatherTask(WeatherFragment weatherFragment)
    {
        super();
        this.weatherFragment = weatherFragment;
    }

    private float toFahrenheit(float kelvin)
    {
        // Example: 300 K gives 26.85 * 9 / 5 + 32 = 80.33.
        return (float) ((kelvin - 273.15D) * 9.0D / 5.0D + 32.0D);
    }

    private float toCelsius(float kelvin)
    {
        // Example: 300 K gives 26.85.
        return (float) (kelvin - 273.15D);
    }

    /**
     * params[0] is the city and params[1] the language. The method returns null when no JSON
     * arrives or parsing throws, so the default CurrentWeather built first is discarded on
     * failure.
     */
    protected CurrentWeather loadCurrentWeather(String[] params)
    {
        CurrentWeather weather = new CurrentWeather();
        ImageDownloader downloader = new ImageDownloader();
        String jsonString = downloader.getWeatherData(params[0], params[1], weatherFragment.context);
        if (jsonString != null)
        {
            try
            {
                weather = JsonParser.parseWeather(jsonString);
                // The icon bytes are fetched in the same background call, so the main thread only
                // has to decode them.
                weather.iconData = new ImageDownloader().getImage(weather.condition.getIcon());
                return weather;
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

        } else
        {
            return null;
        }

        return null;
    }

    protected void showCurrentWeather(CurrentWeather weather)
    {
        super.onPostExecute(weather);

        if (this.weatherFragment.progressDialog != null && this.weatherFragment.progressDialog.isShowing())
        {
            this.weatherFragment.progressDialog.dismiss();
        }

        if (weather != null)
        {
            // A missing or empty icon leaves whatever image condIcon already had.
            if (weather.iconData != null && weather.iconData.length > 0)
            {
                Bitmap image = BitmapFactory.decodeByteArray(weather.iconData, 0, weather.iconData.length);
                this.weatherFragment.condIcon.setImageBitmap(image);
            }
            this.weatherFragment.cityText.setText("Kochi , India");

            // Both units come from the same Kelvin reading; for example, 300 K shows as 27℃/80℉
            // after rounding 26.85 and 80.33.
            float tempCel = toCelsius(weather.temperature.getTemp());
            float tempFar = toFahrenheit(weather.temperature.getTemp());
            this.weatherFragment.tempText.setText(Math.round(tempCel) + "\u2103" + "/" + Math.round(tempFar) + "\u2109");

            this.weatherFragment.skyText.setText(weather.condition.getCondition() + "(" + weather.condition.getDescr() + ")");
            return;
        }
        // A null result, from no data or a parse error, ends here with a toast instead of any view
        // update.
        NetworkUtils.showToast(this.weatherFragment.context,
                "Requires internet connection, please check your settings");
    }

    /**
     * execute receives the String[] itself as its varargs array, so this cast holds at runtime;
     * passing separate strings would produce an Object[] and fail the cast.
     */
    protected Object doInBackground(Object[] params)
    {
        return loadCurrentWeather((String[]) params);
    }

    protected void onPostExecute(Object o)
    {
        showCurrentWeather((CurrentWeather) o);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        weatherFragment.progressDialog.show();
    }

}
