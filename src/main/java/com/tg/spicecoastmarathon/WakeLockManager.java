/*
 * Keeps one app-wide wake lock in a static field. acquireWakeLock releases any lock already held,
 * then creates and acquires a new one. releaseWakeLock releases the lock and clears the field, so
 * a second release call does nothing.
 */
package com.tg.spicecoastmarathon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

@SuppressLint("Wakelock")
public abstract class WakeLockManager {

	private static PowerManager.WakeLock wakeLock = null;

	public static void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		wakeLock = null;
	}

	public static void acquireWakeLock(Context context) {

		// Release any previous wake lock.
		if (wakeLock != null)
			wakeLock.release();

		// create new wake lock and acquire it
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm
				.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP
						| PowerManager.ON_AFTER_RELEASE, "WakeLock");

		wakeLock.acquire();
	}
}
