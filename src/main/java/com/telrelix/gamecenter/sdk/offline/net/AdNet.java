/*
 * Fetches the list of ads from the server. The device parameters built by the base class are
 * posted, and each entry of the response's "data" array is turned into an ADInfo.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.ADInfo;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdNet extends BaseNet {

	public AdNet(Context context) {
		super(context);
	}

	/**
	 * Never returns null. On any failure the list keeps whatever ads were parsed before it,
	 * possibly none. Entries that are null, or that ADInfo.parse turns into null, are skipped.
	 */
	public ArrayList getAds() {
		ArrayList ads = new ArrayList();
		try {
			ArrayList params = getBasicParams();
			JSONObject jo = HttpClientUtil.postJSON(URLConfig.URL_GET_BIRD_AD, params);
			if (jo != null && jo.has("data")) {
				JSONArray jarray = jo.getJSONArray("data");
				if (jarray != null) {
					int length = jarray.length();
					for (int i = 0; i < length; i++) {
						jo = jarray.getJSONObject(i);
						if (jo != null) {
							ADInfo ad = ADInfo.parse(jo);
							if (ad != null) {
								ads.add(ad);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Log.println( e.toString());
		}
		return ads;
	}
}
