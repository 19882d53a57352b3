/*
 * Builds the JSON payloads for login, follow and invite game messages. Each payload is a flat
 * JSONObject whose "type" field tells the receiver which message it is, plus the sender's token
 * and uid. The Bundle variants store that object's text under the "protocol" key, and
 * getInviteBundle reuses the array-based getInviteJson. The Account-based getInviteJson returns
 * the object directly and adds profile fields and, when the app is known, a localized message
 * text.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.os.Bundle;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BundleUtil {
	
	private static final String ARGU_SYS_AVATAR = "sys_avatar";
	private static final String ARGU_AVATAR = "avatar";
	private static final String ARGU_FRIEND_GENDER = "gender";
	private static final String ARGU_USERNAME = "nickname";
	private static final String ARGU_CONTENT = "content";
	private static final String ARGU_TYPE = "type";
	private static final String ARGU_PKGNAME = "pakagename";
	private static final String ARGU_APP_ID = "appid";
	/**
	 * ARGU_FID and ARGU_FOLLOW_FID are the same key "fid", so the follow target and the invited
	 * friend ids are written under one field name.
	 */
	private static final String ARGU_FID = "fid";
	private static final String ARGU_FOLLOW_FID = "fid";
	
	/**
	 * Public so code outside this class can read the same keys; ARGU_HEAD is the Bundle key under
	 * which the serialized JSON is stored.
	 */
	public static final String ARGU_TOKEN = "token";
	public static final String ARGU_UID = "uid";
	public static final String ARGU_HEAD = "protocol";
	
	/**
	 * Message type codes written into the "type" field; each builder writes exactly one of them.
	 */
	private static final int TYPE_LOGIN_GAME = 100;
	private static final int TYPE_INVITE_GAME = 101;
	private static final int TYPE_FOLLOW_GAME = 102;
	
	
	
	public static Bundle getLoginGameBundle(String access_token, int uid){
		Bundle bundle = new Bundle();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(ARGU_TYPE, TYPE_LOGIN_GAME);
			jsonObject.put(ARGU_TOKEN, access_token);
			jsonObject.put(ARGU_UID, uid);
		} catch (JSONException e) {
		}
		// The payload travels as one JSON string, not as separate Bundle extras, so readers must
		// parse the "protocol" string to get the fields.
		bundle.putString(ARGU_HEAD, jsonObject.toString());
		return bundle;
	}
	
	
	public static Bundle getFollowGameBundle(String access_token, int uid, int followId){
		Bundle bundle = new Bundle();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(ARGU_TYPE, TYPE_FOLLOW_GAME);
			jsonObject.put(ARGU_TOKEN, access_token);
			jsonObject.put(ARGU_UID, uid);
			jsonObject.put(ARGU_FOLLOW_FID, followId);
		} catch (JSONException e) {
		}
		bundle.putString(ARGU_HEAD, jsonObject.toString());
		return bundle;
	}
	
	
	public static Bundle getInviteBundle(String access_token, int uid, int fid[], int appid, String username, String pakagename){
		Bundle bundle = new Bundle();
		JSONObject jsonObject = getInviteJson(access_token, uid, fid, appid, username, pakagename);
		bundle.putString(ARGU_HEAD, jsonObject.toString());
		return bundle;
	}
	
	
	
	/**
	 * jmAccount and its token must be non-null, since token.value is read directly.
	 */
	public static JSONObject getInviteJson(Context context, Account jmAccount, int fid, int appid, String pakagename){
		JSONObject headObject = new JSONObject(); 
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put(ARGU_TYPE, TYPE_INVITE_GAME);
			jsonObject.put(ARGU_TOKEN, jmAccount.token.value);
			jsonObject.put(ARGU_UID, jmAccount.uid);
			jsonObject.put(ARGU_FRIEND_GENDER, jmAccount.gender);
			jsonObject.put(ARGU_FID, fid);
			jsonObject.put(ARGU_USERNAME, jmAccount.nickname);
			jsonObject.put(ARGU_APP_ID, appid);
			jsonObject.put(ARGU_PKGNAME, pakagename);
			jsonObject.put(ARGU_AVATAR, jmAccount.avatar);
			jsonObject.put(ARGU_SYS_AVATAR, jmAccount.systemAvatar);
			
			// The "content" field is added only when appid is a key in Global.apps; otherwise the
			// payload has no message text. The lab_invite_msg_content format gets the sender's
			// nickname first and the app name second.
			App jmapp = Global.apps.get(appid);
			if(jmapp != null){
				String content = String.format(Res.getString(context, "lab_invite_msg_content"), jmAccount.nickname, jmapp.appName);
				jsonObject.put(ARGU_CONTENT, content);
			}
			headObject.put(ARGU_HEAD, jsonObject);
		} catch (JSONException e) {
		}
		return jsonObject;
	}
	
	
	public static JSONObject getInviteJson(String access_token, int uid, int fid[], int appid, String username, String pakagename){
		JSONObject headObject = new JSONObject(); 
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(ARGU_TYPE, TYPE_INVITE_GAME);
			jsonObject.put(ARGU_TOKEN, access_token);
			jsonObject.put(ARGU_UID, uid);
			
			// Friend ids go in as a JSON array in the order given; fid must be non-null, and an
			// empty array yields "fid": [].
			JSONArray fidtemp = new JSONArray();
			for(int i=0; i<fid.length; i++){
				fidtemp.put(fid[i]);
			}
			jsonObject.put(ARGU_FID, fidtemp);
			jsonObject.put(ARGU_USERNAME, username);
			jsonObject.put(ARGU_APP_ID, appid);
			jsonObject.put(ARGU_PKGNAME, pakagename);
			headObject.put(ARGU_HEAD, jsonObject);
		} catch (JSONException e) {
		}
		return jsonObject;
	}
}
