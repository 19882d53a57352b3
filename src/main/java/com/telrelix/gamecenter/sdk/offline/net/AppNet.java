/*
 * Requests one app's details by posting the shared device parameters plus the given app id, and
 * builds an App from the JSON reply.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.App;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AppNet extends BaseNet {

	public AppNet(Context context) {
		super(context);
	}

	/**
	 * Returns null only when the request or the App constructor throws. A null response is still
	 * passed to the constructor, so its handling decides the result.
	 */
	public App getAppInfo(int appId) {
		App app = null;
		List params = getBasicParams();
		params.add(new BasicNameValuePair(
				"app_id", String.valueOf(appId)));
		try {
			JSONObject jo = HttpClientUtil.postJSON(URLConfig.URL_GET_APP_INFO, params);
			app = new App(jo);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return app;
	}
}
