/*
 * Builds a DownloadService for a record type: type 1 gives a new DBDownloadService, any other type
 * gives null.
 */
package com.telrelix.gamecenter.sdk.offline.download;

import android.content.Context;

/**
 * 下载记录管理工厂类
 * 
 */
class DownloadServiceFactory {
	private static int mRecordType = 1;

	public static DownloadService create(Context context,int recordType) {
		mRecordType = recordType;

		DownloadService fileService = null;
		switch (mRecordType) {
		case 1:
			fileService = new DBDownloadService(context);
			break;
		}
		return fileService;
	}
}
