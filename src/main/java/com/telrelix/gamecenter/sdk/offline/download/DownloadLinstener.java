package com.telrelix.gamecenter.sdk.offline.download;

/**
 * Callbacks of a {@link FileDownloader}, fired on the thread that runs its download().
 */
public interface DownloadLinstener {
	void onStart();

	/**
	 * Called about every 300 ms while workers run, with running totals.
	 */
	void onDownloading(DownloadRecord record);

	void onPause();

	void onCancel();

	void onError(String message);

	void onFinish();
}
