package com.tg.spicecoastmarathon.model;

/**
 * One edition of an event in the results calendar. An entry that only carries a message stands
 * for an error or status text.
 */
public class CalendarEntry {

	private int id;
	/**
	 * year stays a String and is shown as sent, without formatting.
	 */
	private String date, year, month, event, eventLink, city, message;

	public void setId(int id) { this.id = id; }
	public void setDate(String date) { this.date = date; }
	public String getYear() { return year; }
	public void setYear(String year) { this.year = year; }
	public void setMonth(String month) { this.month = month; }
	public String getEvent() { return event; }
	public void setEvent(String event) { this.event = event; }
	public void setEventLink(String eventLink) { this.eventLink = eventLink; }
	public void setCity(String city) { this.city = city; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
}
