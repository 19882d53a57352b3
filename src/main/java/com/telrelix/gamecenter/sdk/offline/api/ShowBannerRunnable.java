/*
 * Shows the banner through SdkAPI.showBannerView with the stored game Activity, on the UI thread
 * where showBannerViewT posts it.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;

import com.telrelix.gamecenter.sdk.offline.Global;

class ShowBannerRunnable implements Runnable {

	@Override
	public void run() {
		SdkAPI.showBannerView((Activity) Global.gameContext);
	}

}
