/*
 * Shows the browser download prompt that SdkAPI.openAndInstall posts to the UI thread when the
 * target package is missing. InstallQqBrowserListener acts on the user's answer.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;

class InstallQqBrowserRunnable implements Runnable {

	@Override
	public void run() {
		String msg = "您未安装QQ浏览器，无法领取特权礼包，确定下载QQ浏览器领取礼包?";

		ConfirmInfoDialog dialog = new ConfirmInfoDialog(Global.gameContext,
				msg);
		dialog.setTitle("特权礼包");
		dialog.setOnResultListener(new InstallQqBrowserListener(this));
		dialog.show();
	}
}
