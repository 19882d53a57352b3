/*
 * Posts rank queries, score uploads and coin spending, building each request from getBasicParams
 * and copying the reply's status and data into a ProtocolHead. A ProtocolHead is returned on every
 * path, so callers read its status and msg fields instead of checking for null. Fields the reply
 * does not supply keep the values set by ProtocolHead's constructor. MD5Key is also read by
 * PlanNet.addRankData.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.models.Token;
import com.telrelix.gamecenter.sdk.offline.utils.EncryptUtil;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ScoreNet extends BaseNet {
	/**
	 * Key passed to EncryptUtil.encrypt for score values here and in PlanNet.addRankData, so
	 * changing it changes what both endpoints receive.
	 */
	public final static String MD5Key = "hijoy";
	private Context mContext = null;

	public ScoreNet(Context context) {
		super(context);
		mContext = context;
	}

	public ProtocolHead getRankData(Token token, int city, int rtype, int limit) {
		Log.i("Unity",
				"start to getData at " + System.currentTimeMillis());
		ProtocolHead ph = new ProtocolHead();
		ArrayList<NameValuePair> pairList = getBasicParams();
		if (token != null && token.value != null) {
			pairList.add(new BasicNameValuePair("token", token.value));
		}
		// A zero or negative city sends no city field.
		if(city > 0) {
			pairList.add(new BasicNameValuePair("city", String.valueOf(city)));
		}
		pairList.add(new BasicNameValuePair("rtype", String.valueOf(rtype)));
		pairList.add(new BasicNameValuePair("limit", String.valueOf(limit)));
		try {
			JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_GET_RANK_DATA, pairList);
			if (json != null) {
				// msg is read before status, so a reply without "data" throws before status is
				// set, and a reply without "status" leaves msg filled but status unchanged.
				ph.msg = json.getString("data");
				ph.status = json.getInt("status");
			} else {
				// On a null reply only msg is set to "", and status keeps its default.
				ph.msg = "";
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ph;
	}

	public ProtocolHead uploadScore(Token token, String name, int score,
			String passMetaData, int boss, int plane, int type) {
		ProtocolHead ph = new ProtocolHead();
		ArrayList<NameValuePair> pairList = getBasicParams();
		if (token != null && token.value != null) {
			pairList.add(new BasicNameValuePair("token", token.value));
		}
		// The int score is turned into its decimal string before encryption, so 1500 is encrypted
		// as "1500".
		String encryptedScore = EncryptUtil.encrypt(String.valueOf(score),
				ScoreNet.MD5Key);
		pairList.add(new BasicNameValuePair("score", encryptedScore));
		if (name != null)
			pairList.add(new BasicNameValuePair("uuid", name));
		// A negative boss or plane, such as -1, leaves that field out.
		if (boss >= 0) {
			pairList.add(new BasicNameValuePair("boss", String.valueOf(boss)));
		}
		if (plane >= 0) {
			pairList.add(new BasicNameValuePair("plane", String.valueOf(plane)));
		}
		pairList.add(new BasicNameValuePair("type", String.valueOf(type)));

		try {
			JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_UPLOAD_SCORE,
					pairList);
			if (json != null) {
				Log.d("debug", json.toString());
				// Each key is checked with has(), so a reply missing one key still fills the
				// other, unlike getRankData.
				if (json.has("status")) {
					ph.status = json.getInt("status");
				}
				if (json.has("data")) {
					ph.msg = json.getString("data");
				}
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ph;
	}

	public ProtocolHead consumeCoin(Token token, String coin) {
		ProtocolHead ph = new ProtocolHead();
		List<NameValuePair> pairList = getBasicParams();
		// The coin amount is sent under the "score" key.
		pairList.add(new BasicNameValuePair("score", coin));
		// Without a token value no request is made, and the untouched ProtocolHead is returned.
		if (token != null && token.value != null) {
			pairList.add(new BasicNameValuePair("token", token.value));
			try {
				JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_CONSUME_COIN,pairList);
				if (json != null && json.has("status")) {
					ph.status = json.getInt("status");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ph;
	}

}
