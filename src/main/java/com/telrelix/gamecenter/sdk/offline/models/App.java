/*
 * Describes one downloadable app or function entry, filled either by hand or from a server JSON
 * object, plus a readable dump for logging. The JSON constructor reads each key in its own try, so
 * an absent or unreadable key keeps the field's default (0, null, or 1 for isShow). Three values,
 * appId, appName and downUrl, retry a second key name; if that also fails the exception reaches
 * the outer catch, which logs it and skips every field read after it. status is not read from
 * JSON, so it stays 0 (STATUS_NOT_DOWNLOAD) until assigned.
 */
package com.telrelix.gamecenter.sdk.offline.models;

import com.telrelix.gamecenter.sdk.offline.utils.Log;

import org.json.JSONObject;

public class App
{
	// 应用未下载
	public static final int STATUS_NOT_DOWNLOAD = 0;
	// 应用已下载
	public static final int STATUS_DOWNLOADED = 1;
	// 应用下载一部分
	public static final int STATUS_DOWNLOADED_PART = 2;
	// 应用已安装
	public static final int STATUS_INSTALLED = 3;
	// 应用下载中
	public static final int STATUS_DOWNLOADING = 4;
	// 应用下载暂停
	public static final int STATUS_DOWNLOAD_PAUSE = 5;
	// 应用下载异常
	public static final int STATUS_DOWNLOAD_ERROR = 6;
	// 自动安装
	public static final int STATUS_AUTO_INSTALL = 7;
	// 自动卸载
	public static final int STATUS_AUTO_UNINSTALL = 8;

	public static final int DOWNLAOD_TYPE_DIRECT_DOWNLOAD = 1;
	public static final int DOWNLOAD_TYPE_FROM_MARKET = 2;
	public static final int OPEN_WEB_VIEW = 3;
	public static final int OPEN_FUNCTION_PAGE = 4;

	public static final int APP_ID_FRIEND = 1001;
	public static final int APP_ID_SCORE_TASK = 1002;
	public static final int APP_ID_SCORE_STORE = 1003;
	public static final int APP_ID_VS_PAGE = 1004;
	public static final int APP_ID_EXCHANGE = 1005;
	public static final int APP_ID_PERSONAL_INFO = 1006;
	public static final int APP_ID_ERENA = 1007;
	public static final int APP_ID_JOY_STORE = 1008;
	public static final int APP_ID_FORUM = 1009;
	public static final int APP_ID_ONEKEY_SHARE = 1012;

	public int id;
	public int appId;
	public String appName;
	// 游戏类型
	public String appType;
	// 游戏分类
	public String appCate;
	public String adaptScreen;
	public String adaptSDK;
	public int downType;
	public String downUrl;
	public String version;
	public int verCode;
	public int upgradeVerCode;
	public String upgradeVersion;
	public int sort;
	public String pkgName;
	public long pkgSize;
	public int isPop;
	public String iconUrl;
	/**
	 * Defaults to 1 and keeps that value when the JSON has no readable isShow.
	 */
	public int isShow = 1;
	public int onlineNum;
	public int downNum;
	public String desc;
	// google play商店的链接
	public String googlePlayUrl;
	// 小类型
	public int smallType;
	// 状态，未下载，以下载部分
	public int status;
	// 任务数据
	public String data;
	// 屏幕截图
	public String screenShot;

	/**
	 * Leaves every field at its default for callers that fill it by hand.
	 */
	public App()
	{
	}

