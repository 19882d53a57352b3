/*
 * Wraps android.util.Log so callers pick a level by passing LOG_ERROR or LOG_DEBUG, and any other
 * int logs at info level; the two-argument form always uses the tag "PaymentSMS".
 */
package com.rensalor.st.smsutil;

import android.util.Log;

public final class LogUtil {

	// 定义日志级别
	public static final int LOG_ERROR = 1;

	public static final int LOG_DEBUG = 2;

	/**
	 * @param tag
	 *            日志标签
	 * @param msg
	 *            日志内容
	 * @param logMode
	 *            日志输出级别
	 * */

	public static void LogPrint(int logMode, String tag, String msg) {
		switch (logMode) {
		case LOG_ERROR:
			// Appending an empty string turns a null msg into the text "null" before it is logged.
			Log.e(tag, msg + "");
			break;
		case LOG_DEBUG:
			Log.d(tag, msg + "");
			break;
		default:
			Log.i(tag, msg + "");
			break;

		}
	}

	/**
	 * 统一常量的日志标签
	 * ***/
	public static void LogPrint(int logMode, String msg) {
		switch (logMode) {
		case LOG_ERROR:
			Log.e("PaymentSMS", msg + "");
			break;
		case LOG_DEBUG:
			Log.d("PaymentSMS", msg + "");
			break;
		default:
			Log.i("PaymentSMS", msg + "");
			break;

		}
	}
}
