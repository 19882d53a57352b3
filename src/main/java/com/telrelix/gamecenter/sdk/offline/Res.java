package com.telrelix.gamecenter.sdk.offline;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.utils.LocalizeUtil;

/**
 * The SDK's texts, from the localize.xml table in its assets; an unknown key gives the key.
 */
public class Res {
	/**
	 * The class-level lock serializes every lookup across threads.
	 */
	public static synchronized String getString(Context context, String key) {
		String value = LocalizeUtil.getInstance(context).getValueByKey(key);
		return value == null ? key : value;
	}
}