	public App( JSONObject jsonObject )
	{
		try
		{
			// Tries "appId" first and falls back to "id"; for {"id":7} appId becomes 7.
			try
			{
				appId = jsonObject.getInt( "appId" );
			}
			catch( Exception e1 )
			{
				appId = jsonObject.getInt( "id" );
			}
			try
			{
				appName = jsonObject.getString( "name" );
			}
			catch( Exception e1 )
			{
				appName = jsonObject.getString( "appName" );
			}
			// Plain optional fields: a failure is swallowed and the next key is still read.
			try
			{
				adaptScreen = jsonObject.getString( "adaptScreen" );
			}
			catch( Exception e1 )
			{
			}
			try
			{
				adaptSDK = jsonObject.getString( "adaptSDK" );
			}
			catch( Exception e1 )
			{
			}
			try
			{
				appType = jsonObject.getString( "type" );
			}
			catch( Exception e1 )
			{
			}
			try
			{
				version = jsonObject.getString( "version" );
			}
			catch( Exception e1 )
			{
			}
			try
			{
				verCode = jsonObject.getInt( "verCode" );
			}
			catch( Exception e1 )
			{
			}
			try
			{
				upgradeVerCode = jsonObject.getInt( "upgradeVerCode" );
			}
			catch( Exception e1 )
			{
			}
			try
			{
				upgradeVersion = jsonObject.getString( "upgradeVersion" );
			}
			catch( Exception e1 )
			{
			}
			// A JSON with neither downUrl nor downloadUrl stops here: appId through upgradeVersion
			// are set, but downType and all later fields keep their defaults.
			try
			{
				downUrl = jsonObject.getString( "downUrl" );
			}
			catch( Exception e1 )
			{
				downUrl = jsonObject.getString( "downloadUrl" );
			}
			try
			{
				downType = jsonObject.getInt( "downType" );
			}
			catch( Exception e1 )
			{
			}
			try
			{
				sort = jsonObject.getInt( "sort" );
			}
			catch( Exception e1 )
			{
			}
			try
			{
				isPop = jsonObject.getInt( "isPop" );
			}
			catch( Exception e1 )
			{
			}
			try
			{
				pkgName = jsonObject.getString( "pkgName" );
			}
			catch( Exception e1 )
			{
			}
			try
			{
				pkgSize = jsonObject.getLong( "pkgSize" );
			}
			catch( Exception e1 )
			{
			}
			try
			{
				iconUrl = jsonObject.getString( "iconUrl" );
			}
			catch( Exception e1 )
			{
			}
			try
			{
				isShow = jsonObject.getInt( "isShow" );
			}
			catch( Exception e1 )
			{
			}
			try
			{
				onlineNum = jsonObject.getInt( "onlineNum" );
			}
			catch( Exception e1 )
			{
			}
			try
			{
				downNum = jsonObject.getInt( "downNum" );
			}
			catch( Exception e1 )
			{
			}
			try
			{
				appCate = jsonObject.getString( "category" );
			}
			catch( Exception e1 )
			{
			}
			// From here each key is checked with has() instead of a local try, so a present but
			// non-numeric notice_type throws to the outer catch and leaves data and screenShot
			// unset.
			if( jsonObject.has( "desc" ) )
			{
				desc = jsonObject.getString( "desc" );
			}
			if( jsonObject.has( "googleUrl" ) )
			{
				googlePlayUrl = jsonObject.getString( "googleUrl" );
			}
			if( jsonObject.has( "notice_type" ) )
			{
				smallType = jsonObject.getInt( "notice_type" );
			}
			if( jsonObject.has( "mission" ) )
			{
				data = jsonObject.getString( "mission" );
			}
			if( jsonObject.has( "screenShotUrls" ) )
			{
				screenShot = jsonObject.getString( "screenShotUrls" );
			}
		}
		catch( Exception e )
		{
			// The partly filled object is still constructed; no exception reaches the caller.
			Log.printStackTrace( e );
		}
	}

	@Override
	public String toString()
	{
		// Builds a framed dump with one field per line; fields not appended below, such as desc,
		// onlineNum or screenShot, do not appear.
		StringBuffer sb = new StringBuffer();
		sb.append( "====================\n" );
		sb.append( "appId:" ).append( appId ).append( "\n" );
		sb.append( "appName:" ).append( appName ).append( "\n" );
		sb.append( "appType:" ).append( appType ).append( "\n" );
		sb.append( "adaptScreen:" ).append( adaptScreen ).append( "\n" );
		sb.append( "adaptSDK:" ).append( adaptSDK ).append( "\n" );
		sb.append( "downType:" ).append( downType ).append( "\n" );
		sb.append( "downUrl:" ).append( downUrl ).append( "\n" );
		sb.append( "version:" ).append( version ).append( "\n" );
		sb.append( "verCode:" ).append( verCode ).append( "\n" );
		sb.append( "upgradeVerCode:" ).append( upgradeVerCode ).append( "\n" );
		sb.append( "upgradeVersion:" ).append( upgradeVersion ).append( "\n" );
		sb.append( "sort:" ).append( sort ).append( "\n" );
		sb.append( "pkgName:" ).append( pkgName ).append( "\n" );
		sb.append( "pkgSize:" ).append( pkgSize ).append( "\n" );
		sb.append( "isPop:" ).append( isPop ).append( "\n" );
		sb.append( "iconUrl:" ).append( iconUrl ).append( "\n" );
		sb.append( "isShow:" ).append( isShow ).append( "\n" );
		sb.append( "smallType:" ).append( smallType ).append( "\n" );
		sb.append( "status:" ).append( status );
		// Appends a Chinese label right after the status number for codes 0 to 6;
		// STATUS_AUTO_INSTALL, STATUS_AUTO_UNINSTALL and unknown codes show the number alone, e.g.
		// status 3 prints "status:3已安装".
		switch( status )
		{
			case STATUS_NOT_DOWNLOAD:
				sb.append( "未下载" );
				break;
			case STATUS_DOWNLOADED:
				sb.append( "已下载" );
				break;
			case STATUS_DOWNLOADED_PART:
				sb.append( "下载部分" );
				break;
			case STATUS_INSTALLED:
				sb.append( "已安装" );
				break;
			case STATUS_DOWNLOADING:
				sb.append( "下载中" );
				break;
			case STATUS_DOWNLOAD_PAUSE:
				sb.append( "下载暂停" );
				break;
			case STATUS_DOWNLOAD_ERROR:
				sb.append( "下载出错" );
				break;
			default:
				break;
		}
		sb.append( "\n" );
		sb.append( "====================\n" );
		return sb.toString();
	}
}
