/*
 * Makes two log calls to the server, both built on the shared device parameters. One initialises
 * logging and returns the raw response text; the other uploads log content together with the
 * current account's token.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GameLogNet extends BaseNet {

	public GameLogNet(Context context) {
		super(context);
	}

	/**
	 * Returns the response as JSON text. When the post fails or returns null it returns null,
	 * because toString on null throws and is caught. getBasicParams runs outside the try, so its
	 * exceptions reach the caller.
	 */
	public String getLogInit() {
		String result = null;
		List params = getBasicParams();
		try {
			JSONObject jo = HttpClientUtil.postJSON(URLConfig.URL_INIT_LOG, params);
			if (jo != null) {
				if (jo.has("status")) {
				}
			}
			result = jo.toString();
		} catch (Exception e) {
			Log.printStackTrace( e);
		}
		return result;
	}

	/**
	 * True only for a response whose status is above zero. The token is "" when there is no
	 * account or reading it throws.
	 */
	public boolean sendLog(String content) {
		boolean result = false;
		List params = getBasicParams();
		try {
			params.add(new BasicNameValuePair("data", content));

			Account account = AccountAPI.getCurrentAccount();
			String token = "";
			if (account != null) {
				try {
					token = account.token.value;
				} catch (Exception e) {
				}
			}
			params.add(new BasicNameValuePair("token", token));
			JSONObject jo = HttpClientUtil.postJSON(URLConfig.URL_WRITE_LOG,
					params);
			if (jo != null) {
				if (jo.has("status")) {
					int status = jo.getInt("status");
					if (status > 0) {
						result = true;
					}
				}
			}
		} catch (Exception e) {
			Log.printStackTrace( e);
		}
		return result;
	}
}
