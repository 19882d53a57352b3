package com.rensalor.dy.smsutil.cl;

import android.util.Log;

/**
 * Log wrapper: info and debug lines are written only when isDebug is set (sms_switch.bin
 * "isDebug"); errors are always written.
 */
public class Zlog {
	public static boolean isDebug;

	public static void i(String tag, String msg) {
		if (isDebug) {
			// Appending "" turns a null msg into the text "null", which Log accepts.
			Log.i(tag, msg + "");
		}
	}

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, msg + "");
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg + "");
	}
}
