/*
 * Turns one ad entry from JSON into an ADInfo, copying package, image, url and showtime only when
 * each key is present, so absent keys leave null or 0.
 */
package com.telrelix.gamecenter.sdk.offline.models;

import com.telrelix.gamecenter.sdk.offline.utils.Log;

import org.json.JSONObject;

public class ADInfo
{
	// 应用包名
	public String packageName;
	// 广告图片URL地址
	public String imageUrl;
	// 链接
	public String linkUrl;
	// 显示时间
	public int showTime;

	public static ADInfo parse( JSONObject jsonObject )
	{
		ADInfo adInfo = new ADInfo();
		try
		{
			if( jsonObject.has( "package" ) )
			{
				adInfo.packageName = jsonObject.getString( "package" );
			}
			if( jsonObject.has( "image" ) )
			{
				adInfo.imageUrl = jsonObject.getString( "image" );
			}
			if( jsonObject.has( "url" ) )
			{
				adInfo.linkUrl = jsonObject.getString( "url" );
			}
			if( jsonObject.has( "showtime" ) )
			{
				adInfo.showTime = jsonObject.getInt( "showtime" );
			}
		}
		catch( Exception e )
		{
			// Any read failure, such as a non-numeric showtime, discards the whole result, and
			// callers get null.
			adInfo = null;
			Log.println( e.toString() );
		}
		return adInfo;
	}
}
