/*
 * Uploads a batch of analytics events in one post and reports whether the server accepted them.
 * The request adds the player id, the game id and the events as a JSON string to the shared device
 * parameters.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class EventNet extends BaseNet {

	public EventNet(Context context) {
		super(context);
	}

	private static final String TAG = "EventNet";

	private static final String UID = "uid";
	private static final String GAME_ID = "game_id";
	private static final String EVENTS = "data";
	private static final String STATUS = "status";

	/**
	 * A null or empty array returns false without a request. A null response makes getInt throw;
	 * that exception is caught, so the result is false. Only a status above zero counts as
	 * success.
	 */
	public boolean sendEvents(JSONArray events) {
		boolean result = false;
		try {
			if (events != null && events.length() > 0) {
				List params = getBasicParams();
				// The game_id pair is taken from Global.appId. uid is 0 when no account is signed
				// in.
				int gameId = Global.appId;
				int gameUid = Global.curAccount != null ? Global.curAccount.uid
						: 0;
				params.add(new BasicNameValuePair(
						UID, String.valueOf(gameUid)));
				params.add(new BasicNameValuePair(
						GAME_ID, String.valueOf(gameId)));
				params.add(new BasicNameValuePair(
						EVENTS, events.toString()));
				JSONObject jo = HttpClientUtil.postJSON(URLConfig.SEND_EVENTS,
						params);
				if (jo.getInt(STATUS) > 0) {
					result = true;
					Log.i(TAG, "success send an event -->> " + events);
				} else {
					Log.i(TAG, "failed to send an event -->> " + events);
				}
			}
		} catch (Exception e) {
			Log.printStackTrace( e);
		}
		return result;
	}
}
