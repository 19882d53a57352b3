/*
 * Static device and environment helpers for the SMS payment code. They check network reachability,
 * read the app's gameId from a bundled properties asset, read device and SIM details, map the
 * carrier code to a small integer, pick a save directory, and load the stored user id. getSPType
 * feeds inMainland. getUid reads a properties file on external storage first, then falls back to
 * the joy_share SharedPreferences. Every method takes a Context, and the class keeps no state
 * apart from the external-storage flag set at class load.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms.Mix;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * 此类用于定义一些常用的工具，比如检查网络、保存文件等
 * 
 */

public class Utils
{

	/**
	 * Name of the SharedPreferences file that getUid falls back to for the "userId" key.
	 */
	public static final String JOY_SHARE_PERFERENCE = "joy_share";

	/**
	 * Set once when the class loads, so a card mounted or removed later is not reflected here.
	 */
	public static boolean is_exists_sdCard = false;

	static
	{
		is_exists_sdCard = android.os.Environment.MEDIA_MOUNTED
				.equals(android.os.Environment.getExternalStorageState());
	}

	/**
	 * 判断网络状态是否可用
	 */
	public static boolean IsNetworkAvailable(Context context)
	{
		try
		{
			// Returns true only when an active network exists and reports both isConnected and the
			// CONNECTED state. A missing service, no active network, or any exception (logged)
			// gives false.
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null)
			{
				NetworkInfo networkinfo = connectivityManager
						.getActiveNetworkInfo();
				if (networkinfo != null && networkinfo.isConnected()
						&& networkinfo.getState() == NetworkInfo.State.CONNECTED)
				{
					return true;
				}
			}
		} catch (Exception ex)
		{
			Log.v("error", ex.toString());
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * 从assets下的cha.pro读取应用的gameId
	 */
	public static String getAppId(Context context)
	{
		Properties props;
		String str_gameid = "";
		try
		{
			// A missing asset or a load failure leaves the result as the empty string. If the file
			// loads but has no gameId key, getProperty yields null, so callers can get null as
			// well as empty.
			InputStream inputStream = context.getAssets().open("cha.pro");

			props = new Properties();
			props.load(inputStream);
			str_gameid = props.getProperty("gameId");
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return str_gameid;
	}

	public static String getIMEI(Context context)
	{
		TelephonyManager telephonyManager;
		String str_imei;
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId may return null, and that is turned into the empty string before returning.
		str_imei = telephonyManager.getDeviceId();
		if (null == str_imei)
		{
			str_imei = "";
		}

		return str_imei;

	}

	/**
	 * Maps the SIM operator's MCC+MNC string to 0, 1 or 2; any unlisted, empty or null code stays
	 * -1. For example, "46001" returns 1, while "12345" returns -1.
	 */
	public static int getSPType(Context context)
	{

		int int_sp = -1;
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		System.out.println(telManager.getSimOperatorName());
		System.out.println(telManager.getSimOperatorName());
		System.out.println(telManager.getSimOperatorName());
		System.out.println(telManager.getNetworkOperatorName());
		System.out.println(telManager.getNetworkOperatorName());
		System.out.println(telManager.getNetworkOperatorName());
		String str_sp = telManager.getSimOperator();
		if ((str_sp != null) && (str_sp != ""))
		{
			if (str_sp.equals("46000") || str_sp.equals("46002"))
			{
				// 中国移动
				int_sp = 0;

			} else if (str_sp.equals("46001"))
			{
				// 中国联通
				int_sp = 1;

			} else if (str_sp.equals("46003"))
			{
				// 中国电信
				int_sp = 2;

			}

		}
		return int_sp;
	}

	/**
	 * 获得指定文件保存路径，不保存到SD卡时使用应用的files目录，目录不存在时会创建
	 * 
	 * @param dirString
	 *            ：指定路径
	 * @param is_save_Sdcard
	 *            ：false时忽略指定路径，保存在应用内
	 * 
	 * @return 目录路径，出错时为null
	 */
	public static String getSaveDir(Context context, String dirString,
			boolean is_save_Sdcard)
	{
		File file;
		String string_tmp_dir = dirString;
		try
		{
			if (string_tmp_dir == null)
			{
				string_tmp_dir = "";
			}
			string_tmp_dir.trim();
			// Appends a trailing slash when the path is non-empty and does not already end in one,
			// so "joy/cache" becomes "joy/cache/". A null or empty path stays empty.
			if (!string_tmp_dir.equals("")
					&& string_tmp_dir.lastIndexOf("/") != string_tmp_dir
							.length() - 1)
			{
				string_tmp_dir += "/";// 目录最后一定要有符号/
			}

			if (!is_save_Sdcard)
			{// 保存在应用内，可以被程序访问
				// When not saving to the card, the caller's path is discarded entirely and
				// replaced by the app's own files directory under the data directory.
				string_tmp_dir = Environment.getDataDirectory() + "/data/"
						+ context.getApplicationContext().getPackageName()
						+ "/files/";
			}

			// Any exception while building or creating the directory makes the method return null
			// instead of a path.
			file = new File(string_tmp_dir);
			if (!file.exists())
			{
				file.mkdirs();
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			string_tmp_dir = null;
		}

		return string_tmp_dir;
	}

	/**
	 * 获得保存的应用用户的Id，先读设备文件，没有时读SharedPreferences
	 */
	public static String getUid(Context context)
	{
		String str_uid = "";
		try
		{
			// The device file is read only when external storage was mounted at class load. A
			// missing file or unreadable properties is caught and treated as empty.
			if (JoyConstants.is_exists_sdCard)
			{
				File file = new File(JoyConstants.DEVICE_KEY_PATH);
				FileInputStream inputStream = new FileInputStream(file);
				Properties props = new Properties();
				props.load(inputStream);
				str_uid = props.getProperty("userId");

			}

		} catch (Exception e)
		{
			e.printStackTrace();
			str_uid = "";
		}
		// A null value (key absent from the file) or an empty one falls back to the "userId"
		// preference, which defaults to the empty string.
		if (str_uid == null || str_uid.equals(""))
		{
			SharedPreferences preferences = context.getSharedPreferences(
					JOY_SHARE_PERFERENCE, Context.MODE_PRIVATE);
			str_uid = preferences.getString("userId", "");
		}

		return str_uid;
	}

	/**
	 * check hasSIMCard
	 * 
	 * @param context
	 * @return 是否有SIM卡
	 */
	public static boolean hasSIMCard(Context context)
	{

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		boolean flag = false;
		// Only an absent SIM or a state not listed below gives false. The unknown, locked and
		// ready states all count as a SIM being present.
		switch (telephonyManager.getSimState())
		{
		case TelephonyManager.SIM_STATE_ABSENT:
			flag = false;
			break;
		case TelephonyManager.SIM_STATE_UNKNOWN:
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
		case TelephonyManager.SIM_STATE_READY:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		return flag;
	}

	/**
	 * 判断是否是移动联通或电信 --中国大陆 大陆－true 非大陆－false
	 */
	public static boolean inMainland(Context context)
	{

		boolean is_mainland = false;
		int sp_type = -1;
		try
		{
			// Only the three recognized operator codes count as mainland. A -1 from an unknown or
			// missing code, or any exception, leaves the result false.
			sp_type = getSPType(context);
			switch (sp_type)
			{
			case 0:
			case 1:
			case 2:
				is_mainland = true;
				break;

			default:
				break;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return is_mainland;
	}

	/**
	 * 简单读取SIM卡
	 * 
	 * @param context
	 */
	public static String readSIMCard(Context context)
	{
		TelephonyManager letelephonymanager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Builds one string of '@'-joined fields: SIM state label, serial number, operator code,
		// operator name, country ISO, network operator code and name, and network type. Each
		// missing value is replaced by a placeholder message.
		StringBuffer tempSB = new StringBuffer();

		// States not listed append nothing, so in that case the string begins with '@'.
		switch (letelephonymanager.getSimState())
		{
		case TelephonyManager.SIM_STATE_ABSENT:
			tempSB.append("无卡");
			break;
		case TelephonyManager.SIM_STATE_UNKNOWN:
			tempSB.append("未知状态");
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			tempSB.append("需要NetworkPIN解锁");
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			tempSB.append("需要PIN解锁");
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			tempSB.append("需要PUK解锁");
			break;
		case TelephonyManager.SIM_STATE_READY:
			tempSB.append("良好");
			break;
		}

		if (letelephonymanager.getSimSerialNumber() != null)
		{
			tempSB.append("@" + letelephonymanager.getSimSerialNumber()
					.toString());
		} else
		{
			tempSB.append("@" + "无法取得SIM卡号");
		}

		if (letelephonymanager.getSimOperator().equals(""))
		{
			tempSB.append("@" + "无法取得供货商代码");
		} else
		{
			tempSB.append("@" + letelephonymanager.getSimOperator().toString());
		}

		if (letelephonymanager.getSimOperatorName().equals(""))
		{
			tempSB.append("@" + "无法取得供货商");
		} else
		{
			tempSB.append("@"
					+ letelephonymanager.getSimOperatorName().toString());
		}

		if (letelephonymanager.getSimCountryIso().equals(""))
		{
			tempSB.append("@" + "无法取得国籍");
		} else
		{
			tempSB.append("@" + letelephonymanager.getSimCountryIso().toString());
		}

		if (letelephonymanager.getNetworkOperator().equals(""))
		{
			tempSB.append("@" + "无法取得网络运营商");
		} else
		{
			tempSB.append("@" + letelephonymanager.getNetworkOperator());
		}

		if (letelephonymanager.getNetworkOperatorName().equals(""))
		{
			tempSB.append("@" + "无法取得网络运营商名称");
		} else
		{
			tempSB.append("@" + letelephonymanager.getNetworkOperatorName());
		}

		// A known network type is appended as its numeric TelephonyManager constant, not as a
		// name.
		if (letelephonymanager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UNKNOWN)
		{
			tempSB.append("@" + "无法取得网络类型");
		} else
		{
			tempSB.append("@" + letelephonymanager.getNetworkType());

		}

		return tempSB.toString();
	}

}
