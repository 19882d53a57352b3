package com.telrelix.gamecenter.sdk.offline.download;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * Resumable download of one URL to savePath/fileName. A server that answers ranges gets up to
 * THREAD_NUM threads, each fetching its own block; otherwise one thread fetches the whole file.
 * Each thread's progress is kept in the DownloadRecord that DownloadServiceFactory stores, so a
 * paused or failed download goes on where it stopped; the record is dropped once the file is
 * complete or the download is cancelled. download() blocks until then.
 */
public class FileDownloader {
	/**
	 * Used only when the server answers the probe with 206 and a known size.
	 */
	private static final int THREAD_NUM = 3;
	private static final int TIMEOUT = 15000;

	/**
	 * prepare() replaces this and clear() sets it to null, so readers can see null.
	 */
	public DownloadRecord downloadRecord;

	private final String mUrl;
	private final File mFile;
	private final DownloadLinstener mListener;
	private final DownloadService mService;
	/**
	 * These flags are written from caller threads and read in the worker loops, hence volatile.
	 */
	private volatile boolean downloading = false;
	private volatile boolean paused = false;
	private volatile boolean cancelled = false;
	private volatile String error = null;

	public FileDownloader(Context context, String url, String savePath,
			DownloadLinstener listener) {
		this(context, url, savePath, FileUtil.getFileNameFromDownloadUrl(url), listener);
	}

	public FileDownloader(Context context, String url, String savePath,
			String fileName, DownloadLinstener listener) {
		this.mUrl = url;
		this.mFile = new File(savePath, fileName);
		this.mListener = listener;
		this.mService = DownloadServiceFactory.create(context, 1);
		// This is null when nothing is stored; prepare() then creates the record.
		this.downloadRecord = mService.getRecord(url);
	}

	public static boolean hasDownloadRecord(Context context, String url) {
		return DownloadServiceFactory.create(context, 1).getRecord(url) != null;
	}

	public boolean isDownloading() {
		return downloading;
	}

	public void pause() {
		if (downloading)
			paused = true;
	}

	public void cancel() {
		if (downloading) {
			cancelled = true;
		} else {
			clear();
			// If nothing is running, record and file are dropped at once and onCancel fires on the
			// calling thread.
			mListener.onCancel();
		}
	}

	public void download() {
		// The check and the set are done under one lock, so a second download() on this object
		// returns at once while one runs.
		synchronized (this) {
			if (downloading)
				return;
			downloading = true;
			// Flags from a previous run are reset so an old pause or cancel does not stop this
			// one.
			paused = cancelled = false;
			error = null;
		}
		try {
			mListener.onStart();
			prepare();
			// threadNum comes from the record, so a resumed download keeps its original block
			// split.
			Worker[] workers = new Worker[downloadRecord.threadNum];
			for (int i = 0; i < workers.length; i++) {
				workers[i] = new Worker(i + 1);
				workers[i].start();
			}
			boolean alive = true;
			// Progress is saved and reported after each pass of up to 300 ms per worker. One final
			// pass runs after every worker stopped.
			while (alive) {
				alive = false;
				for (Worker worker : workers) {
					worker.join(300);
					alive |= worker.isAlive();
				}
				progress();
			}
			// Cancel wins over error, and error wins over pause.
			if (cancelled) {
				clear();
				mListener.onCancel();
			} else if (error != null) {
				mListener.onError(error);
			} else if (paused) {
				mListener.onPause();
			} else if (downloadRecord.fileSize > 0 && downloadRecord.downloadSize < downloadRecord.fileSize) {
				// the server stopped short: the record stays for a later resume
				mListener.onError("cut off at " + downloadRecord.downloadSize + " of " + downloadRecord.fileSize);
			} else {
				// A complete file of unknown size takes downloadSize as its size.
				downloadRecord.fileSize = downloadRecord.downloadSize;
				mService.deleteRecord(mUrl);
				mListener.onFinish();
			}
		} catch (Exception e) {
			// Failures before or around worker start land here, and the stored record is kept.
			mListener.onError(e.toString());
		} finally {
			downloading = false;
		}
	}

