/*
 * Persists download progress in a SQLite database through one DBHelper shared by all instances.
 * t_download_info holds one row per download and t_threads_info one downloaded length per thread,
 * both matched by download URL. createRecord inserts the record and seeds every thread at length 0
 * through updateData. getRecord reads the record, then calls getData and sums the thread lengths
 * into downloadSize. Each public method holds the helper's monitor for its whole body and closes
 * the database before leaving, so these calls run one at a time across threads; the nested getData
 * call inside getRecord reenters the same monitor.
 */
package com.telrelix.gamecenter.sdk.offline.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class DBDownloadService extends DownloadService {
	private static final String TAG = "DBFileService";

	private static final String DB_NAME = "down_record.db";
	private static final int DB_VERSION = 1;

	private static final String TABLE_NAME_DOWNLOAD_INFO = "t_download_info";
	private static final String TABLE_NAME_THREADS_INFO = "t_threads_info";

	private static final String KEY_ID = "id";
	private static final String KEY_FILE_NAME = "file_name";
	private static final String KEY_THREAD_NUM = "thread_num";
	private static final String KEY_FILE_SIZE = "file_size";
	private static final String KEY_SAVE_PATH = "save_path";
	private static final String KEY_DOWNLOAD_URL = "download_url";
	private static final String KEY_BLOCK = "block";
	private static final String KEY_MD5 = "md5";
	
	private static final String KEY_DOWNLOAD_SIZE = "download_size";

	private static final String KEY_THREAD_ID = "thread_id";
	private static final String KEY_LENGTH = "length";

	/**
	 * Projection for getRecord; every column it reads through getColumnIndex must be listed here.
	 */
	private static final String[] TABLE_DOWNLOAD_INFO_KEYS = { KEY_ID,
			KEY_FILE_NAME, KEY_THREAD_NUM, KEY_FILE_SIZE, KEY_SAVE_PATH,
			KEY_DOWNLOAD_URL, KEY_BLOCK, KEY_MD5 };

	private static final String[] TABLE_THREADS_INFO_KEYS = { KEY_THREAD_ID,
			KEY_LENGTH, KEY_DOWNLOAD_URL };

	private static final String CREATE_TABLE_DOWNLOAD_INFO = "create table "
			+ TABLE_NAME_DOWNLOAD_INFO + "(" + ""
			+ KEY_ID + " INTEGER PRIMARY KEY autoincrement,"
			+ KEY_FILE_NAME + " varchar(100)," + KEY_THREAD_NUM + " INTEGER,"
			+ KEY_FILE_SIZE + " INTEGER," + KEY_BLOCK + " INTEGER,"
			+ KEY_SAVE_PATH + " varchar(100)," + KEY_DOWNLOAD_URL
			+ " varchar(256)," + KEY_MD5 + " varchar(256))";

	/**
	 * This table has no key or unique constraint, so updateData keeps one row per URL and thread
	 * by updating first and inserting only when no row matched.
	 */
	private static final String CREATE_TABLE_THREADS_INFO = "create table "
			+ TABLE_NAME_THREADS_INFO + "(" + KEY_THREAD_ID + " INTEGER,"
			+ KEY_LENGTH + " INTEGER," + KEY_DOWNLOAD_URL + " VARCHAR(256))";

	private static final String DROP_TABLE_DOWNLOAD_INFO = "drop table if exists "
			+ TABLE_NAME_DOWNLOAD_INFO;
	private static final String DROP_TABLE_THREADS_INFO = "drop table if exists "
			+ TABLE_NAME_THREADS_INFO;

	/**
	 * Static, so every instance shares one helper; it is built with the first instance's context
	 * and also serves as the lock for all database access.
	 */
	private static DBHelper dbHelper = null;
	private Context mContext;

	public DBDownloadService(Context context) {
		super(context);
		this.mContext = context;
		if (dbHelper == null)
			dbHelper = new DBHelper(this.mContext);
	}

	/**
	 * 创建下载记录
	 */
	@Override
	public void createRecord(DownloadRecord downloadRecord) {
		synchronized (dbHelper) {
			final SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put(KEY_FILE_SIZE, downloadRecord.fileSize);
			contentValues.put(KEY_FILE_NAME, downloadRecord.fileName);
			contentValues.put(KEY_SAVE_PATH, downloadRecord.savePath);
			contentValues.put(KEY_THREAD_NUM, downloadRecord.threadNum);
			contentValues.put(KEY_DOWNLOAD_URL, downloadRecord.downloadUrl);
			contentValues.put(KEY_BLOCK, downloadRecord.block);
			contentValues.put(KEY_MD5, downloadRecord.md5);
			db.insert(TABLE_NAME_DOWNLOAD_INFO, null, contentValues);
			// The database is closed before updateData, which opens and closes its own handle.
			db.close();
			Map threadData = new ConcurrentHashMap();
			// Threads are numbered from 1 to threadNum, each starting at 0; threadNum 3 writes
			// (1,0), (2,0) and (3,0), and a threadNum of 0 writes no thread rows.
			for (int i = 1; i <= downloadRecord.threadNum; i++) {
				threadData.put(i, Integer.valueOf(0));
			}
			updateData(downloadRecord.downloadUrl, threadData);
		}
	}

	/**
	 * 删除下载记录
	 */
	@Override
	public void deleteRecord(String downloadUrl) {
		synchronized (dbHelper) {
			final SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Removes the record and all of its thread rows; a URL with no rows deletes nothing.
			db.delete(TABLE_NAME_DOWNLOAD_INFO, KEY_DOWNLOAD_URL + "=?",
					new String[] { String.valueOf(downloadUrl) });
			db.delete(TABLE_NAME_THREADS_INFO, KEY_DOWNLOAD_URL + "=?",
					new String[] { String.valueOf(downloadUrl) });
			db.close();
		}
	}

	/**
	 * 获取下载信息
	 */
	@Override
	public ConcurrentHashMap getData(String downloadUrl) {
		synchronized (dbHelper) {
			final SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor cursor = db.query(TABLE_NAME_THREADS_INFO,
					TABLE_THREADS_INFO_KEYS, KEY_DOWNLOAD_URL + "=?",
					new String[] { String.valueOf(downloadUrl) }, null, null, null);

			ConcurrentHashMap threadData = new ConcurrentHashMap();
			// With no thread rows for the URL, an empty map is returned rather than null.
			if (cursor != null) {
				while (cursor.moveToNext()) {
					int threadId = cursor.getInt(cursor
							.getColumnIndex(KEY_THREAD_ID));
					int downloadLength = cursor.getInt(cursor
							.getColumnIndex(KEY_LENGTH));
					threadData
							.put(Integer.valueOf(threadId), downloadLength);
				}
				cursor.close();
			}
			db.close();
			return threadData;
		}
	}

	/**
	 * 根据下载地址查询数据，没有数据时返回null
	 */
	@Override
	public DownloadRecord getRecord(String downloadUrl) {
		synchronized (dbHelper) {
			final SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor cursor = db.query(TABLE_NAME_DOWNLOAD_INFO,
					TABLE_DOWNLOAD_INFO_KEYS, KEY_DOWNLOAD_URL + "=?",
					new String[] { String.valueOf(downloadUrl) }, null, null, null);
			if (cursor != null) {

				// Only the first row matching the URL is read; with no row, the cursor and
				// database are closed and null is returned.
				if (cursor.moveToNext()) {
					DownloadRecord downloadRecord = new DownloadRecord();
					downloadRecord.id = cursor.getInt(cursor
							.getColumnIndex(KEY_ID));
					downloadRecord.downloadUrl = cursor.getString(cursor
							.getColumnIndex(KEY_DOWNLOAD_URL));
					downloadRecord.fileName = cursor.getString(cursor
							.getColumnIndex(KEY_FILE_NAME));
					downloadRecord.savePath = cursor.getString(cursor
							.getColumnIndex(KEY_SAVE_PATH));
					downloadRecord.threadNum = cursor.getInt(cursor
							.getColumnIndex(KEY_THREAD_NUM));
					downloadRecord.fileSize = cursor.getInt(cursor
							.getColumnIndex(KEY_FILE_SIZE));
					downloadRecord.block = cursor.getInt(cursor
							.getColumnIndex(KEY_BLOCK));
					downloadRecord.md5 = cursor.getString(cursor
							.getColumnIndex(KEY_MD5));
					// The cursor and database are closed before getData, which opens and closes
					// its own handle under the same reentrant lock.
					cursor.close();
					db.close();
					downloadRecord.data = getData(downloadRecord.downloadUrl);
					// downloadSize is the sum of all thread lengths; threads at 100 and 250 give
					// 350.
					int downloadSize = 0;
					if (downloadRecord.data != null) {
						Iterator iter = downloadRecord.data.entrySet()
								.iterator();
						while (iter.hasNext()) {
							Map.Entry<Integer, Integer> entry = (Map.Entry<Integer, Integer>) iter
									.next();

							Integer val = entry.getValue();

							downloadSize += val.intValue();
						}
					}
					downloadRecord.downloadSize = downloadSize;
					return downloadRecord;
				}
				cursor.close();
				db.close();
			} else {
				db.close();
			}
			return null;
		}
	}

	/**
	 * 保存各线程的下载长度
	 */
	@Override
	public void updateData(String downloadUrl, Map threadData) {
		synchronized (dbHelper) {
			final SQLiteDatabase db = dbHelper.getWritableDatabase();
			// The transaction makes every thread length in the map land together or not at all.
			db.beginTransaction();
			try {
				Iterator iter = threadData.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<Integer, Integer> entry = (Map.Entry<Integer, Integer>) iter
							.next();

					ContentValues contentValues = new ContentValues();
					// 先根据thread_id查询，若存在则更新length
					Integer val = entry.getValue();
					contentValues.put(KEY_LENGTH, val.intValue());

					String whereClause = KEY_DOWNLOAD_URL + "=? and "
							+ KEY_THREAD_ID + "=" + entry.getKey();

					// The URL is bound as an argument while the thread id is written into the
					// clause text; the result counts the rows that matched.
					int updateCount = db.update(TABLE_NAME_THREADS_INFO,
							contentValues, whereClause,
							new String[] { String.valueOf(downloadUrl) });

					// A count of 0 means this thread has no row yet, so the same values plus
					// thread id and URL are inserted instead.
					if (updateCount <= 0) {
						contentValues.put(KEY_THREAD_ID, entry.getKey());
						contentValues.put(KEY_LENGTH, val.intValue());
						contentValues.put(KEY_DOWNLOAD_URL, downloadUrl);
						db.insert(TABLE_NAME_THREADS_INFO, null, contentValues);
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Log.i("debug", "database error " + e.toString());
			} finally {
				db.endTransaction();
			}
			db.close();
		}
	}

	/**
	 * Opens down_record.db at DB_VERSION, creating both tables when the file is first made.
	 */
	class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		public DBHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_DOWNLOAD_INFO);
			db.execSQL(CREATE_TABLE_THREADS_INFO);
		}

		/**
		 * Drops both tables before recreating them, so every stored record and thread length is
		 * lost; this runs when DB_VERSION is raised above the version stored in the file.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL(DROP_TABLE_THREADS_INFO);
			db.execSQL(DROP_TABLE_DOWNLOAD_INFO);
			onCreate(db);
		}
	}

}
