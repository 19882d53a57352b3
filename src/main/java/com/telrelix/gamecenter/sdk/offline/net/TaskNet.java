/*
 * Fetches a recommended-app task and reports one as done, building each request from
 * getBasicParams plus an optional token sent through postJSON. getTask returns null on failure, on
 * a reply without a positive status, or when the parsed task has no app. commitTask always returns
 * a ProtocolHead.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.EnergyTask;
import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TaskNet extends BaseNet {
	private Context mContext = null;

	public TaskNet(Context context) {
		super(context);
		mContext = context;
	}

	public EnergyTask getTask(String token) {
		EnergyTask energyTask = null;
		ArrayList<NameValuePair> pairList = getBasicParams();
		if (token != null)
			pairList.add(new BasicNameValuePair("token", token));
		try {
			JSONObject json = HttpClientUtil.postJSON(
					URLConfig.URL_GET_APP_RECOMMEND, pairList);
			if (json != null) {
				// status must be present and greater than 0, so a reply with status 0 or -1 yields
				// null.
				if (json.has("status") && json.getInt("status") > 0)
					energyTask = new EnergyTask(json);
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		// An EnergyTask built from a reply that has no app is discarded, so callers only receive
		// tasks with app set.
		if (energyTask != null && energyTask.app == null)
			energyTask = null;

		return energyTask;
	}

	public ProtocolHead commitTask(String token, int appId) {
		String msg = null;
		ProtocolHead ph = new ProtocolHead();
		ArrayList<NameValuePair> pairList = getBasicParams();
		if (token != null)
			pairList.add(new BasicNameValuePair("token", token));
		pairList.add(new BasicNameValuePair("re_appid", String.valueOf(appId)));
		try {
			JSONObject json = HttpClientUtil.postJSON(
					URLConfig.URL_COMMIT_APP_RECOMMEND, pairList);
			if (json != null && json.has("status")) {
				ph.status = json.getInt("status");
				// msg holds the whole JSON reply, not just its data field as in ScoreNet.
				msg = json.toString();
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		// This assignment runs after the try block, so on a failure or a reply without status, msg
		// is set to null, replacing the constructor's value.
		ph.msg = msg;
		return ph;
	}

}
