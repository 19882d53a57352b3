/*
 * Pulls invitation messages from the server using the shared device parameters and an optional
 * token. Each entry of the response's "msg" array becomes a SysInformation, and receive events are
 * reported along the way.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.models.SysInformation;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MsgNet extends BaseNet {

	public MsgNet(Context context) {
		super(context);
	}

	/**
	 * Never returns null. If the response has no "msg" array, getJSONArray throws after the
	 * receive event has already been sent. The result is then an empty list, and no empty-result
	 * event is sent.
	 */
	public ArrayList getRobotInvite(String token) {
		ArrayList msgs = new ArrayList();
		try {
			List params = getBasicParams();
			if (token != null) {
				params.add(new BasicNameValuePair("token", token));
			}
			JSONObject jo = HttpClientUtil.postJSON(URLConfig.URL_GET_ROBOT_INVITE, params);
			if (jo != null) {
				Event.sendReceiveMsgEvent(-1, 4);//receive pullinform
				JSONArray jarray = jo.getJSONArray("msg");
				if (jarray != null && jarray.length() > 0) {
					for (int i = 0; i < jarray.length(); i++) {
						jo = jarray.getJSONObject(i);
						if (jo != null) {
							SysInformation sysInfo = new SysInformation();
							// A bad entry, such as one with no id or an unparsable send_time, is
							// reported and skipped; later entries are still read.
							try {
								sysInfo.id = jo.getLong("id");
								if (jo.has("send_time")) {
									// Parsed in the device's default time zone. An entry without
									// send_time is stamped with the current time.
									SimpleDateFormat formater = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss");
									sysInfo.sendTime = formater.parse(jo
											.getString("send_time"));
								} else {
									sysInfo.sendTime = new Date();
								}
								sysInfo.unPkgInformation(mContext, jo.getJSONObject("data"));
								msgs.add(sysInfo);
							} catch (Exception e) {
								Event.sendReceiveMsgEvent( -1, 6);//pullinform failed
								Log.printStackTrace( e);
							}
						}
					}
				} else {
					Event.sendReceiveMsgEvent( -1, 5);//2个地方，pull到空包和请求没得到数据的情况(超时..)
				}
			} else {
				Event.sendReceiveMsgEvent( -1, 5);//2个地方，pull到空包和请求没得到数据的情况(超时..)
			}
		} catch (Exception e) {
			Log.printStackTrace( e);
		}

		return msgs;
	}
}
