package com.tg.spicecoastmarathon.listeners;

/**
 * Receives the server time in epoch seconds, or an error text.
 */
public interface ServerTimeListener {
	/**
	 * Parse as a number only after ruling out the error text.
	 */
	void onServerTimeReceived(String serverTime);
}
