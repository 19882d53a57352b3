package com.telrelix.gamecenter.sdk.offline.utils;

/**
 * The SDK's log: android.util.Log with a plain line and a stack trace.
 */
public class Log {
	private static final String TAG = "gamecenter";

	public static void d(String tag, String msg) {
		// String.valueOf logs a null message as the text "null" rather than passing null on.
		android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void println(String msg) {
		android.util.Log.i(TAG, String.valueOf(msg));
	}

	public static void printStackTrace(Throwable e) {
		// Logged at warning level under the fixed tag, with the throwable's stack trace.
		android.util.Log.w(TAG, e);
	}
}
