// Stand-in for the social-network SDK (share and sign-in through Facebook, Twitter, Weibo, ...),
// which is not available here. No network is reached: doLogin signs the given platform type in
// for the rest of the process, and doShare succeeds only on a platform that is signed in.
package com.telrelix.gamecenter.sdk.api;

import android.content.Context;
import android.util.Log;

import com.telrelix.gamecenter.sdk.listener.LogCallback;
import com.telrelix.gamecenter.sdk.listener.ShareCallback;

import java.util.HashSet;
import java.util.Set;

public class ShareAPI {
	private static final Set<Integer> signedIn = new HashSet<Integer>();

	public static synchronized boolean isLogin(Context context, int type) {
		return signedIn.contains(type);
	}

	public static void doShare(Context context, int type, String text, ShareCallback callback) {
		if (isLogin(context, type)) {
			Log.i("ShareAPI", "shared on " + type + ": " + text);
			callback.onSuccess();
		} else {
			callback.onTokenError();
		}
	}

	public static void doLogin(Context context, String extra, int type, LogCallback callback) {
		synchronized (ShareAPI.class) {
			signedIn.add(type);
		}
		callback.onSuccess();
	}
}
