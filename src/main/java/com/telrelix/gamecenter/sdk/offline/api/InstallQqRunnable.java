/*
 * Shows an install prompt whose text depends on type, and passes url, type and pkgname on to
 * InstallQqListener for the download. SdkAPI.downLoadAndInstall posts it to the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;

class InstallQqRunnable implements Runnable {
	private final String type;
	private final String url;
	private final String pkgname;

	InstallQqRunnable(String type, String url, String pkgname) {
		this.type = type;
		this.url = url;
		this.pkgname = pkgname;
	}

	@Override
	public void run() {
		String msg = "您未安装\"QQ浏览器\"，无法领取特权礼包，确定立即安装\"QQ浏览器\"领取特权礼包?";
		String title = "特权礼包";
		// Type "2" swaps in the lottery message and title, and any other value keeps the defaults.
		// InstallQqListener makes the same test to choose its app name.
		if (type.equals("2")) {
			msg = "您未安装\"QQ电影票\"，无法进行礼包抽奖，确定立即安装\"QQ电影票\"参与礼包抽奖?";
			title = "礼包抽奖";
		}

		ConfirmInfoDialog dialog = new ConfirmInfoDialog(Global.gameContext,
				msg);
		dialog.setTitle(title);
		dialog.setOnResultListener(new InstallQqListener(this, url, type,
				pkgname));
		dialog.show();
	}
}
