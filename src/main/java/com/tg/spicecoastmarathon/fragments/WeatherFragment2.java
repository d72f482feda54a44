/*
 * Displays one day's weather from a WeatherResponse. setWeatherData stores the response in the
 * fragment arguments, and onCreateView reads it back from there. onCreateView then styles the
 * labels with a bundled font and converts the Kelvin temperatures to whole Celsius and Fahrenheit
 * values. It also turns the wind angle into a compass label and fills each text view. Last, it
 * assigns conditionIcon before starting a ConditionIconTask, because that task writes the
 * downloaded icon into this field when it finishes.
 */
package com.tg.spicecoastmarathon.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.spicecoastmarathon.R;
import com.tg.spicecoastmarathon.model.WeatherResponse;

@SuppressLint({ "DefaultLocale", "ValidFragment" })
public class WeatherFragment2 extends Fragment {
	Context context;

	// Shared with ConditionIconTask, which reads this field in onPostExecute, so it must be set
	// before the task is executed.
	ImageView conditionIcon;

	// context is set here. It is used to load the font asset in onCreateView, which takes the
	// activity instead when the system recreated the fragment with the no-argument constructor.
	public WeatherFragment2(Context context) {
		this.context = context;
	}

	public WeatherFragment2() {

	}

	private WeatherResponse weatherData;

	// Kelvin to Celsius
	private float toCelsius(float kelvin) {

		return (float) (kelvin - 273.15);
	}

	// Kelvin to Fahrenheit
	private float toFahrenheit(float kelvin) {

		return (float) (((kelvin - 273.15) * 9 / 5) + 32);
	}

	// Angles are counted clockwise from north: 0 = N, 90 = E, 180 = S, 270 = W
	private String toCompassDirection(float degrees) {

		// Exact cardinal angles get one letter and anything strictly between them gets a quadrant,
		// e.g. 45 gives "NE" and 200 gives "SW". An angle below 0 or above 360 matches no branch
		// and returns null.
		String windCompDir = null;

		if (degrees == 0 || degrees == 360)
			windCompDir = "N";
		else if (degrees == 90)
			windCompDir = "E";
		else if (degrees == 180)
			windCompDir = "S";
		else if (degrees == 270)
			windCompDir = "W";
		else if (0 < degrees && degrees < 90) {
			windCompDir = "NE";
		} else if (90 < degrees && degrees < 180) {
			windCompDir = "SE";
		} else if (180 < degrees && degrees < 270) {
			windCompDir = "SW";
		} else if (270 < degrees && degrees < 360) {
			windCompDir = "NW";
		}

		return windCompDir;

	}

	// Must be called before the fragment is added. The day is kept in the arguments, which the
	// system hands back to a fragment that it recreates, and onCreateView reads it from there.
	public void setWeatherData(WeatherResponse weatherData) {
		this.weatherData = weatherData;
		Bundle arguments = new Bundle();
		arguments.putSerializable("weatherData", weatherData);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.weathertxt, container, false);
		if (context == null)
			context = getActivity();
		weatherData = (WeatherResponse) getArguments().getSerializable("weatherData");
		// The font is loaded from the app assets through context, so context must be non-null
		// here, which the check above ensures.
		Typeface fontRal = Typeface.createFromAsset(context.getAssets(),
				"fonts/RalewayRegular.ttf");
		TextView maxTemp = (TextView) v.findViewById(R.id.textViewTempMax);
		TextView minTemp = (TextView) v.findViewById(R.id.textViewTempMin);
		TextView Description = (TextView) v
				.findViewById(R.id.skydescForecast);
		TextView Pressure = (TextView) v
				.findViewById(R.id.textViewPressureDetails);
		TextView humidity = (TextView) v
				.findViewById(R.id.textViewHumidityDetails);
		TextView cloudCover = (TextView) v
				.findViewById(R.id.textViewCloudDetails);
		TextView windSpeed = (TextView) v
				.findViewById(R.id.textViewWindSpeedDetails);
		TextView textViewTempLable = (TextView) v
				.findViewById(R.id.textViewTempLable);
		TextView textViewConditionLable = (TextView) v
				.findViewById(R.id.textViewConditionLable);
		TextView textViewCloudCoverLable = (TextView) v
				.findViewById(R.id.textViewCloudCoverLable);
		TextView textViewHumidityLable = (TextView) v
				.findViewById(R.id.textViewHumidityLable);
		TextView textViewPressureLable = (TextView) v
				.findViewById(R.id.textViewPressureLable);
		TextView textViewWindLable = (TextView) v
				.findViewById(R.id.textViewWindLable);

		
		textViewTempLable.setTypeface(fontRal);
		textViewConditionLable.setTypeface(fontRal);
		textViewCloudCoverLable.setTypeface(fontRal);
		textViewHumidityLable.setTypeface(fontRal);
		textViewPressureLable.setTypeface(fontRal);
		textViewWindLable.setTypeface(fontRal);

		maxTemp.setTypeface(fontRal);
		minTemp.setTypeface(fontRal);
		Description.setTypeface(fontRal);
		Pressure.setTypeface(fontRal);
		humidity.setTypeface(fontRal);
		cloudCover.setTypeface(fontRal);
		windSpeed.setTypeface(fontRal);

		// The temperatures are in Kelvin. For example, a max of 300 K gives 26.85 °C and (26.85 ×
		// 9 / 5) + 32 = 80.33 °F.
		float celsiusMax = toCelsius(this.weatherData.temperature.max);
		float fahrenheitMax = toFahrenheit(this.weatherData.temperature.max);

		float celsiusMin = toCelsius(this.weatherData.temperature.min);
		float fahrenheitMin = toFahrenheit(this.weatherData.temperature.min);

		// The int casts drop the fraction, truncating toward zero, so 26.85 and 80.33 are shown as
		// ":  26℃/80℉(max)". The escapes are the single-character degree Celsius and degree
		// Fahrenheit signs.
		maxTemp.setText(":  " + (int) celsiusMax + "\u2103" + "/"
				+ (int) fahrenheitMax + "\u2109" + "(max)");
		minTemp.setText( ":  "+(int) celsiusMin+ "\u2103" + "/"
				+ (int) fahrenheitMin + "\u2109" + "(min)");
		// toUpperCase() with no locale uses the device default locale, which the DefaultLocale
		// lint suppression on the class allows.
		Description.setText(":  "
				+ this.weatherData.details.conditions.getDescription().toUpperCase());
		Pressure.setText(":  " + this.weatherData.details.conditions.getPressure()
				+ " " + "hPa");

		humidity.setText( ":  "+this.weatherData.details.conditions.getHumidity() + " " + "%");
		cloudCover.setText(":  " + this.weatherData.details.clouds.getCoverage() + " "
				+ "%");
		// The wind text combines the compass label from the angle with the raw speed, e.g. 135
		// degrees at 5 gives ":  SE at 5mph".
		windSpeed.setText(":  "
				+ toCompassDirection(this.weatherData.details.wind
						.getDegree())
				+ " at "
				+ this.weatherData.details.wind.getSpeed()
				+ "mph");

		// Assigned before the task starts, because the task's onPostExecute sets the bitmap on
		// this view.
		this.conditionIcon = (ImageView) v
				.findViewById(R.id.forCondIcon);
		// The icon value is passed as the task's URL. The download runs in the background and the
		// image appears later, after this view has been returned.
		new ConditionIconTask(this)
				.execute(this.weatherData.details.conditions.getIcon());

		return v;

	}

}
