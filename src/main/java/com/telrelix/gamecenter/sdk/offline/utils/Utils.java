/*
 * Static helpers for the offline game-center SDK. They build request URLs carrying app id, api
 * level, locale, channel, version and login token, and they cache the channel id in Global. They
 * also read package version data, map the SIM subscriber to a short operator code, open HTML pages
 * cached from an unzipped archive, and store strings in the private file_infos preferences.
 * formatUrl, getChannelId and getOpName read Global.gameContext or Global.appId instead of a
 * passed context, so those globals must be set before these calls. formatUrl may start a
 * background fast-login thread.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.ImageLoadBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.models.Account;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class Utils {
	
	private static final HashMap map = new HashMap();

	/**
	 * Appends key=value and adds '&' only when s does not already end in '&' or '?'. Neither part
	 * is URL-encoded, so ("a?", "k", "v") gives "a?k=v" and ("a?x=1", "k", "v") gives "a?x=1&k=v".
	 */
	private static String addParam(String s, String key, String value) {
		String endSep = (s.endsWith("&") || s.endsWith("?")) ? "" : "&";
		return s + endSep + key + "=" + value;
	}

	/**
	 * Returns true for any non-null, non-empty string; the URL's host or content is not inspected.
	 */
	public static boolean checkisGooglePlayUrl(String url) {
		return url != null && !"".equals(url);
	}

	/**
	 * url must be non-null, since contains is called on it directly. Parameters are appended in a
	 * fixed order, ending with token.
	 */
	public static String formatUrl(String url) {
		String result = url;
		if(!result.contains("?")){
			result+="?";
		}
		result = addParam(result, "appid",String.valueOf(Global.appId));
		result = addParam(result, "api",String.valueOf(Constants.api));
		result = addParam(result, "language", Locale.getDefault().getLanguage());
		result = addParam(result, "country", Locale.getDefault().getCountry());
		result = addParam(result,"channel_id",getChannelId(Global.gameContext));
		result = addParam(result, "version", getVersion(Global.gameContext));
		result = addParam(result, "versionCode", String.valueOf(getVersionCode(Global.gameContext)));
		// The token comes from the current account, falls back to the last saved login record, and
		// is "" when neither exists.
		String token = "";
		Account account = AccountAPI.getCurrentAccount();
		if(account!=null){
			token = account.token.value;
		}else{
			account = AccountAPI.getLastLoginRecord(Global.gameContext);
			token = (account==null)?"":account.token.value;
			// The login runs on a new thread that is never joined, so the URL returned here
			// carries the fallback token, not one from this login.
			new Thread(){
				public void run() {
					SingleAPI.fastLogin();
				};
			}.start();
		}
		result = addParam(result, "token", token);
		return result;
	}

	/**
	 * Caches the channel id in Global.channelId so the lookup runs at most once per successful
	 * result; the context argument is not read.
	 */
	public static String getChannelId(Context context) {

		if (Global.channelId == null) {
			// This app id gets a fixed channel id with no SDK call.
			if (Global.appId == 1153) {

				Global.channelId = "0000843";
			}else {
				// If getcid throws, channelId stays null and the next call tries again; the caller
				// may receive null.
				try {
					Log.d("debug", "start get channel id "+System.currentTimeMillis());
					Global.channelId =PaymentJoy.getcid();
					Log.d("debug", "channelId is :"+Global.channelId+" -- "+System.currentTimeMillis());
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("debug", e.toString());
				}
			}

		}
		return Global.channelId;
	}

	/**
	 * Reads a string from the private "file_infos" preferences, the same store saveInfo writes to.
	 */
	public static final String getInfo(Context context, String name,
			String defValue) {
		SharedPreferences prefs = context.getSharedPreferences("file_infos", Context.MODE_PRIVATE);
		return prefs.getString(name, defValue);
	}

	public static String getLocalUrl(Context context, String webUrl,String key,
			boolean forceDownload) {
		String webCache_Path = WebPageDownLoader.getWebPagePath(context);
		String cacheUrl = webCache_Path + key;
		File cacheFile = new File(cacheUrl);
		if (!cacheFile.exists() || forceDownload) {
			new ImageLoadBiz().removeWebPageRecord(context);
			FileUtil.unZip(context, webUrl, webCache_Path);
		}
		return "file://" + cacheUrl;
	}

	/**
	 * Returns "CM" when the subscriber id starts with one of the first prefix group or the SIM
	 * operator name matches, "CU" for the second group, "CT" for any other non-empty id, and ""
	 * when the id is null or empty.
	 */
	public static String getOpName() {
		TelephonyManager iPhoneManager = (TelephonyManager) Global.gameContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String iOperatorName = iPhoneManager.getSimOperatorName();
		String subscriberId = iPhoneManager.getSubscriberId();
		if (subscriberId != null && !"".equals(subscriberId)) {
			if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")|| iOperatorName.equals("中国移动") || subscriberId.startsWith("46007")) {
				return "CM";
			} else if (subscriberId.startsWith("46001") ||  iOperatorName.equals("中国联通")) {
				return "CU";
			} else {
				return "CT";
			}
		}
		return "";
	}
	/**
	 * True only when the package manager finds packageName; NameNotFoundException, any other
	 * Exception or an Error all yield false.
	 */
	public static boolean getPackage(final Context context,String packageName){
		try{
			PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			if(pkgInfo!=null){
				return true;
			}
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
			return false;
		}catch(Exception e){
			return false;
		}catch(Error e){
			return false;
		}
		return false;
	}

	/**
	 * Returns the app's versionName, or "" if the lookup throws.
	 */
	public static final String getVersion(Context context) {
		PackageManager packageManager = context.getPackageManager();
		String version = "";
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			version = packInfo.versionName;
		} catch (Exception localException) {
			Log.printStackTrace(localException);
		}
		return version;
	}

	/**
	 * Returns the app's versionCode, or -1 if the lookup throws.
	 */
	public static final int getVersionCode(Context context) {
		PackageManager packageManager = context.getPackageManager();
		int versionCode = -1;
		try {
			PackageInfo localPackageInfo = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			versionCode = localPackageInfo.versionCode;
		} catch (Exception localException) {
			Log.printStackTrace(localException);
		}
		return versionCode;
	}

	/**
	 * Checks for the com.android.vending package.
	 */
	public static boolean isInstallGooglePlay(Context context) {
		return SysCaller.isInstall(context, "com.android.vending");
	}

	/**
	 * Starts a VIEW intent for url restricted to the com.android.vending package. context must be
	 * able to start activities directly.
	 */
	public static void openGooglePlay(Context context, String url) {
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		intent.setPackage("com.android.vending");
		PendingIntent.getActivity(context, 0, intent, 0);
		context.startActivity(intent);
	}

	/**
	 * Like getLocalUrl but loads the page straight into webView. It re-extracts the archive when
	 * the cached file is missing or forceDownload is set.
	 */
	public static void openWebPage(Context context, WebView webView,
			String webUrl,String key, boolean forceDownload) {
		String webCache_Path = WebPageDownLoader.getWebPagePath(context);
		String cacheUrl = webCache_Path +key;
		File cacheFile = new File(cacheUrl);
		try {
			MD5Util.getFileMD5String(cacheFile);
		} catch (IOException e) {
			Log.printStackTrace(e);
		}
		// The record is removed before unzipping, so a failed unzip leaves no stale record
		// pointing at old content.
		if (!cacheFile.exists() || forceDownload) {
			new ImageLoadBiz().removeWebPageRecord(context);
			FileUtil.unZip(context, webUrl, webCache_Path);
			Log.d("debug", "unpkg " + webUrl);
		}
		webView.loadUrl("file:///" + cacheUrl);
	}

	/**
	 * commit writes synchronously, so the value is on disk when this method returns.
	 */
	public static final void saveInfo(Context context, String name, String value) {
		SharedPreferences prefs = context.getSharedPreferences("file_infos", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(name, value);
		editor.commit();
	}
}
