package com.tg.spicecoastmarathon;

import android.content.Context;

import com.tg.spicecoastmarathon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registers a push registration id with the race portal and broadcasts the outcome. It blocks,
 * so it must not run on the main thread.
 */
public final class Notifier {

	/**
	 * The three values go to the portal as form fields named name, email and regId.
	 */
	static void register(Context context, String name, String email, String regId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>(3);
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("regId", regId));
		String response = NetworkUtils.postForm("http://raceportal.example/live/getNotifydevices.php",
				params);
		// A null reply or the text "ConnectTimeoutException", in any case, counts as failure. Any
		// other reply counts as registered.
		if (response == null || response.equalsIgnoreCase("ConnectTimeoutException")) {
			MessageBroadcaster.broadcastMessage(context, "Could not register with the server");
		} else {
			MessageBroadcaster.broadcastMessage(context, "Registered with the server");
		}
	}
}
