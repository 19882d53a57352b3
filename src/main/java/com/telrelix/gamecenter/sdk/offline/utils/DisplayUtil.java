package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {
	/**
	 * Metrics of the context's resources, such as widthPixels and densityDpi.
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
