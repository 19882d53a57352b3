/*
 * Base class for the network clients here. Each subclass builds its request from getBasicParams,
 * which gathers OS version, screen size, store presence, SIM and device identifiers, locale,
 * network type, app and game ids, package version, signing-certificate serial, operator group and
 * channel id as name/value pairs. Helpers such as GetUuid, getOpName and getSingInfo feed that
 * list and fall back to a fixed or empty value when a lookup fails. channelId, mmid and gameId are
 * static, so all instances share them. parseProtocolHead reads the common status and message
 * fields of a response.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class BaseNet {
	protected Context mContext;
	/**
	 * Shared by all instances. getBasicParams refills it whenever it is null or empty.
	 */
	public static String channelId = null;
	public static String mmid = null;
	private static String gameId = null;

	private static final String PARAM_STATUS = "status";
	private static final String PARAM_MSG = "msg";
	private static final String PARAM_SCREEN_TYPE = "screen_type";
	private static final String PARAM_ANDROID_VERSION = "android_version";
	/**
	 * Returned by GetUuid when any identifier lookup throws.
	 */
	public static String DEFAULT_UUID = "00000000-0000-0000-ffff-000000000000";

	public BaseNet(Context context) {
		mContext = context;
	}

	/**
	 * Reads from Global.gameContext rather than an instance context, so Global.gameContext must be
	 * set before the first request.
	 */
	public static void getChannelId() {
		channelId = Utils.getChannelId(Global.gameContext);
	}

	/*
	 * 读取mmiap.xml中<channel>节点的值，存入mmid和Global.mmid
	 */

	private void getMMID() {
		// If the resource is missing, the stream is null and the resulting exception leaves mmid
		// as "". The same happens when the tags are absent: indexOf gives -1, so start is -1 + 9 =
		// 8 and end is -1, and substring throws.
		try {
			String styleText = "";
			InputStream is = BaseNet.class.getClassLoader()
					.getResourceAsStream("mmiap.xml");
			byte buf[] = new byte[is.available()];
			is.read(buf);
			styleText = new String(buf);
			int startIndex = styleText.indexOf("<channel>");
			int endIndex = styleText.indexOf("</channel>");
			int baseIndex = "<channel>".length();
			mmid = styleText.substring(startIndex + baseIndex, endIndex);
			Global.mmid = mmid;
		} catch (Exception e) {
			Log.e("debug", "load mmiap.xml error");
			mmid = "";
			Log.printStackTrace(e);
		}
		Log.i("debug", "offlineSDK mmid is : " + mmid);
	}

	/* 获取网路类型（1wifi 2移动网络）默认 -1 */
	public static int getNetType() {
		// Any available connection that is not Wi-Fi counts as 2, for example a mobile or Ethernet
		// link.
		ConnectivityManager connectivityManager = (ConnectivityManager) Global.gameContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
		} else {
			return -1;
		}
	}

	/**
	 * The subscriber id, not the operator name, decides whether a result is produced. A null or
	 * empty id yields "" even when the name is known.
	 */
	public static String getOpName(TelephonyManager telephonyManager) {
		String optName = telephonyManager.getSimOperatorName();
		String simOperator = telephonyManager.getSubscriberId();
		String opName = "";
		if (simOperator != null && !"".equals(simOperator)) {
			if (simOperator.startsWith("46000") || simOperator.startsWith("46002")
					|| optName.equals("中国移动") || simOperator.startsWith("46007")) {
				opName = "CM";
			} else if (simOperator.startsWith("46001")
					|| optName.equals("中国联通")) {
				opName = "CU";
			} else {
				// Any subscriber id that matches neither group above lands here, so an
				// unrecognised operator is reported as "CT".
				opName = "CT";
			}
		}
		Log.e("opName", opName);
		return opName;
	}
	
	/**
	 * Uses only the first signing certificate. Any failure, including an empty signature array,
	 * yields "".
	 */
	public static String getSingInfo(Context context) {
		String singInfo = "";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_SIGNATURES);
			Signature[] signs = packageInfo.signatures;
			Signature sign = signs[0];
			singInfo = parseSignature(sign.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return singInfo;
	}

	private String getSinging() {
		return getSingInfo(mContext);
	}

	/**
	 * Returns the certificate serial number in decimal, or "" when the bytes are not a valid X.509
	 * certificate.
	 */
	public static String parseSignature(byte[] signature) {
		String signNumber = "";
		try {
			CertificateFactory certFactory = CertificateFactory
					.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory
					.generateCertificate(new ByteArrayInputStream(signature));
			BigInteger bigInteger = cert.getSerialNumber();
			signNumber = bigInteger.toString();
			System.out.println("signNumber:" + signNumber);
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return signNumber;
	}

	public String GetUuid() {
		String result = DEFAULT_UUID;
		try {
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			String tmDevice, tmSerial, androidId;
			// Concatenating with "" turns a null id into the text "null", so hashCode never sees
			// null. Only a thrown exception, such as a SecurityException when phone-state
			// permission is denied, falls back to DEFAULT_UUID.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = ""
					+ Settings.Secure.getString(mContext.getContentResolver(),
							Settings.Secure.ANDROID_ID);

			// The high 32 bits of the second long come from tmDevice.hashCode(), the low 32 bits
			// from tmSerial.hashCode(), taken unsigned so that it leaves tmDevice's bits alone.
			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xFFFFFFFFL));
			// The same three inputs always give the same UUID, so the value stays stable across
			// calls for as long as those ids do not change.
			result = deviceUuid.toString();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Only the screen-size lookup is guarded. A failure in any other telephony or package call
	 * propagates to the caller.
	 */
	protected ArrayList getBasicParams() {
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair(PARAM_ANDROID_VERSION, String
				.valueOf(Build.VERSION.RELEASE)));
		try {
			WindowManager wm = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			params.add(new BasicNameValuePair("screen_width", String
					.valueOf(dm.widthPixels)));
			params.add(new BasicNameValuePair("screen_height", String
					.valueOf(dm.heightPixels)));
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		// Sends 1 when the Google Play store package is installed, else 0.
		if (!SysCaller.isInstall(mContext, "com.android.vending")) {
			params.add(new BasicNameValuePair(
					"has_google_market", String.valueOf(0)));
		} else {
			params.add(new BasicNameValuePair(
					"has_google_market", String.valueOf(1)));
		}
		params.add(new BasicNameValuePair("operator", tm
				.getSimOperator()));
		params.add(new BasicNameValuePair("language", Locale
				.getDefault().getLanguage()));
		params.add(new BasicNameValuePair("country", Locale
				.getDefault().getCountry()));
		params.add(new BasicNameValuePair("imsi", tm
				.getSubscriberId()));
		params.add(new BasicNameValuePair("imei", tm
				.getDeviceId()));
		params.add(new BasicNameValuePair("package_name",
				mContext.getPackageName()));
		params.add(new BasicNameValuePair("net_type", String
				.valueOf(getNetType())));
		params.add(new BasicNameValuePair("app_id", String
				.valueOf(Global.appId)));
		params.add(new BasicNameValuePair("uuid", GetUuid()));// 设备唯一标示
		params.add(new BasicNameValuePair(
				"version", Utils.getVersion(mContext)));
		params.add(new BasicNameValuePair("versionCode", String
				.valueOf(Utils.getVersionCode(mContext))));
		params.add(new BasicNameValuePair("singing", getSinging()));
		// Must run before the channel_id pair is added below; otherwise the first request would
		// send a null channel.
		if (channelId == null || "".equals(channelId)) {
			getChannelId();
		}
		params.add(new BasicNameValuePair("gameid", String
				.valueOf(Global.gameId)));
		params.add(new BasicNameValuePair("opName", getOpName(tm)));
		params.add(new BasicNameValuePair("channel_id", channelId));

		// Logs every pair at debug level, identifiers included.
		for (BasicNameValuePair valuePair : (ArrayList<BasicNameValuePair>) params) {
			Log.d("BaseNet", valuePair.getName() + ":" + valuePair.getValue());
		}
		return params;
	}

	/**
	 * Missing status or msg keys leave the ProtocolHead defaults in place. A value of the wrong
	 * type, such as a non-numeric status, makes the whole result null.
	 */
	protected ProtocolHead parseProtocolHead(JSONObject jo) {
		ProtocolHead head = null;
		try {
			head = new ProtocolHead();
			if (jo.has(PARAM_STATUS)) {
				head.status = jo.getInt(PARAM_STATUS);
			}
			if (jo.has(PARAM_MSG)) {
				head.msg = jo.getString(PARAM_MSG);
			}
		} catch (Exception e) {
			head = null;
			Log.printStackTrace(e);
		}
		return head;
	}
}
