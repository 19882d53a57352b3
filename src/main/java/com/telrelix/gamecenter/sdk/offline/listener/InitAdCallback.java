package com.telrelix.gamecenter.sdk.offline.listener;

/**
 * Called when the start-up ad is closed.
 */
public interface InitAdCallback {
	/**
	 * No value is passed; only the closing is reported.
	 */
	void onResult();
}
