package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for the Umeng game analytics agent (not to be had here): it only logs. */
public class UMGameAgent {

	private static final String TAG = "UMGameAgent";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context ctx) {
		Log.i(TAG, "init");
	}

	public static void onResume(Context ctx) {
	}

	public static void onPause(Context ctx) {
	}

	public static void onKillProcess(Context ctx) {
	}

	public static void pay(double cash, String item, int count, double price, int source) {
		Log.i(TAG, "pay " + item + " " + cash);
	}

	public static void onEvent(Context ctx, String id) {
		Log.i(TAG, id);
	}

	public static void onEvent(Context ctx, String id, Map<String, String> map) {
		Log.i(TAG, id + " " + map);
	}
}
