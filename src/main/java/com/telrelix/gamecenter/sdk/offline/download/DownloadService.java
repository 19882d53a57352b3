/*
 * Contract for storing download records keyed by URL: one record row plus a downloaded length per
 * thread. DBDownloadService supplies the SQLite implementation.
 */
package com.telrelix.gamecenter.sdk.offline.download;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

abstract class DownloadService{
	private final static String TAG = "FileService";

	public DownloadService(Context context) {
		
	
	}

	public abstract void createRecord(DownloadRecord paramDownloadRecord);

	public abstract void deleteRecord(String paramString);

	public abstract ConcurrentHashMap getData(String paramString);

	public abstract DownloadRecord getRecord(String paramString);

	public abstract void updateData(String paramString, Map paramMap);
}
