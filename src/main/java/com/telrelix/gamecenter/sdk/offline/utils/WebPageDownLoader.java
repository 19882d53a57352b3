/*
 * Manages the local folder for cached web pages. It picks external storage when a card is present,
 * otherwise the app's data directory. getWebPage unpacks an archive already present there and then
 * deletes it. The archive file name is derived from the download URL, so getWebPage and delZip
 * resolve the same file for the same URL.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.config.Constants;

import java.io.File;

public class WebPageDownLoader {

	private static void delZip(Context context, String url) {
		String webPagePath = getWebPagePath(context);
		FileUtil.sureDirExists(webPagePath);
		String fileName = FileUtil.getFileNameFromDownloadUrl(url);
		String localPath = webPagePath + fileName;
		File webPageFile = new File(localPath);
		if (webPageFile.exists()) {
			webPageFile.delete();
		}
	}

	/**
	 * Returns true only when the archive for webPageUrl already exists locally; it is unzipped
	 * into the folder and then deleted. Otherwise it returns false and fetches nothing.
	 */
	public static boolean getWebPage(Context context, String webPageUrl) {
		String webPagePath = getWebPagePath(context);
		FileUtil.sureDirExists(webPagePath);
		String fileName = FileUtil.getFileNameFromDownloadUrl(webPageUrl);
		String localPath = webPagePath + fileName;
		File webPageFile = new File(localPath);
		if (webPageFile.exists()) {
			FileUtil.Unzip(localPath, webPagePath);
			delZip(context, webPageUrl);
			return true;
		}
		return false;
	}

	/**
	 * Prefixes Constants.PATH_WEB_PAGE with the external storage root when Tools.hasSdCard reports
	 * a card, else with /data/data/<package>/.
	 */
	public static String getWebPagePath(Context context) {
		String path = Constants.PATH_WEB_PAGE;
		if (Tools.hasSdCard(context)) {
			path = Environment.getExternalStorageDirectory().getPath() + "/"
					+ path;
		} else {

			path = "/data/data/" + context.getPackageName() + "/" + path;
		}
		return path;
	}
}
