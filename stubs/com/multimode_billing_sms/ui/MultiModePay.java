package com.multimode_billing_sms.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the CUC multimode SMS billing SDK (not to be had here). Answers unpaid
 * (SmsResult 2) later on the main looper.
 */
public class MultiModePay {

	public interface SMSCallBack {
		void ButtonCLick(int action);

		void SmsResult(int result, String data);
	}

	private static final MultiModePay INSTANCE = new MultiModePay();

	public static MultiModePay getInstance() {
		return INSTANCE;
	}

	public void setEnableSend(boolean enable) {
	}

	public void sms(Activity act, String company, String tel, String appName, String desc, String price,
			String smsCode, final SMSCallBack cb) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				cb.SmsResult(2, "stand-in");
			}
		});
	}

	public void DismissProgressDialog() {
	}
}
