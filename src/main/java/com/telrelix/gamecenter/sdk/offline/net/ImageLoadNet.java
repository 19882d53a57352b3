/*
 * Fetches ad-picture and web-page resource descriptions with plain GET requests that carry only
 * app_id in the query string. Unlike the other clients, it sends none of the shared device
 * parameters.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;

import org.json.JSONObject;

public class ImageLoadNet {

	/**
	 * Returns null when the request throws.
	 */
	public JSONObject getAdPicResource(int appId) {
		
		JSONObject result = null;
		String url = URLConfig.URL_GET_AD_INFO + "?app_id=" + appId;
		try {
			result = HttpClientUtil.getJSON(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Works like getAdPicResource, but against the web-page URL.
	 */
	public JSONObject getWebResource(int appId) {
		
		JSONObject result = null;
		String url = URLConfig.URL_GET_WEBPAGE + "?app_id=" + appId;
		try {
			result = HttpClientUtil.getJSON(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
