package com.telrelix.gamecenter.sdk.offline.listener;

/**
 * Notifications from the SDK to the game.
 */
public interface SDKCallback {
	void notity(String action, String data);
}
