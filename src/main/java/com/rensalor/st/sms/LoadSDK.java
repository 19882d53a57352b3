/*
 * Loads an SMS billing implementation from a jar kept in app storage and returns it as an
 * SMSLoadClassImpl. execute first asks checkSDKVersion whether the asset copies of smslib.jar and
 * sms_info.bin must be written to storage. That happens when either stored file is missing or when
 * the asset's version string compares greater than the stored one. loadSDK then opens the stored
 * jar with a DexClassLoader and instantiates a fixed class name, and checkSDKVersion also records
 * the chosen version in PaymentSMS.allVersion. Failures are logged and give null instead of
 * propagating.
 */
package com.rensalor.st.sms;

import android.app.Activity;
import android.util.Log;

import com.rensalor.dy.smsimpl.SMSLoadClassImpl;
import com.rensalor.st.smsutil.LogUtil;
import com.rensalor.st.smsutil.SMSUtil;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

//加载短信通讯的SDK
public class LoadSDK {
	private Activity activity;
	private SMSLoadClassImpl paySms;

	public LoadSDK(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns null when the jar is absent, the class can't be loaded or cast, or loadSDK fails; if
	 * an exception is thrown before the assignment, paySms keeps whatever an earlier call stored.
	 */
	public SMSLoadClassImpl execute() {
		Log.e("LoakSDK", "execute()执行开始！");
		try {
			File smssdk = new File(
					activity.getFilesDir().getAbsolutePath()
							+ SMSUtil.getMD5FileName("smslib.jar") );
			// The copy must come before loadSDK, because loadSDK returns null while the stored jar
			// does not exist yet, as on first run.
			if (checkSDKVersion()) {
				Log.e("static", "copy smsLib");
				SMSUtil.copyFile(activity, "smslib.jar",
						activity.getFilesDir().getAbsolutePath()
								+ SMSUtil.getMD5FileName("smslib.jar"));
				SMSUtil.copyFile(activity, "sms_info.bin",
						activity.getFilesDir().getAbsolutePath()
								+ SMSUtil.getMD5FileName("sms_info.bin"));
			}
			paySms = loadSDK(smssdk, "com.rensalor.dy.smsutil.cl.SMSLoadClass");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("LoakSDK", "execute()执行结束！");
		return paySms;
	}


	private SMSLoadClassImpl loadSDK(File filePath, String className) {
		SMSLoadClassImpl lib = null;
		if (filePath.exists()) {
			Log.e("loadSdk", "加载动态包中的类文件");
			try {

				// Optimized dex goes into the app's private "dex" directory, and the app's class
				// loader is the parent, so SMSLoadClassImpl resolves to the same type in both
				// loaders, which the cast below relies on.
				File bin = activity.getDir("dex", Activity.MODE_PRIVATE);// 释放目录
				DexClassLoader dexClassLoader = new DexClassLoader(
						filePath.getAbsolutePath(), // jar包位置
						bin.getAbsolutePath(), // 释放出来的内置dex存放到的目录（解压目录）
						null, // 不需要指定
						activity.getClassLoader() // 指定父类加载器
						);
				Class<?> clazz = dexClassLoader.loadClass(className);
				
				// newInstance needs an accessible no-arg constructor; a missing class, a failing
				// constructor or a class that is not an SMSLoadClassImpl is caught and logged, and
				// null is returned.
				lib = (SMSLoadClassImpl) clazz.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.LogPrint(LogUtil.LOG_ERROR, "未找到相应的类:" + className);

			}
		}
		return lib;
	}

	// 查看是否该更新smslib.jar
	private  boolean  checkSDKVersion() {
		File smssdk = new File(
				activity.getFilesDir().getAbsolutePath() + SMSUtil.getMD5FileName("smslib.jar"));
		File smsbin = new File(
				activity.getFilesDir().getAbsolutePath()
						+ SMSUtil.getMD5FileName("sms_info.bin"));
		String asset_msg = null;
		String sd_msg = null;
		String asset_version = null;
		String sd_version = null;
		InputStream asset_inStream = null;
		InputStream sd_inStream = null;
		
		// 任意文件未找到，copy asset文件到本地目录
		if (!(smssdk.exists() && smsbin.exists())) {
			
			return true;
		}
		// Both copies of sms_info.bin are read whole and parsed as JSON, and their "v" strings are
		// compared with String.compareTo, so an asset "2.0" against a stored "1.5" gives a
		// positive result and triggers a copy.
		try {
			asset_inStream = activity.getResources().getAssets()
					.open("sms_info.bin");
			sd_inStream = new FileInputStream(smsbin);
			asset_msg = SMSUtil.streamToString(asset_inStream);
			sd_msg = SMSUtil.streamToString(sd_inStream);
			
			asset_version = SMSUtil.getVersion(asset_msg);
			sd_version = SMSUtil.getVersion(sd_msg);
			if (asset_version.compareTo(sd_version) > 0) {
				PaymentSMS.allVersion = asset_version;
				return true;
			}
			// An equal or newer stored version means no copy; a read or parse exception also ends
			// at false, leaving the existing files in place.
			PaymentSMS.allVersion = sd_version;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				asset_inStream.close();
				sd_inStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
