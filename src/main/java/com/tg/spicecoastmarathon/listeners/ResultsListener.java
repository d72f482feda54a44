package com.tg.spicecoastmarathon.listeners;

import java.util.List;

import com.tg.spicecoastmarathon.model.RunnerResult;

/**
 * Receives the runners that FetchResultsTask found, or one runner carrying a message.
 */
public interface ResultsListener {
	/**
	 * Check getMessage() on the first runner to tell an error from data.
	 */
	void onResultsReceived(List<RunnerResult> results);
}
