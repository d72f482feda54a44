/*
 * Holds one day of a forecast as nested values: a minimum and maximum temperature, plus details
 * that group the weather conditions, cloud coverage and wind. Temperature and Details are filled
 * through public fields. Conditions, Clouds and Wind take their values once in a constructor and
 * expose them only through getters.
 */
package com.tg.spicecoastmarathon.model;

import java.io.Serializable;

/**
 * One day of a forecast, with temperatures in Kelvin. Serializable, so that a forecast page keeps
 * it in its arguments.
 */
public class WeatherResponse implements Serializable {

	public Temperature temperature;
	public Details details;

	public static class Temperature implements Serializable {
		public float min, max;
	}

	/**
	 * Every nested type is Serializable too; a field whose type was not would make serializing the
	 * whole response throw NotSerializableException.
	 */
	public static class Details implements Serializable {
		public Conditions conditions;
		public Clouds clouds;
		public Wind wind;
	}

	public static class Conditions implements Serializable {
		private final String description, icon;
		private final float pressure;
		private final int humidity;

		/**
		 * The arguments come in the order description, pressure, humidity, icon, not in the order
		 * the fields are declared, so callers must pass them this way.
		 */
		public Conditions(String description, float pressure, int humidity, String icon) {
			this.description = description;
			this.pressure = pressure;
			this.humidity = humidity;
			this.icon = icon;
		}

		public String getDescription() { return description; }
		public float getPressure() { return pressure; }
		public int getHumidity() { return humidity; }
		public String getIcon() { return icon; }
	}

	public static class Clouds implements Serializable {
		private final int coverage;

		public Clouds(int coverage) {
			this.coverage = coverage;
		}

		public int getCoverage() { return coverage; }
	}

	public static class Wind implements Serializable {
		private final float degree, speed;

		public Wind(float degree, float speed) {
			this.degree = degree;
			this.speed = speed;
		}

		public float getDegree() { return degree; }
		public float getSpeed() { return speed; }
	}
}
