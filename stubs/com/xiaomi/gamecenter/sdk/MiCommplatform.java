package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

/** Stand-in for the Xiaomi game SDK (not to be had here): initialising does nothing. */
public class MiCommplatform {
	public static void Init(Context context, MiAppInfo info) {
	}
}
