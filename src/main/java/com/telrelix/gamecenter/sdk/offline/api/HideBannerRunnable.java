/*
 * Hides the shared banner on the UI thread, where SdkAPI.hideBannerViewT posts it.
 */
package com.telrelix.gamecenter.sdk.offline.api;

class HideBannerRunnable implements Runnable {

	@Override
	public void run() {
		SdkAPI.hideBannerView();
	}
}
