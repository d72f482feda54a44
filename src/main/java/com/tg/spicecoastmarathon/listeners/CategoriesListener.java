package com.tg.spicecoastmarathon.listeners;

import java.util.List;

import com.tg.spicecoastmarathon.model.Category;

/**
 * Receives the categories that CategoriesTask fetched, with the request data it was given.
 */
public interface CategoriesListener {
	/**
	 * requestData returns as given, so callers can match replies to requests.
	 */
	void onCategoriesReceived(List<Category> categories, List<String> requestData);
}