	/** Loads the stored record, or asks the server for the size and stores a new one. */
	private void prepare() throws IOException {
		DownloadRecord record = mService.getRecord(mUrl);
		// A record whose file is gone is dropped, since its offsets would point into a missing
		// file.
		if (record != null && !mFile.exists()) {
			mService.deleteRecord(mUrl);
			record = null;
		}
		if (record == null) {
			// The probe asks for "bytes=0-". A 206 answer means the server serves ranges.
			HttpURLConnection conn = open(0, -1);
			int code = conn.getResponseCode();
			int size = conn.getContentLength();
			conn.disconnect();
			if (code / 100 != 2)
				throw new IOException("HTTP " + code + " for " + mUrl);
			record = new DownloadRecord();
			record.downloadUrl = mUrl;
			record.savePath = mFile.getParent();
			record.fileName = mFile.getName();
			record.fileSize = size;
			record.threadNum = code == HttpURLConnection.HTTP_PARTIAL && size > 0 ? THREAD_NUM : 1;
			// Rounded up: size 10 over 3 threads gives block 4, so blocks cover 0-3, 4-7 and 8-9.
			record.block = size > 0 ? (size + record.threadNum - 1) / record.threadNum : 0;
			mFile.getParentFile().mkdirs();
			RandomAccessFile raf = new RandomAccessFile(mFile, "rw");
			// The file is pre-sized so each worker can seek into its block. An unknown size of -1
			// gives length 0.
			raf.setLength(Math.max(size, 0));
			raf.close();
			mService.createRecord(record);
			// The record is read back so its data map holds the per-thread entries the workers
			// read.
			record = mService.getRecord(mUrl);
		}
		downloadRecord = record;
	}

	/** Sums the threads' lengths into downloadSize, stores them and reports them. */
	private void progress() {
		int size = 0;
		Iterator iter = downloadRecord.data.values().iterator();
		while (iter.hasNext())
			size += ((Integer) iter.next()).intValue();
		downloadRecord.downloadSize = size;
		mService.updateData(mUrl, downloadRecord.data);
		mListener.onDownloading(downloadRecord);
	}

	private void clear() {
		mService.deleteRecord(mUrl);
		mFile.delete();
		downloadRecord = null;
	}

	private HttpURLConnection open(long start, long end) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		// An end of -1 sends an open range such as "bytes=5-".
		conn.setRequestProperty("Range", "bytes=" + start + "-" + (end >= 0 ? String.valueOf(end) : ""));
		return conn;
	}

	/** Fetches the rest of block id (from 1) into its place in the file. */
	private class Worker extends Thread {
		private final int id;

		Worker(int id) {
			this.id = id;
		}

		@Override
		public void run() {
			try {
				DownloadRecord record = downloadRecord;
				int done = ((Integer) record.data.get(id)).intValue();
				// Example: block 4, id 2, done 1 gives start 5, and end is min(8, 10) - 1 = 7.
				long start = (long) (id - 1) * record.block + done;
				long end = record.fileSize > 0 ? Math.min((long) id * record.block, record.fileSize) - 1 : -1;
				// An already complete block ends the thread without a request.
				if (end >= 0 && start > end)
					return;
				HttpURLConnection conn = open(start, end);
				int code = conn.getResponseCode();
				// A 200 answer carries the whole body, so writing restarts at offset 0.
				if (code == HttpURLConnection.HTTP_OK && start > 0) {
					// the server ignored the range: the single thread starts over
					start = done = 0;
				} else if (code / 100 != 2) {
					throw new IOException("HTTP " + code + " for " + mUrl);
				}
				InputStream in = conn.getInputStream();
				RandomAccessFile raf = new RandomAccessFile(mFile, "rw");
				try {
					raf.seek(start);
					byte[] buf = new byte[8192];
					int n;
					// The flags are checked once per buffer, so pause, cancel or another worker's
					// error stops this loop within one read.
					while (!paused && !cancelled && error == null && (n = in.read(buf)) != -1) {
						raf.write(buf, 0, n);
						done += n;
						record.data.put(id, done);
					}
				} finally {
					raf.close();
					in.close();
					conn.disconnect();
				}
			} catch (Exception e) {
				// Setting error makes the other workers leave their loops too.
				error = e.toString();
			}
		}
	}
}
