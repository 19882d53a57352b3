/*
 * Builds the install prompt that SdkAPI.openAndInstall posts when its package check fails, and
 * hands the user's answer to InstallHeListener.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;

class InstallHeRunnable implements Runnable {

	@Override
	public void run() {
		String msg = "您未安装\"中国移动和游戏大厅\"，无法领取尊享礼包，确定立即安装\"和游戏大厅\"领取尊享礼包?";

		// Runs on the UI thread because SdkAPI posts it with runOnUiThread, which Android dialogs
		// need.
		ConfirmInfoDialog dialog = new ConfirmInfoDialog(Global.gameContext,
				msg);
		dialog.setTitle("特权礼包");
		dialog.setOnResultListener(new InstallHeListener(this));
		dialog.show();
	}
}
