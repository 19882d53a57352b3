/*
 * Answers the install prompt from InstallHeRunnable. Confirming installs an APK bundled in the
 * game's assets, and cancelling does nothing.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog.OnResultListener;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;

class InstallHeListener implements OnResultListener {
	final InstallHeRunnable outer;

	InstallHeListener(InstallHeRunnable outer) {
		this.outer = outer;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		// Global.gameContext must already be set by an SdkAPI init method.
		SysCaller.installInAssets(Global.gameContext,
				"Emag_GameHallAndroid4_Signed.apk");
	}

}
