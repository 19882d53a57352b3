/*
 * On confirm, queues a download of a fixed browser APK through DownloadNotificationManager. A
 * dialog then tells the user whether an install or a download has started. Cancelling leaves
 * nothing queued. InstallQqBrowserRunnable shows the dialog that drives this listener.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.models.DownloadModel;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog.OnResultListener;
import com.telrelix.gamecenter.sdk.offline.utils.DownloadNotificationManager;

class InstallQqBrowserListener implements OnResultListener {
	final InstallQqBrowserRunnable outer;

	InstallQqBrowserListener(InstallQqBrowserRunnable outer) {
		this.outer = outer;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		// InstallQqListener uses the same id 1001, so both listeners hand
		// DownloadNotificationManager the same task id.
		int id = 1001;
		String name = "QQ浏览器";
		String pkgname = "com.tencent.mtt";
		String url = "http://apk-mirror.example:8100/com.tencent.mtt.apk";
		DownloadModel model = new DownloadModel();
		model.downloadType = 0;
		model.downUrl = url;
		model.id = id;
		model.name = name;
		model.pkgname = pkgname;
		// addDownloadTask returns a state code. RESULT_CODE_INSTALL shows the install message and
		// returns early. RESULT_CODE_DOWNLOADING and any other code fall through to the download
		// message.
		int state = DownloadNotificationManager
				.getInstance(Global.gameContext).addDownloadTask(model);
		if (state == DownloadNotificationManager.RESULT_CODE_DOWNLOADING) {

		} else if (state == DownloadNotificationManager.RESULT_CODE_INSTALL) {
			SdkAPI.showDialog("开始安装~,请稍等！");
			return;
		}
		SdkAPI.showDialog("开始下载~,请稍等！");
	}

}
