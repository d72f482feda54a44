package com.tg.spicecoastmarathon.model;

/**
 * The current weather of a city, with temperatures in Kelvin and the condition icon's bytes.
 */
public class CurrentWeather {

	public Condition condition;
	public Temperature temperature;
	/**
	 * parseWeather leaves this null. The icon bytes are set apart from the JSON.
	 */
	public byte[] iconData;

	public static class Condition {
		private final String condition, descr, icon;

		public Condition(String condition, String descr, String icon) {
			this.condition = condition;
			this.descr = descr;
			this.icon = icon;
		}

		public String getCondition() { return condition; }
		public String getDescr() { return descr; }
		public String getIcon() { return icon; }
	}

	public static class Temperature {
		private final float temp;

		public Temperature(float temp) {
			this.temp = temp;
		}

		/**
		 * In Kelvin; for Celsius subtract 273.15. For example, 300 K is 26.85 °C.
		 */
		public float getTemp() { return temp; }
	}
}
