/*
 * Fetches ad picture and web page resources as JSON through ImageLoadNet, and writes, reads and
 * removes related string records through RecordUtil. Each record group name is a prefix plus the
 * flag that URLConfig gives when the object is built, so the stored groups change with that flag.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.net.ImageLoadNet;
import com.telrelix.gamecenter.sdk.offline.utils.RecordUtil;

import org.json.JSONObject;

public class ImageLoadBiz {
	
	/**
	 * Suffix of every record group name, set in the constructor from URLConfig's flag.
	 */
	String type;
	
	public ImageLoadBiz(){
		type=URLConfig.getFlag();
	}
	
	public JSONObject getAdResource(int maxApps){
		return new ImageLoadNet().getAdPicResource(maxApps);
	}
	
	public JSONObject getWebResource(int maxRecommendLand){
		return new ImageLoadNet().getWebResource(maxRecommendLand);
	}
	
	public void writeAdRecord(Context context,String data){
		RecordUtil.writeRecord(context, "adpic"+"_"+type, "ad_pic_resource", data);
	}
	
	public String readAdRecord(Context context){
		return RecordUtil.readRecord(context, "adpic"+"_"+type, "ad_pic_resource");
	}
	
	/**
	 * Removes only the show_ad entry; the ad_pic_resource entry in the same group stays in place.
	 */
	public void removeShowAdRecord(Context c){
		RecordUtil.removeRecord(c, "adpic"+"_"+type, "show_ad");
	}
	
	public void writeShowAdRecord(Context context,String data){
		RecordUtil.writeRecord(context, "adpic"+"_"+type, "show_ad", data);
	}
	
	public String readShowAdRecord(Context context){
		return RecordUtil.readRecord(context, "adpic"+"_"+type, "show_ad");
	}
	
	public void writeWebPageRecord(Context context,String data){
		RecordUtil.writeRecord(context, "webpage"+"_"+type, "web_page", data);
	}
	
	public String readWebPageRecord(Context context){
		return RecordUtil.readRecord(context, "webpage"+"_"+type, "web_page");
	}
	
	public void removeWebPageRecord(Context context){
		RecordUtil.removeRecord(context, "webpage"+"_"+type, "web_page");
	}
}
