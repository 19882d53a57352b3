/*
 * Holds one download's stored fields. getRecord fills data with per-thread lengths and sums them
 * into downloadSize.
 */
package com.telrelix.gamecenter.sdk.offline.download;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadRecord {
	public int id;

	public String downloadUrl;

	public int fileSize;


	public String fileName;

	public String savePath;

	public int threadNum;

	public int block;

	/**
	 * 文件的MD5，非必须
	 */
	public String md5 = null;
	
	public int downloadSize;
	/**
	 * 
	 * {@link ConcurrentHashMap} 具体下载的数据信息 # 线程ID，线程号从1开始递增 # 每个线程的创建时，默认从0开始
	 * 每次下载数据，该线程下载的数据量有增加，则该线程对应的下载长度也会增加
	 */
	public ConcurrentHashMap data;
}
