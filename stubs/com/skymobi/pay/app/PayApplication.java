package com.skymobi.pay.app;

import android.content.Context;

/** Stand-in for the Skymobi pay SDK's application hook (not to be had here): does nothing. */
public class PayApplication {
	public void applicationOnCreat(Context context) {
	}
}
