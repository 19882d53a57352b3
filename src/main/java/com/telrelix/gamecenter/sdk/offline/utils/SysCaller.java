package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.telrelix.gamecenter.sdk.offline.net.BaseNet;

import java.io.File;

/**
 * Calls into the system: installed apps, the browser, the installer, the network state.
 */
public class SysCaller {
	public static boolean isInstall(Context context, String pkgName) {
		return Utils.getPackage(context, pkgName);
	}

	/**
	 * Any lookup failure, such as the package being absent, counts as not installed. For example,
	 * version 4 against a minimum of 5 gives false.
	 */
	public static boolean isInstall(Context context, String pkgName, int minVersionCode) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
			return info.versionCode >= minVersionCode;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean hasGooglePlay(Context context) {
		return Tools.hasGooglePlay();
	}

	public static int getCurrentDensity(Context context) {
		return SDKDrawableUtil.getCurrentDensity(context);
	}

	public static boolean isNetWorking(Context context) {
		// Any network type other than -1 counts as connected.
		return BaseNet.getNetType() != -1;
	}

	public static void callWebBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void callInstall(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void callInstall(Context context, String apkPath) {
		callInstall(context, new File(apkPath));
	}

	public static void installInAssets(Context context, String apkName) {
		// PathConfig.init must have run first. The APK is copied under its asset name, and that
		// same path is handed to the installer.
		FileUtil.copyFileFromAssets(context, apkName, PathConfig.PATH_DOWNLOAD_APP);
		callInstall(context, PathConfig.PATH_DOWNLOAD_APP + "/" + apkName);
	}

	public static void openApp(String pkgName, Context context) {
		openApp(pkgName, context, null);
	}

	public static void openApp(String pkgName, Context context, Bundle extras) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
		// A package that is not installed, or that has no launcher entry, returns without starting
		// anything.
		if (intent == null) {
			return;
		}
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
