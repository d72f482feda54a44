package com.tg.spicecoastmarathon.listeners;

import java.util.HashMap;
import java.util.List;

import com.tg.spicecoastmarathon.model.RunnerResult;

/**
 * Receives the top results that ResultsFetchTask found, keyed by group or by a message.
 */
public interface ResultsListener2 {
	/**
	 * Look up each list by its group key. A message key carries no group data.
	 */
	void onResultsReceived(HashMap<String, List<RunnerResult>> results);
}
