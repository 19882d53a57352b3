/*
 * Starts app downloads for a DownloadModel and reports what it did as one of four result codes.
 * addDownloadTask picks, in order: open the store page, install an already downloaded file, report
 * a download in progress, or start a new download on a background thread. Listeners are kept per
 * package name in listeners, which CusDownloadListener fills when it is created, so repeated
 * requests for one package share a listener.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.download.DownloadLinstener;
import com.telrelix.gamecenter.sdk.offline.download.DownloadManager;
import com.telrelix.gamecenter.sdk.offline.models.DownloadModel;

import java.io.File;
import java.util.HashMap;

public class DownloadNotificationManager {

    /**
     * Return values of addDownloadTask: 1 new download started, 2 store page opened, 3 existing
     * file sent to install, 4 already downloading.
     */
    public static final int RESULT_CODE_DOWNLOAD_LOCAL = 1;
	public static final int RESULT_CODE_DOWNLOAD_GOOGLE = 2;
    public static final int RESULT_CODE_INSTALL = 3;
    public static final int RESULT_CODE_DOWNLOADING = 4;
    
    private Context mContext = null;
    private static DownloadNotificationManager instance;
    private NotificationManager nm;
    HashMap listeners = new HashMap();

    private DownloadManager mDownloadManager = DownloadManager.getInstance(Global.gameContext);
    private DownloadNotificationManager(Context context)
    {
        nm = (NotificationManager)context.getSystemService("notification");
        mContext = context;
    }

    public static DownloadNotificationManager getInstance(Context context)
    {
        if(DownloadNotificationManager.instance == null) {
        	DownloadNotificationManager.instance = new DownloadNotificationManager(context);
        }
        return DownloadNotificationManager.instance;
    }

    /**
     * Returns the cached listener for the model's package, or creates one, which registers itself
     * in listeners.
     */
    final DownloadLinstener getListener(DownloadModel downloadModel){
    	if(listeners.containsKey(downloadModel.pkgname)){
    		return (DownloadLinstener) listeners.get(downloadModel.pkgname);
    	}
    	return new CusDownloadListener(this, downloadModel);
    }
    
    public int addDownloadTask(DownloadModel downloadModel) {
    	int result = RESULT_CODE_DOWNLOAD_LOCAL;
        // The store route is taken only when downloadType is 1, the store URL is valid and the
        // store app is present; otherwise the method falls back to a direct download from downUrl.
        if(downloadModel.downloadType == 1 && Tools.isGooglePlayUrl(downloadModel.googlePlayDownloadUrl) && Tools.hasGooglePlay()){
	    	Tools.openGooglePlay(mContext, downloadModel.googlePlayDownloadUrl);
	    	result = RESULT_CODE_DOWNLOAD_GOOGLE;
        }else{
        	try{
        		File downloadfFile = new File(PathConfig.PATH_DOWNLOAD_APP, FileUtil.getFileNameFromDownloadUrl(downloadModel.downUrl));
        		if(downloadfFile.exists()) {
        			PackageManager pm = mContext.getPackageManager();
    				PackageInfo packageInfo = pm.getPackageArchiveInfo(downloadfFile.getAbsolutePath(), 0);
    				// Same validity test as CusDownloadListener.onFinish; a file that fails it is
    				// left in place and the method goes on to the download path.
    				if(packageInfo != null && packageInfo.versionCode > 0){
    					SysCaller.callInstall(mContext, downloadfFile);
    					result = RESULT_CODE_INSTALL;
    					return result;
    				}
        		}
        	}catch (Exception e) {
        		// Any failure while checking the existing file is only logged, and the method
        		// still goes on to the download path.
        		e.printStackTrace();
        	}
        	
        	final DownloadManager manager = DownloadManager.getInstance(mContext);
        	
        	if(manager.getIsDownloading(downloadModel.downUrl)) {	// 已经开始下载了.
        		result = RESULT_CODE_DOWNLOADING;
            }else{
	        	// The task is started off the caller's thread, so result 1 means the download was
	        	// started, not that it finished.
	        	new Thread() {
	        		public void run() {
	        			manager.startDownloadTask(downloadModel.downUrl, PathConfig.PATH_DOWNLOAD_APP, getListener(downloadModel));
	        		}
	            }.start();
            }
        }
        return result;
    }
    
}
