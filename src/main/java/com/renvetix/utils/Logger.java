package com.renvetix.utils;

import android.util.Log;

/**
 * Debug logging for the whole app. Every message goes to logcat under one tag, so the app's output
 * can be filtered with "adb logcat -s RenveTix".
 */
public class Logger {

	private static final String TAG = "RenveTix";

	private Logger() {
	}

	/**
	 * Writes the message at debug level. A null message is logged as "null", because Log.d rejects
	 * a null message.
	 */
	public static void debug(String message) {
		Log.d(TAG, String.valueOf(message));
	}
}
