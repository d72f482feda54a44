package com.tg.spicecoastmarathon;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receivers must register for exactly this action string.
 */
final public class MessageBroadcaster {
	/**
	 * Sends a broadcast carrying the given message.
	 * 
	 * @param newMessage
	 */
	static void broadcastMessage(Context context, String newMessage) {

		Intent intent = new Intent(
				"com.ibee.myclassboard.pushnotifications.DISPLAY_MESSAGE");
		intent.putExtra("message", newMessage);
		context.sendBroadcast(intent);
	}
}
