/*
 * Holds a notification record built from a JSON payload and can write it back out as JSON.
 * changeFromMsg copies the id and send time from a Msg, parses the Msg's data and passes it to
 * unPkgInformation. unPkgInformation sets a default priority from the current type, then
 * overwrites each field whose key is present in the payload. pkgInformation writes the fields back
 * under the same keys. Parsing may also fetch app info for an app id it has not seen and store it
 * in the shared Global.apps map.
 */
package com.telrelix.gamecenter.sdk.offline.models;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.net.AppNet;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SysInformation extends Information implements Comparable {
	/**
	 * unPkgInformation compares type against these values to pick a default priority;
	 * ENTER_TASK_PAGE has no case there, so it keeps its existing priority.
	 */
	public static final int ENTER_VS_PAGE = 1;
	public static final int ENTER_TASK_PAGE = 2;
	public static final int ENTER_SINGLE_TASK_PAGE = 3;
	public static final int ENTER_SCORE_STORE_PAGE = 4;
	public static final int ENTER_FORUM_PAGE = 5;
	public static final int ENTER_WEB_PAGE = 6;
	public static final int ENTER_OPEN_GAME = 7;
	public static final int ENTER_GOOLE_PAGE = 8;

	public static final int MSG_TYPE_INVITE = 200;
	public static final int MSG_TYPE_OTHER = 201;

	// 推送消息的kv键值对
	public static final String PARAM_TITLE = "title";// 智伴信息标题
	public static final String PARAM_FROM_UID = "uid";// 智伴消息发出者的id
	public static final String PARAM_TO_UID = "fid";// 智伴消息接收者的id
	public static final String PARAM_APP_ID = "appid";// 应用id
	public static final String PARAM_FROM_UNAME = "nickname";// 智伴消息发出者的name
	public static final String PARAM_PKG_NAME = "packagename";// 应用包名
	public static final String PARAM_DOWN_TYPE = "downType";// 下载类型
	public static final String PARAM_DOWN_URL = "downUrl";// 下载的url

	public static final String PARAM_FRIEND_GENDER = "gender";// 性别

	public static final String PARAM_MISSIOIN = "mission";// 领取的游戏任务

	public static final String PARAM_IMG_URL = "imageUrl";// 推送消息里面的图片地址

	public static final String ARGU_AVATAR = "avatar";// 头像url
	public static final String ARGU_SYS_AVATAR = "sys_avatar";// 系统头像id

	public static final String PARAM_DB_ID = "dbId";
	public int dbId;
	public int fromUid;
	public int toUid;
	public String title;
	public int appId;
	public String fromUname;
	public String pkgName;
	/**
	 * dealType and dealUrl are stored under the downType and downUrl keys, and msg under the
	 * mission key, so field names and key names differ.
	 */
	public int dealType;
	public String dealUrl;
	public String avatar;
	public int sys_avatar;
	public String msg;
	public int fGender;
	public String imgUrl;

	@Override
	public void changeFromMsg(Context context, Msg msg) {
		// 由msg处理为SysInformation
		this.id = msg.id;
		this.sendTime = msg.sendTime;
		JSONObject obj = null;
		try {
			// If the data is not valid JSON, obj stays null; unPkgInformation then applies only
			// the type-based default priority before its first access to obj throws and is caught
			// and logged.
			obj = new JSONObject(msg.data);
		} catch (JSONException e) {
		}
		unPkgInformation(context, obj);

	}

	// Only this object's read state is examined, so every pair compares as equal
	public int compareTo(SysInformation information) {
		return isRead != 1 || isRead == 1 ? isRead != 1 && isRead == 1 ? -1 : 0 : 1;
	}

	@Override
	public int compareTo(Object another) {
		return compareTo((SysInformation) another);
	}

	@Override
	public String pkgInformation() {
		// Writes the fields under the same keys unPkgInformation reads, so the output can be
		// parsed back; sendTime and dbId are not written. A failing put is logged and the partly
		// filled object is still returned.
		JSONObject obj = new JSONObject();
		try {
			obj.put("type", type);
			obj.put("content", content);
			obj.put(PARAM_TITLE, title);
			obj.put("priority", priority);
			obj.put(PARAM_FROM_UID, fromUid);
			obj.put(PARAM_TO_UID, toUid);
			obj.put(PARAM_APP_ID, appId);
			obj.put(PARAM_FROM_UNAME, fromUname);
			obj.put(PARAM_PKG_NAME, pkgName);
			obj.put(ARGU_AVATAR, avatar);
			obj.put(ARGU_SYS_AVATAR, sys_avatar);
			obj.put(PARAM_FRIEND_GENDER, fGender);
			obj.put(PARAM_DOWN_TYPE, dealType);
			obj.put(PARAM_DOWN_URL, dealUrl);
			obj.put(PARAM_MISSIOIN, msg);
			obj.put(PARAM_IMG_URL, imgUrl);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return obj.toString();
	}

	@Override
	public void unPkgInformation(Context context, JSONObject obj) {
		// All reads share one try, so a key holding the wrong type stops parsing there: fields set
		// earlier keep their new values and later fields keep their old ones.
		try {
			// Default priority by message type; may be overridden by the payload
			switch (this.type) {
			case 101:
				this.priority = 2;
				break;
			case SysInformation.ENTER_VS_PAGE:
				this.priority = 1;
				break;
			case SysInformation.ENTER_SINGLE_TASK_PAGE:
				this.priority = 2;
				break;
			case SysInformation.ENTER_FORUM_PAGE:
				this.priority = 2;
				break;
			case SysInformation.ENTER_SCORE_STORE_PAGE:
				this.priority = 2;
				break;
			case SysInformation.ENTER_OPEN_GAME:
				this.priority = 2;
				break;
			case SysInformation.ENTER_GOOLE_PAGE:
				this.priority = 1;
				break;
			case SysInformation.ENTER_WEB_PAGE:
				this.priority = 4;
				break;
			}

			if (obj.has("type")) {
				this.type = obj.getInt("type");
			}
			if (obj.has("priority")) {
				int pri = obj.getInt("priority");
				// Only positive values override: with type 6 the default is 4, a payload priority
				// of 0 leaves 4, and 3 replaces it.
				if (pri > 0) {
					this.priority = pri;
				}
			}
			if (obj.has(PARAM_TITLE)) {
				this.title = obj.getString(PARAM_TITLE);
			}

			if (obj.has(PARAM_FROM_UID)) {
				this.fromUid = obj.getInt(PARAM_FROM_UID);
			}

			if (obj.has(PARAM_FRIEND_GENDER)) {
				this.fGender = obj.getInt(PARAM_FRIEND_GENDER);
			}

			if (obj.has(PARAM_TO_UID)) {
				this.toUid = obj.getInt(PARAM_TO_UID);
			} else {
				// Without a fid key the receiver defaults to the logged-in account's uid; with no
				// account, toUid is left unchanged.
				if (AccountAPI.getCurrentAccount() != null) {
					toUid = AccountAPI.getCurrentAccount().uid;
				}
			}
			if (obj.has(PARAM_APP_ID)) {
				this.appId = obj.getInt(PARAM_APP_ID);
				// App info is fetched and cached only for positive ids not yet in Global.apps, and
				// the entry is stored under the returned app's own appId.
				if (appId > 0
						&& Global.apps.get(this.appId) == null) {
					App app = new AppNet(context).getAppInfo(appId);
					if (app != null) {
						Global.apps.put(app.appId, app);
					}
				}
			}
			if (obj.has(PARAM_FROM_UNAME)) {
				this.fromUname = obj.getString(PARAM_FROM_UNAME);
			}
			if (obj.has("content")) {
				this.content = obj.getString("content");
			}

			if (obj.has("sendTime")) {
				// The value is read as milliseconds since the epoch and overrides the time copied
				// from the Msg in changeFromMsg.
				this.sendTime = new Date(obj.getLong("sendTime"));
			}

			if (obj.has(PARAM_PKG_NAME)) {
				this.pkgName = obj.getString(PARAM_PKG_NAME);
			}

			if (obj.has(ARGU_AVATAR)) {
				this.avatar = obj.getString(ARGU_AVATAR);
			}
			if (obj.has(ARGU_SYS_AVATAR)) {
				this.sys_avatar = obj.getInt(ARGU_SYS_AVATAR);
			}
			if (obj.has(PARAM_DOWN_TYPE)) {
				this.dealType = obj.getInt(PARAM_DOWN_TYPE);
			}
			if (obj.has(PARAM_DOWN_URL)) {
				this.dealUrl = obj.getString(PARAM_DOWN_URL);
			}
			if (obj.has(PARAM_MISSIOIN)) {
				this.msg = obj.getString(PARAM_MISSIOIN);
			}
			if (obj.has(PARAM_IMG_URL)) {
				this.imgUrl = obj.getString(PARAM_IMG_URL);
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

}
