package com.tg.spicecoastmarathon.model;

/**
 * One event of a marathon year. An event that only carries a message stands for an error or
 * status text.
 */
public class EventInfo {

	private int id;
	/**
	 * TimedTextAdapter shows only eventName. The other fields travel with the row.
	 */
	private String eventName, eventTable, message;

	public void setId(int id) { this.id = id; }
	public String getEventName() { return eventName; }
	public void setEventName(String eventName) { this.eventName = eventName; }
	public String getEventTable() { return eventTable; }
	public void setEventTable(String eventTable) { this.eventTable = eventTable; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
}
