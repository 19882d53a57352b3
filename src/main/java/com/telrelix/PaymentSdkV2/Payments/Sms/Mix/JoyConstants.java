/*
 * Holds the constants shared across this package: preference keys, storage directory paths, server
 * URLs, a service name, and file names for config and plugin files. Every path is built once at
 * class load from Environment, so it reflects the storage state at that moment, and
 * is_exists_sdCard is a non-final snapshot of the mount state taken at the same time. Most members
 * are final, but DEAMON_SERVICE, CONFIG_DIR_NAME, CONFIG_DIR_PATH, STORE_DIR, the URL fields and
 * the two suffixes can be reassigned at run time.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms.Mix;

import android.os.Environment;

public class JoyConstants {
	/**
	 * Name of the preferences store; the three keys below are entries within it.
	 */
	public final static String JOY_SHARE_PERFERENCE = "joy_share";
	public final static String IS_CLICK_MAIL = "IS_CLICK_MAIL";
	public final static String IS_CLICK_RATE = "IS_CLICK_RATE";
	public final static String GET_GIFT_TIME = "get_gift_time";
	
	
	//是否为测试环境
	public final static boolean IS_DEBUG = false;
	public final static boolean IS_THEME = false;

	//是否有SD卡
	public static boolean is_exists_sdCard = "mounted".equals(Environment.getExternalStorageState());
	//SD卡根目录
	public final static String SD_CARD_ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
	//手机数据根目录
	public final static String PHONE_DATA_ROOT_PATH = Environment.getDataDirectory().getPath();
	//DATA根目录
	public final static String DATA_ROOT_PATH = Environment.getDataDirectory().getPath();

	//joy 文件夹名
	public final static String JOY_DIR_NAME = "Joy";
	//joy 图片文件夹名
	public final static String JOY_PIC_NAME = "Pic";
	//joy Cache文件夹名
	public final static String JOY_CACHE_NAME = "Cache";
	//joy ad文件夹名
	public final static String JOY_AD_NAME = "Ad";
	//joy app文件夹名
	public final static String JOY_APP_NAME = "App";
	//Joy文件夹路径
	public final static String JOY_PATH = SD_CARD_ROOT_PATH + "/" + JOY_DIR_NAME + "/";
	//Joy图片文件夹路径
	public final static String JOY_PIC_PATH = SD_CARD_ROOT_PATH + "/"+JOY_DIR_NAME + "/" + JOY_PIC_NAME + "/";
	//Joy缓存文件夹路径
	public final static String JOY_CACHE_PATH = SD_CARD_ROOT_PATH + "/" + JOY_DIR_NAME + "/" + JOY_CACHE_NAME + "/";
	//Joy广告文件夹路径
	public final static String JOY_AD_PATH = SD_CARD_ROOT_PATH + "/" + JOY_DIR_NAME + "/" + JOY_AD_NAME + "/";
	//Joy应用文件夹路径
	public final static String JOY_APP_PATH = SD_CARD_ROOT_PATH + "/" + JOY_DIR_NAME + "/" + JOY_APP_NAME + "/";

	//服务器地址
	public static final String SERVICER_ROOT_URL = "www.baidu.com";
	
	/**
	 * A bare file name with no directory.
	 */
	public final static String PLUG_IN_PROPERTIES = "plugIn.properties";
	
	//-----------------------------服务------------------------
	public static String DEAMON_SERVICE = "com.letang.service.DaemonService";

	//-------------------------帐户信息----------------------------
	//生成的用户账户文件夹
	public final static String ACCOUNT_DIR_NAME = "users";
	//账户信息根目录
	public final static String ACCOUNT_PATH = JOY_PATH + ACCOUNT_DIR_NAME + "/";
	public final static String USER_ID_FILENAME = "userId";

	public final static String LOGIN_RECORD_DIR_NAME = "record";
	public final static String LOGIN_RECORD_PATH = JOY_PATH + LOGIN_RECORD_DIR_NAME + "/";
	public final static String LOGIN_RECORD_FILE_NAME = "record.config";
	/**
	 * Built from JOY_PATH, so with an SD root of "/sdcard" it becomes
	 * "/sdcard/Joy/record/record.config".
	 */
	public final static String LOGIN_RECORD_FILE_PATH = LOGIN_RECORD_PATH + LOGIN_RECORD_FILE_NAME;

	//设备信息
	public static String CONFIG_DIR_NAME = "config";
	/**
	 * Computed once at class init, so reassigning CONFIG_DIR_NAME later does not change this
	 * value.
	 */
	public static String CONFIG_DIR_PATH = JOY_PATH+CONFIG_DIR_NAME+"/";
	public final static String DEVICE_KEY_NAME = "dk.pro";//Device Key
	/**
	 * Fixed at class init from the initial CONFIG_DIR_PATH, so reassigning that field later does
	 * not move this path.
	 */
	public final static String DEVICE_KEY_PATH = CONFIG_DIR_PATH+DEVICE_KEY_NAME;
	
	/**
	 * Starts null, so readers must handle null until some code assigns it.
	 */
	public static String STORE_DIR = null;
	
	/**
	 * These four URLs are non-final and have no scheme prefix.
	 */
	public static String GAME_URL = "www.baidu.com?c=game&a=list";
	public static String USER_ACTION_URL = "www.baidu.com?c=app2&a=data";
	public static String USER_START_APP = "www.baidu.com?c=app2&a=start";
	public static String AD_URL = "www.baidu.com?c=plug2&a=request";
	/**
	 * Suffixes for concatenation: "game" + ConfigAppend gives "game.ini", and "game" +
	 * SuspendAppend gives "game.sus".
	 */
	public static String ConfigAppend  = ".ini";
	public static String SuspendAppend = ".sus";
	//----------------------------插件---------------------------
	public final static String SERVER_LIB_VER_NAME = "com.vp";
	public final static String SERVER_LIB_APK_NAME = "com.so";

	/**
	 * The charge files share the "cha" base name and differ only in their extensions.
	 */
	public final static String CHARGE_CONFIG_NAME = "cha.pro";//充值配置信息
	public final static String CHARGE_VER_NAME = "cha.vp";
	public final static String CHARGE_APK_NAME = "cha.so";//充值逻辑代码
		
	public final static String AD_APK_NAME = "ad.apk";
}
