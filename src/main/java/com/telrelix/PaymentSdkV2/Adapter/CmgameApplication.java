/*
 * Application subclass that, when the process starts, loads the native library megjb and then
 * passes the application context to PayApplication.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Application;

import com.skymobi.pay.app.PayApplication;

public class CmgameApplication extends Application {

	private PayApplication payApplication = new PayApplication();

	@Override
	public void onCreate() {
		super.onCreate();
		// 请勿在以下开头和结尾放入任何逻辑代码
		System.loadLibrary("megjb");
		payApplication.applicationOnCreat(getApplicationContext());
		// 请勿在以上开头和结尾放入任何逻辑代码
	}
}
