package com.tg.spicecoastmarathon.listeners;

import java.util.List;

import com.tg.spicecoastmarathon.model.EventInfo;

/**
 * Receives the events that EventsFetchTask fetched, or one event carrying a message.
 */
public interface CategoriesListener2 {
	/**
	 * Check getMessage() on the first event to tell an error from data.
	 */
	void onEventsReceived(List<EventInfo> events);
}
