/*
 * Screen for current conditions and the forecast. On each onStart it locks the activity to
 * portrait, builds a progress dialog, binds the views and starts CurrentWeatherTask and
 * ForecastTask. Both tasks read context, progressDialog and the views from this fragment's package
 * fields, so those assignments must come before the execute calls. onPause dismisses the dialog
 * and drops it, and the next onStart builds a fresh one.
 */
package com.tg.spicecoastmarathon.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.baseclass.DialogFactory;

/**
 * This Fragment loads current weather details and the forecast.
 */
public class WeatherFragment extends Fragment implements OnClickListener
{

  /**
   * City Name to put in request url.
   */
  String city = "Vizag,IN";
  /**
   * Application context.
   */
  Context context;
  /**
   * Language passed along with the weather requests.
   */
  String language = "en";

  /**
   * UI Views to display Weather data.
   */
  TextView tempText, cityText, skyText;
  /**
   * Image view to load current weather conditions icon, and the timing logo.
   */
  ImageView condIcon,timingLogo;
  /**
   * This value is static, so all instances share it. It is sent as the third forecast parameter
   * and parsed as an int by ForecastTask, so it must stay numeric.
   */
  static String forecastDays = "5";

  /**
   * ForecastTask sets this pager's adapter once the forecast arrives.
   */
  ViewPager pager;
  /**
   * Progress dialog while downloading Json weather data and image.
   */
  public ProgressDialog progressDialog;

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.imageViewTimingLogo:
      // The logo opens the same results site as the one in EventTabsFragment.
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.results-service.example/")));
      break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.weatherforecast, container, false);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
  

  @Override
  public void onPause()
  {
    super.onPause();
    // Both tasks check the field for null before dismissing, so clearing it here turns their later
    // dismissal into a no-op.
    if (progressDialog != null && progressDialog.isShowing())
    {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  @Override
  public void onStart()
  {
    super.onStart();
    context = getActivity().getApplicationContext();
    // Portrait is requested again on every start.
    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // A new dialog is built on each start, replacing the one dropped in onPause.
    progressDialog = DialogFactory.createProgressDialog(getActivity());
    Typeface tempCityTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ufonts.com_cuban-regular.ttf");
    cityText = (TextView) getView().findViewById(R.id.cityText);
    tempText = (TextView) getView().findViewById(R.id.temp);
    skyText = (TextView) getView().findViewById(R.id.skydesc);
    cityText.setTypeface(tempCityTypeface);
    tempText.setTypeface(tempCityTypeface);
    skyText.setTypeface(tempCityTypeface);
    pager = (ViewPager) getView().findViewById(R.id.pager);
    condIcon = (ImageView) getView().findViewById(R.id.condIcon);
    timingLogo=(ImageView)getView().findViewById(R.id.imageViewTimingLogo);
    timingLogo.setOnClickListener(this);
    // Both fetches run on every onStart, so coming back to the fragment downloads the weather
    // again.
    new CurrentWeatherTask(this).execute(new String[] {city, language});
    new ForecastTask(this).execute(new String[] {city, language, forecastDays});
  }

}
