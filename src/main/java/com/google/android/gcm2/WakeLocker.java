/*
 * Holds at most one wake lock in a static field: acquire releases any held lock before taking a
 * new one that turns the screen on, and release does nothing when no lock is held.
 */
package com.google.android.gcm2;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLocker {

	private static PowerManager.WakeLock wakeLock;

	/**
	 * Wakes the screen; the lock is held until release().
	 */
	@SuppressWarnings("deprecation")
	public static void acquire(Context context) {
		release();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "afishka:WakeLock");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		wakeLock = null;
	}
}
