/*
 * Download callback for one DownloadModel: when the download finishes it installs the downloaded
 * package, or deletes the file if it can't be read as a valid archive; the other callbacks do
 * nothing.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.pm.PackageInfo;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.download.DownloadLinstener;
import com.telrelix.gamecenter.sdk.offline.download.DownloadRecord;
import com.telrelix.gamecenter.sdk.offline.models.DownloadModel;

import java.io.File;

class CusDownloadListener implements DownloadLinstener {
	private DownloadModel model = null;
	final DownloadNotificationManager owner;

	public CusDownloadListener(DownloadNotificationManager owner, DownloadModel model) {
	    this.owner = owner;
	    this.model = model;
	    // Registers itself in the owner's map by package name, so the owner's getListener returns
	    // this same instance for later downloads of that package.
	    owner.listeners.put(model.pkgname, this);
    }
    
    public void onCancel() {
		
	}
	public void onDownloading(DownloadRecord record) {
		
	}
	public void onError(String message) {

	}
	public void onFinish() {
		File downloadfFile = new File(PathConfig.PATH_DOWNLOAD_APP, FileUtil.getFileNameFromDownloadUrl(model.downUrl));
		if(downloadfFile.exists()){
			PackageInfo packageInfo = Global.gameContext.getPackageManager().getPackageArchiveInfo(
					downloadfFile.getAbsolutePath(), 0);
			// A null PackageInfo or a versionCode of 0 or less means the file is not a usable
			// package, so it is deleted instead of being passed to the installer.
			if(packageInfo != null && packageInfo.versionCode > 0) {
				SysCaller.callInstall(Global.gameContext, downloadfFile.getAbsolutePath());
			}else {
				downloadfFile.delete();
			}
		}
	}
	public void onPause() {
		
	}

	public void onStart() {
		
	}
}
