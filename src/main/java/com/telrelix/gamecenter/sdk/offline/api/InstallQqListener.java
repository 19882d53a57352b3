/*
 * Answers the prompt from InstallQqRunnable. On confirm, it queues a download of the given url and
 * package through DownloadNotificationManager, labelled by type, and reports the outcome in a
 * dialog. Cancel does nothing.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.models.DownloadModel;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog.OnResultListener;
import com.telrelix.gamecenter.sdk.offline.utils.DownloadNotificationManager;

class InstallQqListener implements OnResultListener {
	final InstallQqRunnable outer;
	private final String url;
	private final String type;
	private final String pkgname;

	InstallQqListener(InstallQqRunnable outer, String url, String type,
			String pkgname) {
		this.outer = outer;
		this.url = url;
		this.type = type;
		this.pkgname = pkgname;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		// InstallQqBrowserListener uses this same id 1001 for its download task.
		int id = 1001;
		String name = "QQ电影票";
		// Only type "2" keeps the initial name. Any other value switches to the name
		// InstallQqBrowserListener uses. A null type throws here.
		if (type.equals("2")) {
			name = "QQ电影票";
		} else {
			name = "QQ浏览器";
		}
		DownloadModel model = new DownloadModel();
		model.downloadType = 0;
		model.downUrl = url;
		model.id = id;
		model.name = name;
		model.pkgname = pkgname;
		int state = DownloadNotificationManager
				.getInstance(Global.gameContext).addDownloadTask(model);
		// RESULT_CODE_INSTALL shows the install message and returns. RESULT_CODE_DOWNLOADING and
		// any other code reach the download message.
		if (state == DownloadNotificationManager.RESULT_CODE_DOWNLOADING) {

		} else if (state == DownloadNotificationManager.RESULT_CODE_INSTALL) {
			SdkAPI.showDialog("开始安装~,请稍等！");
			return;
		}
		SdkAPI.showDialog("开始下载~,请稍等！");
	}

}
