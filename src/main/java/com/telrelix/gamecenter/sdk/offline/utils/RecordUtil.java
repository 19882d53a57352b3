/*
 * Stores small string records under a record name in two places at once: the app's
 * SharedPreferences of that name and a Java properties file of the same name on external storage.
 * Writes and removals update both stores. Reads try the file first and fall back to the
 * preferences when it yields nothing, and clearing empties the preferences and deletes the file.
 * Without a mounted SD card every file step is skipped or ends in a logged exception, which leaves
 * the preferences as the only store.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.config.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class RecordUtil {
	private static void clearProperties(Context context, String recordName) {
		try {
			// getRecordFile creates the file if it is missing just before this delete; without an
			// SD card it returns null, so delete throws into the catch.
			getRecordFile(context, recordName).delete();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

	public static void clearRecord(Context context, String recordName) {
		clearSharedPreferences(context, recordName);
		clearProperties(context, recordName);
	}

	private static void clearSharedPreferences(Context context,
			String recordName) {
		SharedPreferences settings = context.getSharedPreferences(recordName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
	}

	private static Properties getPropertiesFormFile(File file) {
		try {
			// A null or missing file gives null instead of an empty Properties.
			if ((file != null) && file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				Properties properties = new Properties();
				properties.load(fis);
				fis.close();
				return properties;
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return null;
	}

	private static File getRecordFile(Context context, String recordName) {
		try {
			if (Tools.hasSdCard(context)) {
				File file = null, dir = null;
				// The record name and the .rd suffix are appended directly after
				// Constants.PATH_RECORD, so for record name scores the file is the external
				// storage directory, a slash, PATH_RECORD, then scores.rd.
				String filePath = Environment.getExternalStorageDirectory()
						+ "/" + Constants.PATH_RECORD;
				String fileName = recordName;
				String fileSurfix = ".rd";
				String path = filePath + fileName + fileSurfix;
				dir = new File(filePath);
				// The directory and an empty file are created on first use, so the exists() checks
				// in the read, write and remove paths pass afterwards.
				if (!dir.exists()) {
					dir.mkdirs();
				}
				file = new File(path);
				if (!file.exists()) {
					file.createNewFile();
				}
				return file;
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return null;
	}

	private static HashMap readAllProperties(Context context, String recordName) {
		try {
			Properties pro = getPropertiesFormFile(getRecordFile(context,
					recordName));
			Set set = pro.entrySet();
			Iterator iterator = set.iterator();
			// An empty file returns null rather than an empty map, and readAllRecord takes that as
			// the signal to use the preferences.
			if (iterator.hasNext()) {
				HashMap hm = new HashMap();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					hm
							.put((String) entry.getKey(), (String) entry
									.getValue());
				}
				return hm;
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return null;
	}

	public static HashMap readAllRecord(Context context, String recordName) {
		HashMap hm = readAllProperties(context, recordName);
		// A null or empty map from the file falls back to every entry in the preferences of the
		// same name.
		if ((hm == null) || (hm.size() <= 0)) {
			hm = readAllSharedPreferences(context, recordName);
		}
		return hm;
	}

	private static HashMap readAllSharedPreferences(Context context,
			String recordName) {
		HashMap hm = null;
		try {
			hm = (HashMap) context.getSharedPreferences(recordName,
					Context.MODE_PRIVATE).getAll();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return hm;
	}

	private static String readProperties(Context context, String recordName,
			String key) {
		try {
			File file = getRecordFile(context, recordName);
			if ((file != null) && file.exists()) {
				Properties pro = getPropertiesFormFile(file);
				return pro.getProperty(key);
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return null;
	}

	public static String readRecord(Context context, String recordName,
			String key) {
		String record = readProperties(context, recordName, key);
		// An empty string in the file counts as absent, so the preference value is returned
		// instead.
		if ((record == null) || record.equals("")) {
			record = readSharedPreferences(context, recordName, key);
		}
		return record;
	}

	private static String readSharedPreferences(Context context,
			String recordName, String key) {
		SharedPreferences settings = context.getSharedPreferences(recordName,
				Context.MODE_PRIVATE);
		return settings.getString(key, null);
	}

	private static void removeProperties(Context context, String recordName,
			String key) {
		try {
			File file = getRecordFile(context, recordName);
			if ((file != null) && file.exists()) {
				Properties pro = getPropertiesFormFile(file);
				// The whole file is reloaded, changed in memory and rewritten in full by
				// savePropertiesToFile.
				pro.remove(key);
				savePropertiesToFile(pro, file);
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

	public static void removeRecord(Context context, String recordName,
			String key) {
		removeSharedPreferences(context, recordName, key);
		removeProperties(context, recordName, key);
	}

	private static void removeSharedPreferences(Context context,
			String recordName, String key) {
		SharedPreferences settings = context.getSharedPreferences(recordName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(key);
		editor.commit();
	}

	private static void savePropertiesToFile(Properties pro, File file) {
		try {
			// FileOutputStream without append truncates the file, so store replaces all earlier
			// content with the current Properties.
			FileOutputStream fos = new FileOutputStream(file);
			pro.store(fos, null);
			fos.close();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

	private static void writeProperties(Context context, String recordName,
			String key, String value) {
		try {
			File file = getRecordFile(context, recordName);
			if ((file != null) && file.exists()) {
				Properties pro = getPropertiesFormFile(file);
				pro.setProperty(key, value);
				savePropertiesToFile(pro, file);
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

	public static void writeRecord(Context context, String recordName,
			String key, String value) {
		// Preferences are written first, so the value is kept there even when the file step is
		// skipped without an SD card.
		writeSharedPreferences(context, recordName, key, value);
		writeProperties(context, recordName, key, value);
	}

	private static void writeSharedPreferences(Context context,
			String recordName, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(recordName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
