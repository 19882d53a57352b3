/*
 * Thin business-layer wrapper that forwards log initialization and log sending to GameLogNet and
 * returns its results.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.net.GameLogNet;

public class GameLogBiz {

	GameLogNet net = null;

	public GameLogBiz(Context context) {
		net = new GameLogNet(context);
	}

	public String getLogInit() {
		return net.getLogInit();
	}

	public boolean sendLog(String str) {
		return net.sendLog(str);
	}
}
