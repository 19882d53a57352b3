/*
 * Finds, loads or deletes locally cached pictures keyed by URL. Each method picks a base folder:
 * the external storage root when Tools.hasSdCard reports true, otherwise /data/data/<package>. It
 * appends a Constants path for ad pictures or app icons, creates that folder, and adds the last
 * URL segment as the file name. getAdPic and getPic call SynFileDownloader.download() when the
 * file is missing, and decode the file from disk whether or not a download was needed.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.config.Constants;

import java.io.File;

public class ImageDownloader {
	/**
	 * This Context supplies the package name and the storage check for every path.
	 */
	private Context mContext = null;
	
	public ImageDownloader(Context context) {
		mContext = context;
	}
	
	public void delPic(String pic_url) {
		
		String dirPath = Constants.PATH_AD_PIC;
		if (Tools.hasSdCard(mContext)) {
			dirPath = Environment.getExternalStorageDirectory().getPath() + "/" + dirPath;
		} else {
			dirPath = "/data/data/" + mContext.getPackageName() + "/" + dirPath;
		}
		
		FileUtil.sureDirExists(dirPath);
		
		String pic_name = FileUtil.getFileNameFromDownloadUrl(pic_url);
		// The folder and the name are joined with no separator, so the Constants path must end
		// with "/" for the file to sit inside the folder. If the URL ends in "/", the name is null
		// and the joined path ends in "null".
		String pic_path = dirPath + pic_name;
		
		File pic_file = new File(pic_path);
		if(pic_file.exists()) {
			pic_file.delete();
		}
	}
	
	public Bitmap getAdPic(String pic_url) {
		Bitmap pic = null;
		try {
			String dirPath = Constants.PATH_AD_PIC;
			if (Tools.hasSdCard(mContext)) {
				dirPath = Environment.getExternalStorageDirectory().getPath() + "/" + dirPath;
			} else {
				dirPath = "/data/data/" + mContext.getPackageName() + "/" + dirPath;
			}
			
			FileUtil.sureDirExists(dirPath);
			
			String pic_name = FileUtil.getFileNameFromDownloadUrl(pic_url);
			String pic_path = dirPath + pic_name;
			
			File pic_file = new File(pic_path);
			if (!pic_file.exists()) {
				new SynFileDownloader(pic_name, pic_url, dirPath).download();
				
				// decodeFile returns null when the download left no readable image at this path.
				pic = BitmapFactory.decodeFile(pic_path);
			} else {
				pic = BitmapFactory.decodeFile(pic_path);
			}
		} catch (Exception e) {
			// Failures are logged, and null is returned.
			Log.printStackTrace(e);
		}
		
		return pic;
	}
	public Bitmap getPic(String pic_url) {
		Bitmap pic = null;
		try {
			String dirPath = Constants.PATH_APP_ICON;
			if (Tools.hasSdCard(mContext)) {
				dirPath = Environment.getExternalStorageDirectory().getPath() + "/" + dirPath;
			} else {
				dirPath = "/data/data/" + mContext.getPackageName() + "/" + dirPath;
			}
			
			FileUtil.sureDirExists(dirPath);
			
			String pic_name = FileUtil.getFileNameFromDownloadUrl(pic_url);
			String pic_path = dirPath + pic_name;
			
			File pic_file = new File(pic_path);
			if (!pic_file.exists()) {
				new SynFileDownloader(pic_name, pic_url, dirPath).download();
				
				pic = BitmapFactory.decodeFile(pic_path);
			} else {
				pic = BitmapFactory.decodeFile(pic_path);
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		
		return pic;
	}
	
	public boolean hasPic(String pic_url) {
		boolean flag = false;
		try {
			// Only the app-icon folder is checked, not the ad folder. The check also creates that
			// folder if it is missing.
			String dirPath = Constants.PATH_APP_ICON;
			if (Tools.hasSdCard(mContext)) {
				dirPath = Environment.getExternalStorageDirectory().getPath() + "/" + dirPath;
			} else {
				dirPath = "/data/data/" + mContext.getPackageName() + "/" + dirPath;
			}
			
			FileUtil.sureDirExists(dirPath);
			
			String pic_name = FileUtil.getFileNameFromDownloadUrl(pic_url);
			String pic_path = dirPath + pic_name;
			
			File pic_file = new File(pic_path);
			if (!pic_file.exists()) {
				flag = false;
			} else {
				flag = true;
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		
		return flag;
	}
}
