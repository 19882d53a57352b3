/*
 * Collects an MD5 hex digest, checks for the Play Store, external storage, the foreground app and
 * the home screen, and a call that opens a URL in the Play Store. The foreground checks read the
 * top entry of ActivityManager's running-task list. The Play Store helpers address the store by
 * the com.android.vending package.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.telrelix.gamecenter.sdk.offline.Global;

import java.security.MessageDigest;
import java.util.List;

public class Tools {
	public static String MD5(String md5) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			// An empty string, not null, signals that MD5 is unavailable.
			return "";
		}
		// Each char is cast to a byte, keeping only its low 8 bits; for characters up to U+00FF
		// this equals their ISO-8859-1 encoding, and for ASCII it also equals UTF-8.
		char[] charArray = md5.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++) {
			byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = md.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			int val = (md5Bytes[i]) & 0xff;
			// Pads single-digit bytes so each contributes two hex characters: 0x0a becomes 0a, and
			// the 16-byte digest always yields 32 characters.
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}

	public static boolean hasGooglePlay() {
		PackageManager pm = Global.gameContext.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo("com.android.vending",
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {

		}
		return false;
	}

	public static final boolean hasSdCard(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/** 判断app是否在最前台 */
	public static boolean isAppRunning(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am
				.getRunningTasks(1);
		// Only the single topmost task is requested, and the package of its top activity is
		// compared with the given name.
		ActivityManager.RunningTaskInfo topTask = runningTaskInfos.get(0);
		ComponentName topActivity = topTask.topActivity;
		String topPackageName = topActivity.getPackageName();
		if (topPackageName.equals(packageName)) {
			return true;
		}
		return false;
	}

	/** 判断本app是否在最前台 */
	public static boolean isCurrentAppRunning(Context context) {
		return isAppRunning(context, context.getPackageName());
	}

	public static boolean isGooglePlayUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		} else {
			// Any https URL counts, not only Play Store web links; surrounding whitespace is
			// ignored.
			if (url.trim().startsWith("market://")
					|| url.trim().startsWith("https://")) {
				return true;
			}
		}
		return false;
	}

	public static boolean isHomeStatus(Context context) {
		boolean isHomeStatus = false;
		final PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// 获取所有桌面应用
		List<ResolveInfo> found = pm.queryIntentActivities(intent, 0);
		// 获取栈中最顶部的activity
		ActivityManager.RunningTaskInfo top_task_info = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningTasks(1).get(0);
		ComponentName top_component_name = top_task_info.topActivity;
		// True when the top activity's package belongs to any app that resolves the home intent,
		// so a second installed launcher also counts.
		for (int i = 0; i < found.size(); i++) {
			ActivityInfo activityInfo = found.get(i).activityInfo;
			if (top_component_name.getPackageName().equals(
					activityInfo.applicationInfo.packageName)) {
				isHomeStatus = true;
				break;
			}
		}
		return isHomeStatus;
	}

	public static boolean openGooglePlay(Context context, String url) {
		boolean open = false;
		try {
			Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri
					.parse(url));
			i.setPackage("com.android.vending");
			// NEW_TASK lets this start an activity from a non-activity context. If no Play Store
			// activity handles the URL, startActivity throws and false is returned.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			open = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return open;
	}
}
