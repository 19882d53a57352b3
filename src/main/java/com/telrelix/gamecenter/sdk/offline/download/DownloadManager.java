/*
 * Keeps at most one FileDownloader per download URL in a single process-wide DownloadManager and
 * routes start, pause, cancel and query calls to it by URL. startDownloadTask goes through
 * createDownloadTask, which returns the registered downloader when one exists, and then calls
 * download on it. Record lookups prefer the live downloader's record and read the database only
 * when asked to.
 */
package com.telrelix.gamecenter.sdk.offline.download;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.HashMap;

/**
 * 下载管理器
 * 
 */
public class DownloadManager {
	private static final String TAG = "DownloadManager";
	/**
	 * Running downloaders keyed by download URL. The create and remove sites lock this map; the
	 * other methods read it without a lock.
	 */
	private HashMap mFileDownloaders = new HashMap();
	/**
	 * Created lazily by getInstance; the context from the first call is kept and contexts passed
	 * later are ignored.
	 */
	private static DownloadManager mInstance;
	private Context mContext;

	private DownloadManager(Context context) {
		this.mContext = context;
	}

	public static DownloadManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DownloadManager(context);
		}
		return mInstance;
	}

	/**
	 * 取消指定url对应的下载任务
	 */
	public void cancelDownloadTask(String downloadUrl) {
		FileDownloader downloader = (FileDownloader) this.mFileDownloaders
				.get(downloadUrl);
		if (downloader != null) {
			// Pauses and cancels before dropping the entry, so the downloader is stopped rather
			// than only forgotten.
			downloader.pause();
			downloader.cancel();
			synchronized (this.mFileDownloaders) { this.mFileDownloaders.remove(downloadUrl); }
		}
	}

	/**
	 * Returns false only when a registered downloader has a record whose md5 and the given md5 are
	 * both non-null and differ; every other case, an unknown URL included, returns true.
	 */
	public boolean checkMD5(String downloadUrl, String md5) {
		FileDownloader downloader = (FileDownloader) this.mFileDownloaders
				.get(downloadUrl);
		if (downloader != null && downloader.downloadRecord != null
				&& downloader.downloadRecord.md5 != null && md5 != null) {
			return md5.equals(downloader.downloadRecord.md5);
		}
		return true;
	}

	/**
	 * 创建下载任务
	 */
	public FileDownloader createDownloadTask(String downloadUrl,
			String savePath, DownloadLinstener downloadLinstener) {
		// Lookup and insert happen under one lock, so concurrent calls for the same URL get the
		// same downloader; an existing downloader is returned as it is, and the savePath and
		// listener passed now are not applied to it.
		synchronized (this.mFileDownloaders) {
			FileDownloader downloader = (FileDownloader) this.mFileDownloaders
					.get(downloadUrl);
			if (downloader == null) {
				downloader = new FileDownloader(this.mContext, downloadUrl,
						savePath, downloadLinstener);
				this.mFileDownloaders.put(downloadUrl, downloader);
				Log.i("debug","create ont at " + System.currentTimeMillis());
			}

			return downloader;
		}
	}

	/**
	 * Same as the other overload, but passes fileName on to a newly built FileDownloader.
	 */
	public FileDownloader createDownloadTask(String downloadUrl,
			String savePath, String fileName,
			DownloadLinstener downloadLinstener) {
		synchronized (this.mFileDownloaders) {
			FileDownloader downloader = (FileDownloader) this.mFileDownloaders
					.get(downloadUrl);
			if (downloader == null) {
				downloader = new FileDownloader(this.mContext, downloadUrl,
						savePath, fileName, downloadLinstener);
				this.mFileDownloaders.put(downloadUrl, downloader);
				Log.i("debug","create ont at " + System.currentTimeMillis());
			}

			return downloader;
		}
	}

	/**
	 * 获取下载记录
	 */
	public DownloadRecord getDownloadRecord(String downloadUrl) {
		return getDownloadRecord(downloadUrl, false);
	}

	/**
	 * 获取下载记录
	 */
	public DownloadRecord getDownloadRecord(String downloadUrl, boolean forne) {
		FileDownloader downloader = (FileDownloader) this.mFileDownloaders
				.get(downloadUrl);
		if (downloader != null) {
			return downloader.downloadRecord;
		}

		// With forne set and no live downloader, reads the stored record through record type 1,
		// the database service; getRecord yields null when nothing is stored.
		if (forne) {
			DownloadService fileService = DownloadServiceFactory.create(
					this.mContext, 1);
			if (fileService != null) {
				return fileService.getRecord(downloadUrl);
			}
		}

		return null;
	}

	/**
	 * False both for an unknown URL and for a registered downloader that is not downloading.
	 */
	public boolean getIsDownloading(String downloadUrl) {
		FileDownloader downloader = (FileDownloader) this.mFileDownloaders
				.get(downloadUrl);
		return downloader != null ? downloader.isDownloading() : false;
	}

	/**
	 * 检查是否有下载记录
	 */
	public boolean hasDownloadTask(Context context, String downloadUrl) {
		return FileDownloader.hasDownloadRecord(context, downloadUrl);
	}

	/**
	 * 暂停指定下载地址的下载
	 */
	public void pauseDownloadTask(String downloadUrl) {
		FileDownloader downloader = (FileDownloader) this.mFileDownloaders
				.get(downloadUrl);
		if (downloader != null)
			downloader.pause();
	}

	/**
	 * 移除下载任务
	 */
	public void removeDownloadTask(String downloadUrl) {
		FileDownloader downloader = (FileDownloader) this.mFileDownloaders
				.get(downloadUrl);
		// Unlike cancelDownloadTask, this only drops the entry and neither pauses nor cancels the
		// downloader.
		if (downloader != null)
			synchronized (this.mFileDownloaders) { this.mFileDownloaders.remove(downloadUrl); }
	}

	/**
	 * 开始下载
	 */
	public void startDownloadTask(String downloadUrl, String savePath,
			DownloadLinstener downloadLinstener)
	{
		// Exceptions from creating or starting the download are logged and reported to the
		// listener's onError.
		try {
			createDownloadTask(downloadUrl, savePath, downloadLinstener)
					.download();
		} catch (Exception e) {
			Log.printStackTrace(e);
			downloadLinstener.onError(e.toString());
		}
	}

	public void startDownloadTask(String downloadUrl, String savePath,
			String fileName, DownloadLinstener downloadLinstener) {
		try {
			createDownloadTask(downloadUrl, savePath, fileName,
					downloadLinstener).download();
		} catch (Exception e) {
			Log.printStackTrace(e);
			downloadLinstener.onError(e.toString());
		}
	}

}
