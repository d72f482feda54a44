package com.tg.spicecoastmarathon.listeners;

import java.util.List;

import com.tg.spicecoastmarathon.model.CalendarEntry;

/**
 * Receives the calendar that CalendarTask fetched, or one entry carrying a message.
 */
public interface CalendarListener {
	/**
	 * Check getMessage() on the first entry to tell an error from data.
	 */
	void onCalendarReceived(List<CalendarEntry> entries);
}
