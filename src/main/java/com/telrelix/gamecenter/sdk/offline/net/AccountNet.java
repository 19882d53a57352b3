/*
 * Wraps the account and friend web endpoints: each public method builds the shared request
 * parameters from getBasicParams, adds its own fields, posts them through HttpClientUtil and reads
 * the reply's status with parseProtocolHead. Account replies are turned into Account objects by
 * parseAccountFromJson, either directly or through postAccount, which also maps network exceptions
 * to negative status codes and loaded messages. Most methods catch every exception themselves and
 * signal failure with null, false, -1 or an empty Protocol, so callers must check these values
 * rather than expect an exception. Success is read from the reply as a status greater than zero,
 * except in logout.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;
import android.util.SparseArray;

import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.FriendList;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.models.Token;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

import java.io.EOFException;
import java.io.File;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AccountNet extends BaseNet {
	private static final String TAG = "AccountNet";

	/**
	 * Key of the JSON array that findUser reads account objects from.
	 */
	private static final String PARAM_USERS = "users";
	
	/**账号注册时填写的用户名*/
	private static final String PARAM_USERNAME = "username";
	/**用户密码*/
	private static final String PARAM_PASSWORD = "password";
	/**登录渠道*/
	private static final String PARAM_CHANNEL = "channel";
	/**邮箱*/
	private static final String PARAM_EMAIL = "email";
	
	private static final String PARAM_GENDER= "gender";
	private static final String PARAM_LIMIT = "limit";
	private static final String PARAM_FRIENDS = "friends";
	private static final String PARAM_USER_TYPE = "user_type";
	private static final String PARAM_EXPIRED_TIME = "expired_time";//授权Token过期时间
	private static final String PARAM_FRIEND_UID = "friend_uid";//好友的UID
	private static final String PARAM_UID = "uid";								//用户ID
	private static final String PARAM_NEW_USERNAME = "new_user";//新的用户名
	private static final String PARAM_OLD_PASSWORD = "old_pass";//原密码
	private static final String PARAM_NEW_PASSWORD = "new_pass";//新密码
	private static final String PARAM_SYSTEM_AVATAR = "system_avatar";//系统头像的编号
	private static final String PARAM_JOY_COIN="coin";
	private static final String PARAM_NICKNAME="nickname";
	/**
	 * The same key, "city", is read into Account.province when parsing and carries the cityCode in
	 * updateCityInfo.
	 */
	private static final String PARAM_PROVINCE="city";
	private static final String PARAM_USER = "user";
	private static final String PARAM_AVATAR = "avatar";
	private static final String PARAM_GAMEBOX_ONLINE = "gamebox";
	/**已选择的资料项列表*/
	private static final String PARAM_HAS_SELECT_INFOS="ziliao";
	private static final String PARAM_TOKEN = "token";
	private static final String PARAM_TYPE = "type";
	private static final String PARAM_ID = "id";
	private static final String PARAM_TRACE = "trace";
		
	/**
	 * Written only in the exception paths of postAccount and quickReg, where local variables of
	 * the same name do not shadow it. postAccount's final return hands back its current value,
	 * which is null until one of those paths has run.
	 */
	private Protocol protocol=null;
	/**
	 * Localized messages placed in ProtocolHead.msg when a network exception is mapped to a status
	 * code; they are filled once by loadResource.
	 */
	private String strConnectFailed=null;
	private String strConnectClose= null;
	private String strConnectLose=null;
	private String strNetError=null;
	private String strTimeOut=null;

	
	/**
	 * loadResource runs after super(cxt) because it reads mContext, inherited from BaseNet.
	 */
	public AccountNet(Context cxt) {
		super(cxt);
		loadResource();
	}
	
	/**
	 * Looks up the five messages by resource name through Res, so the strings follow the app's
	 * locale at construction time.
	 */
	private void loadResource(){
		strConnectClose=Res.getString(mContext, "connect_close");
		strConnectLose=Res.getString(mContext, "connect_lose");
		strConnectFailed=Res.getString(mContext, "connect_fail");
		strNetError=Res.getString(mContext, "lab_net_error");
		strTimeOut=Res.getString(mContext, "request_time_out");
	}
	
	/**
	 * 从Json对象解析出Account信息
	 * 
	 * @param json Json对象
	 */
	private Account parseAccountFromJson(JSONObject json) {
		// Every field is optional and is copied only when its key is present. An error in a main
		// field makes the whole result null, while errors inside the ziliao and appList blocks are
		// caught locally so the rest of the account still loads.
		Account account = null;
		try {
			account = new Account();
			// "id" takes priority over "uid": {"id":5,"uid":7} gives uid 5, and the uid stays at
			// its default when neither key is present.
			if (json.has(PARAM_ID)) {
				account.uid = json.getInt(PARAM_ID);
			}else if(json.has(PARAM_UID)){
				account.uid = json.getInt(PARAM_UID);
			}
			
			if (json.has(PARAM_USERNAME)) {
				account.username = json.getString(PARAM_USERNAME);
			}
			
			if (json.has(PARAM_NICKNAME)) {
				account.nickname = json.getString(PARAM_NICKNAME);
			}
			
			if (json.has(PARAM_USER_TYPE)) {
				account.userType = json.getInt(PARAM_USER_TYPE);
			}
			
			if (json.has(PARAM_AVATAR)) {
				account.avatar = json.getString(PARAM_AVATAR);
			}
			
			if (json.has(PARAM_JOY_COIN)) {
				account.joyCoin = json.getLong(PARAM_JOY_COIN);
			}
			
			if (json.has(PARAM_SYSTEM_AVATAR)) {
				account.systemAvatar = json.getInt(PARAM_SYSTEM_AVATAR);
			}
			
			if (json.has(PARAM_GENDER)) {
				account.gender = json.getInt(PARAM_GENDER);
			}
			
			if (json.has(PARAM_TYPE)) {
				account.type = json.getInt(PARAM_TYPE);
			}
			
			if (json.has(PARAM_PASSWORD)) {
				account.password = json.getString(PARAM_PASSWORD);
			}
			
			if (json.has(PARAM_EMAIL)) {
				account.email = json.getString(PARAM_EMAIL);
			}
			
			
			// The list is created as soon as the key exists, so an empty or unreadable array still
			// leaves an empty list rather than null.
			if(json.has(PARAM_HAS_SELECT_INFOS)){
				account.hasSelectInfos = new ArrayList<String>();
				try {
					JSONArray infos=json.getJSONArray(PARAM_HAS_SELECT_INFOS);
					if(infos!=null){
						int len=infos.length();
						if(len>0){
							for(int i=0;i<len;i++){
								String str=infos.getString(i);
								// For ["username","email"] both strings are kept and
								// isUpdateUsername becomes true, because "username" appears in the
								// list.
								if(str.equals(PARAM_USERNAME)){
									account.isUpdateUsername=true;
								}
								account.hasSelectInfos.add(str);
							}
						}
					}
				} catch (Exception e) {
					Log.printStackTrace(e);
				}
			}
			
			// A Token is built only when "token" is present; expired_time is read only in that
			// case, so a reply with an expiry but no token leaves account.token null.
			if (json.has(PARAM_TOKEN)) {
				account.token = new Token();
				account.token.value = json.getString(PARAM_TOKEN);
				if (json.has(PARAM_EXPIRED_TIME)) {
					account.token.expiredTime = json.getLong(PARAM_EXPIRED_TIME);
				}
			}
			
			// Any non-zero number counts as online, so 2 gives true as well as 1.
			if (json.has("online")){
				account.isOnline = json.getInt("online")!=0;
			}
			if (json.has(PARAM_GAMEBOX_ONLINE)){
				account.isGameboxOnline = json.getInt(PARAM_GAMEBOX_ONLINE)!=0;
			}
			if (json.has("appname")){
				account.appName = json.getString("appname");
			}
			
			// Keys of appList are numeric strings used as SparseArray indices. {"12":"Name"}
			// stores "Name" at 12; a key that is not a number throws inside the inner try, which
			// keeps the entries already put and skips the rest.
			if (json.has("appList")){
				account.playedAppNams=new SparseArray<String>();
				try{
					JSONObject jsonObject = json.getJSONObject("appList");
					Iterator it = jsonObject.keys();
					while (it.hasNext()) {
						String key = (String) it.next();
						Object value = jsonObject.get(key);
						account.playedAppNams.put(Integer.parseInt(key), value.toString());
					}	
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			if(json.has("score")){
				account.score = json.getInt("score");
			}
			if(json.has("autograph")){
				account.signature = json.getString("autograph");
			}
			if(json.has(PARAM_PROVINCE)){
				account.province = json.getInt(PARAM_PROVINCE);
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
			account = null;
		}
		return account;
	}
	
	/**
	 * 口袋接口添加好友
	 * 
	 * @param uid 要添加好友的uid
	 * @param token 当前用户程token
	 * @return 添加是否成功
	 */
	public boolean addFriend(int uid, Token token) {
		// Returns true only when a reply came back with a parseable head whose status is above
		// zero. A null token or any network error ends in the catch and returns false.
		boolean result = false;
		try {
			List<NameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair(PARAM_FRIEND_UID, String
					.valueOf(uid)));
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_ADD_FRIEND,
					params);
			if (json != null) {
				ProtocolHead head = this.parseProtocolHead(json);
				if (head != null && head.status > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}

		return result;
	}
	
	/**
	 * Posts the params, reads the head and, on a status above zero, parses an Account into body.
	 * Callers choose with jsonKey whether the account lies at the top level (null) or in a nested
	 * object such as "user".
	 */
	private Protocol postAccount(String url, List params, String jsonKey){
		try {
			JSONObject json = HttpClientUtil.postJSON(url, params);
			Log.d("debug", "login - result "+json.toString());
			if (json != null) {
				Protocol protocol = new Protocol();
				protocol.head = this.parseProtocolHead(json);
				// A status of zero or below returns the Protocol with its head but leaves body
				// unset.
				if (protocol.head != null && protocol.head.status > 0) {
					// Both null and "" mean the account fields sit at the top level of the reply,
					// as in login, quickReg and reg.
					if(jsonKey!=null && !jsonKey.equals("")){
						json = json.getJSONObject(jsonKey);
					}
					Account account = this.parseAccountFromJson(json);
					protocol.body=account;
				}
				return protocol;
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
			// A fresh Protocol is used, so whatever head the constructor provides receives the
			// code; an exception type not listed below leaves that head unchanged.
			protocol=new Protocol();
			// ConnectException is a subclass of SocketException, so it must be tested first; moved
			// below, it would be reported as -10002 instead of -10001.
			if(e instanceof ConnectException ){
				protocol.head.status=-10001;
				protocol.head.msg=strConnectClose;
			}else if(e instanceof SocketException){
				protocol.head.status=-10002;
				protocol.head.msg=strConnectFailed;
			}else if(e instanceof EOFException){
				protocol.head.status=-10003;
				protocol.head.msg=strConnectLose;
			}else if(e instanceof UnknownHostException){
				protocol.head.status=-10004;
				protocol.head.msg=strNetError;
			}else if(e instanceof SocketTimeoutException){
				protocol.head.status=-10005;
				protocol.head.msg=strTimeOut;
			}
			return protocol;
		}
		// Reached only when no exception occurs and the reply is null; the value returned is the
		// instance field, which may hold a Protocol from an earlier error.
		return protocol;
	}
	
	/**
	 * 口袋接口删除好友
	 * 
	 * @param uid 要删除好友的uid
	 * @param token 当前用户程token
	 * @return 删除是否成功
	 */
	public boolean delFriend(int uid, Token token) {
		boolean result = false;
		try {
			List<NameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair(PARAM_FRIEND_UID, String
					.valueOf(uid)));
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_DEL_FRIEND,
					params);
			if (json != null) {
				ProtocolHead head = this.parseProtocolHead(json);
				if (head != null && head.status > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}

		return result;
	}
	
	/**
	 * 口袋接口根据昵称查找用户
	 * 
	 * @param token 当前用户的Token
	 * @param nickname 要查找的昵称
	 * @return 用户列表
	 */
	public Protocol findUser(Token token,  String nickname){
		// The Protocol returned always exists; body is set only when the search found at least one
		// parseable account.
		Protocol protocol=new Protocol();
		try {
			List<NameValuePair> params=getBasicParams();
			// Without a token nothing is sent and the empty Protocol is returned.
			if(token!=null){  
				params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
				params.add(new BasicNameValuePair(PARAM_NICKNAME, nickname));
				JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_FIND_USER, params);
				if (json != null) {
					protocol.head = this.parseProtocolHead(json);
					if (protocol.head != null && protocol.head.status > 0) {
						// A successful reply without a "users" array throws here, and the catch
						// replaces the partially filled Protocol with a new one.
						JSONArray array=json.getJSONArray(PARAM_USERS);
						List<Account> accounts=new ArrayList<Account>();
						Account account=null;
						int len=0;
						// An empty array leaves body unset instead of setting an empty list, so
						// callers must treat a null body as no results.
						if(array!=null && (len=array.length())>0 ){
							for(int i=0;i<len;i++){ 
								account=parseAccountFromJson(array.getJSONObject(i));
								if(account!=null){
									accounts.add(account);
								}
							}
							protocol.body=accounts;
						}
					}
				}
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
			protocol=new Protocol();
		} 
		return protocol;
	}
	
	/**
	 * 口袋接口获取好友列表
	 * 
	 * @param token 当前用户的Token
	 * @param page 要获取的页码
	 * @param limit 每页个数
	 * @return 好友列表
	 */
	public Protocol getFriends(Token token, int page,int limit){
		// body is a FriendList from the start, so even a failed call returns a list object with
		// isLeft true and no friends.
		Protocol protocol=new Protocol();
		FriendList friendList=new FriendList();
		friendList.isLeft=true;
		protocol.body=friendList;
		try {
			List<NameValuePair> params=getBasicParams();
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			// page 0 is sent while negative pages are omitted; limit 0 or below is omitted,
			// leaving the server's default.
			if(page>=0){
				params.add(new BasicNameValuePair("page", String.valueOf(page)));
			}
			if(limit>0){
				params.add(new BasicNameValuePair(PARAM_LIMIT, String.valueOf(limit)));
			}
			JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_GET_FRIENDS, params);
			if (json != null) {
				protocol.head = this.parseProtocolHead(json);
				
				// count and surplus are read whatever the head status is.
				if(json.has("count")){
					friendList.friendNum=json.getInt("count");
				}
				// "surplus" above zero means more pages remain: 0 gives isLeft false, and a reply
				// without the key keeps isLeft true.
				if(json.has("surplus")){
					friendList.isLeft=json.getInt("surplus")>0;
				}else{
					friendList.isLeft=true;
				}
				if (json.has("friends")) {
					JSONArray jsonFriends = json.getJSONArray("friends");
					Log.i("debug", jsonFriends.length()+" == >"+jsonFriends);
					if (jsonFriends != null) {
						int len=jsonFriends.length();
						if(len>0){
							List<Account> accounts=new ArrayList<Account>();
							Account account=null;
							for (int i = 0; i < len; i++) {
								account=this.parseAccountFromJson(jsonFriends.getJSONObject(i));
								if(account!=null){
									accounts.add(account);
								}
							}
							// Set only for a non-empty array; an error after the head is parsed
							// still returns the Protocol with whatever was filled so far, since
							// the catch does not replace it.
							friendList.friends=accounts;
						}
					}
				}
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return protocol;
	} 
	
	/**
	 * 口袋接口获取陌生人列表
	 *
	 * @param token 当前用户的Token
	 * @param limit 获取个数
	 * @return 账号列表，没有陌生人时返回null
	 */
	public Protocol getStrangers(Token token,  int limit){
		// Stays null, so the method returns null unless a reply holds a non-empty "friends" array;
		// the head status is not checked before the list is built.
		Protocol protocol1 = null;
		try {
			List<NameValuePair> params=getBasicParams();
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			params.add(new BasicNameValuePair(PARAM_LIMIT, String.valueOf(limit)));
			JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_GET_STRANGERS, params);
			if (json != null) {
				Protocol protocol = new Protocol();
				protocol.head = this.parseProtocolHead(json);
				if (json.has("friends")) {
					JSONArray jsonUsers = json
							.getJSONArray("friends");
					int len=0;
					// An empty array also falls through to the null return, which matches the
					// documented "null when there are no strangers".
					if (jsonUsers != null && (len=jsonUsers.length())>0 ) {
						List<Account> users = new ArrayList<Account>();
						Account user=null;
						for (int i = 0; i < len; i++) {
							user=parseAccountFromJson(jsonUsers.getJSONObject(i));
							if(user!=null){
								users.add(user);
							}
						}
						protocol.body=users;
						return protocol;
					}
				}
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return protocol1;
	}
	
	/**
	 * 口袋接口获取当前用户信息
	 *
	 * @param token 当前用户的Token
	 * @return 账号信息
	 */
	public Protocol getUserInfo(Token token){
		// postAccount returns the account nested under "user"; a null token throws at token.value
		// and yields null.
		Protocol protocol=null;
		try {
			List<NameValuePair> params=getBasicParams();
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			// Same as the overload above, but the "uid" parameter selects another user's profile.
			protocol=postAccount(URLConfig.URL_GET_USER_INFO, params, PARAM_USER);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return protocol;
	}
	
	/**
	 * 口袋接口获取用户信息
	 *
	 * @param token 当前用户的Token
	 * @param uid 要获取的用户uid
	 * @return 账号信息
	 */
	public Protocol getUserInfo(Token token, int uid){
		Protocol protocol=null;
		try {
			List<NameValuePair> params=getBasicParams();
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			params.add(new BasicNameValuePair(PARAM_UID, String.valueOf(uid)));
			protocol=postAccount(URLConfig.URL_GET_USER_INFO, params, PARAM_USER);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return protocol;
	}
	

	
	/**
	 * 判断邮箱是否存在
	 * 
	 * @param email 要判断的邮箱
	 * @return	存在返回true，否则返回false
	 */
	public boolean isEmailExists(String email) {
		boolean result = false;
		try {
			List<NameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair(PARAM_EMAIL, email));
			JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_CHECK_EMAIL_EXISTS, params);
			// true means the server reported the email as existing (status above zero); any error
			// also reads as false, so false cannot tell "free" from "failed".
			ProtocolHead head = this.parseProtocolHead(json);
			if (head != null && head.status > 0) {
				result = true;
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}

		return result;
	}
	
	/**
	 * 判断用户名是否存在
	 * 
	 * @param username 要判断的用户名
	 * @return	存在返回true，否则返回false
	 */
	public boolean isUsernameExists(String username) {
		boolean result = false;
		try {
			List<NameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair(PARAM_USERNAME, username));
			JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_CHECK_USERNAME_EXISTS, params);
			// Same rule as isEmailExists: status above zero means taken, and errors give false.
			ProtocolHead head = this.parseProtocolHead(json);
			if (head != null && head.status > 0) {
				result = true;
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}

		return result;
	}
	
	/**
	 * 口袋接口Token保持
	 * 
	 * @param token 当前token
	 * @return  带有更新后过期时间的token
	 */
	public Protocol keepToken(Token token) {
		// Returns null when no reply came or an exception was thrown, otherwise a Protocol whose
		// head tells success.
		try {
			List<NameValuePair> params=getBasicParams();
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_KEEP_TOKEN, params);
			if(json!=null){
				Protocol protocol=new Protocol();
				protocol.head = this.parseProtocolHead(json);
				if (protocol.head.status > 0) {
					// body is the caller's Token object itself, so the new expired_time is written
					// into the token that was passed in.
					protocol.body=token;
					if(json.has(PARAM_EXPIRED_TIME)){
						((Token)protocol.body).expiredTime=json.getLong(PARAM_EXPIRED_TIME);
					}
				}
				return protocol;
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}

		return null;
	}

	/**
	 * 用户登录，向服务器发送请求
	 * 
	 * @param username 用户名
	 * @param password 密码
	 * @param token 已有的token，可为null
	 * @return 登录结果
	 */
	public Protocol login(String username, String password, Token token) {
		
		// Passes the password through Tools.MD5 before sending, sends the optional existing token
		// and a fixed channel value of 1, and lets postAccount parse the account from the top
		// level of the reply.
		Protocol ret = null;
		try {
			List<NameValuePair> params = getBasicParams();

			params.add(new BasicNameValuePair(PARAM_USERNAME, username));
			params.add(new BasicNameValuePair(PARAM_PASSWORD, Tools
					.MD5(password)));
			if (token != null) {
				params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			}
			params.add(new BasicNameValuePair(PARAM_CHANNEL, String
					.valueOf(1)));
			ret = postAccount(URLConfig.URL_USER_LOGIN, params, null);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return ret;
	}
	
	/**
	 * 从服务器中注销用户
	 * 
	 * @param token:用户token信息
	 * @return 注销是否成功
	 */
	public boolean logout(Token token) {
		// Only a status of exactly 1 counts as success: a status of 2, a missing "status" key, a
		// null reply or any network error all give false. The token is optional, and with none the
		// request carries only the basic params.
		boolean result = true;

		List<NameValuePair> params = getBasicParams();
		if (token != null) {
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
		}
		try {
			JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_USER_LOGOUT, params);
			int status = json.getInt("status");
			if (status != 1) {
				result = false;
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
			result = false;
		}

		return result;
	}
	
	/**
	 * postAccount already maps its own exceptions, so this catch only handles failures raised
	 * before it, such as in getBasicParams, using the same status codes and messages.
	 */
	public Protocol quickReg(){
		try {
			ArrayList<NameValuePair> params=getBasicParams();
			Protocol protocol=postAccount(URLConfig.URL_QUICK_REG, params, null);
			return protocol;
		} catch (Exception e) {
			Log.printStackTrace(e);
			protocol=new Protocol();
			if(e instanceof ConnectException ){
				protocol.head.status=-10001;
				protocol.head.msg=strConnectClose;
			}else if(e instanceof SocketException){
				protocol.head.status=-10002;
				protocol.head.msg=strConnectFailed;
			}else if(e instanceof EOFException){
				protocol.head.status=-10003;
				protocol.head.msg=strConnectLose;
			}else if(e instanceof UnknownHostException){
				protocol.head.status=-10004;
				protocol.head.msg=strNetError;
			}else if(e instanceof SocketTimeoutException){
				protocol.head.status=-10005;
				protocol.head.msg=strTimeOut;
			}
			return protocol;
		}
	}

	/**
	 * 注册新用户，向服务器发送注册请求
	 * @param username 用户名
	 * @param nickname 昵称
	 * @param password 密码
	 * @param email 邮箱
	 * @param gender 性别
	 * @return 注册结果状态
	 */
	public ProtocolHead reg(String username, String nickname, String password,
			String email, int gender) {
		// Returns only the head of postAccount's result, null if that result was null or the call
		// threw. The password is sent as passed in, so any hashing is left to the caller.
		ProtocolHead head = null;
		try {
			List<NameValuePair> params = getBasicParams();

			params.add(new BasicNameValuePair(PARAM_USERNAME, username));
			params.add(new BasicNameValuePair(PARAM_NICKNAME, nickname));
			params.add(new BasicNameValuePair(PARAM_PASSWORD, password));
			params.add(new BasicNameValuePair(PARAM_EMAIL, email));
			params.add(new BasicNameValuePair(PARAM_GENDER, String.valueOf(gender)));

			Protocol protocol = postAccount(URLConfig.URL_USER_REG, params, null);
			if(protocol!=null){
				head=protocol.head;
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return head;
	}
	
	/**
	 * 口袋接口查询金币数
	 * 
	 * @param token 用户token
	 * @return 金币数，失败返回-1
	 */
	public int showCoin(String token){
		// The request is sent even with a null token, carrying only the basic params.
		int coin=-1;
		List<NameValuePair> params = getBasicParams();
		if(token!=null){
			params.add(new BasicNameValuePair(PARAM_TOKEN, token));
		}
		try {
			JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_SHOW_COIN, params);
			// A coin is accepted only when status is above zero and "coin" is present; otherwise
			// -1 is returned.
			if(json!=null && json.getInt("status")>0 && json.has(PARAM_JOY_COIN)){
				// coin is assigned before the cached account's joyCoin is updated, so if that
				// update throws the new value is still returned after logging.
				coin=json.getInt(PARAM_JOY_COIN);
				//更新缓存数据
				AccountAPI.getCurrentAccount().joyCoin=coin;
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return coin;
	}
	/**
	 * body is the raw JSONObject under "trace", not a parsed model.
	 */
	public Protocol showTrace(Token token, int uid){
		Protocol protocol=new Protocol();
		try {
			List<NameValuePair> params = getBasicParams();
			// uid is sent only together with a token; without a token the request carries just the
			// basic params.
			if(token!=null){
				params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
				params.add(new BasicNameValuePair(PARAM_UID, String.valueOf(uid)));
			}
			JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_SHOW_USER_TRACE, params);
			if(json!=null){
				protocol.head = this.parseProtocolHead(json);
				// A reply without "trace" throws here, and the catch swaps in a new Protocol,
				// dropping the head that was just parsed.
				protocol.body=json.getJSONObject(PARAM_TRACE);
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
			protocol=new Protocol();
		}
		return protocol;
	}
	
	/**
	 * 口袋接口更新用户城市
	 * 
	 * @param token 用户Token
	 * @param cityCode 城市编号
	 * @return 结果状态
	 */
	public ProtocolHead updateCityInfo(Token token, int cityCode){
		// Posts to the same endpoint as updateUserInfo, sending the city code under "city";
		// returns null if anything throws.
		ProtocolHead head=null;
		try {
			List<NameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			params.add(new BasicNameValuePair(PARAM_PROVINCE, String.valueOf(cityCode)));
			JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_UPDATE_USER_INFO, params);
			head = this.parseProtocolHead(json);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return head;
	}
	
	/**
	 * 口袋接口上传自定义头像
	 * 
	 * @param customAvatar 用户自定义头像图片
	 * @param token 用户Token
	 * @return 结果状态及头像地址
	 */
	public Protocol updateCustomAvatart(File customAvatar, Token token){
		// Uploads the file through HttpClientUtil.postImage; body is the avatar string from the
		// reply when present. Any exception, including a missing token, returns null.
		Protocol protocol=null;
		try {
			List<NameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			JSONObject json = HttpClientUtil.postImage(URLConfig.URL_UPDATE_AVATAR, customAvatar, params);
			
			protocol=new Protocol();
			protocol.head = this.parseProtocolHead(json);
			if(json.has(PARAM_AVATAR)){
				protocol.body = json.getString(PARAM_AVATAR);
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
			protocol=null;
		}
		return protocol;
	}
	
	/**
	 * 口袋接口更新用户密码
	 * @param newPassword 新密码
	 * @param oldPassword 原密码
	 * @param token 用户Token
	 * @return 结果状态
	 */
	public ProtocolHead updatePassword(String newPassword, String oldPassword, Token token){
		ProtocolHead head=null;
		try {
			List<NameValuePair> params = getBasicParams();
			// The new password is sent as given while the old one goes through Tools.MD5, so
			// callers supply both in plain form but the server gets only the old one hashed.
			params.add(new BasicNameValuePair(PARAM_NEW_PASSWORD, newPassword));
			params.add(new BasicNameValuePair(PARAM_OLD_PASSWORD, Tools.MD5(oldPassword)));
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_UPDATE_PASSWORD, params);
			if(json!=null){
				head=parseProtocolHead(json);
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return head;
	}
	
	/**
	 * 口袋接口更新系统头像
	 * 
	 * @param systemAvatarId 系统头像编号
	 * @param token 用户Token
	 * @return 结果状态
	 */
	public ProtocolHead updateSysAvatar(int systemAvatarId, Token token){
		// Uses the same URL as updateCustomAvatart but posts only the avatar number as form fields
		// through postJSON.
		ProtocolHead head=null;
		try {
			List<NameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair(PARAM_SYSTEM_AVATAR, String.valueOf(systemAvatarId)));
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_UPDATE_AVATAR, params);
			head = this.parseProtocolHead(json);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return head;
	}
	
	/**
	 * 口袋接口更新用户信息
	 * 
	 * @param nickname 用户昵称，为null时不更新
	 * @param gender 性别，为-1时不更新
	 * @param systemAvatarId 系统头像编号，小于0时不更新
	 * @param email 邮箱，为null时不更新
	 * @param token 用户Token
	 * @return 结果状态
	 */
	public ProtocolHead updateUserInfo(String nickname, int gender, int systemAvatarId, String email, Token token){
		ProtocolHead head=null;
		try {
			List<NameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			// Only -1 means "leave unchanged" for gender: -2 would be sent. For the avatar, any
			// negative value is skipped and 0 is sent.
			if (gender != -1) {
				params.add(new BasicNameValuePair(PARAM_GENDER, String.valueOf(gender)));
			}
			if (email != null) {
				params.add(new BasicNameValuePair(PARAM_EMAIL, email));
			}
			if(nickname != null) {
				params.add(new BasicNameValuePair(PARAM_NICKNAME, nickname));
			}
			if (systemAvatarId >= 0) {
				params.add(new BasicNameValuePair(PARAM_SYSTEM_AVATAR, String
						.valueOf(systemAvatarId)));
			}
			JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_UPDATE_USER_INFO, params);
			head = this.parseProtocolHead(json);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return head;
	}
	
	/**
	 * 口袋接口修改用户名
	 * 
	 * @param newUsername 要修改的新用户名
	 * @param oldPassword 原密码
	 * @param token 用户Token
	 * @return 结果状态
	 */
	public ProtocolHead updateUsername(String newUsername, String oldPassword, Token token){
		// Needs the current password, sent through Tools.MD5, along with the token; head stays
		// null when the reply is null or a call throws.
		ProtocolHead head=null;
		try {
			List<NameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair(PARAM_NEW_USERNAME, newUsername));
			params.add(new BasicNameValuePair(PARAM_OLD_PASSWORD, Tools.MD5(oldPassword)));
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			JSONObject json = HttpClientUtil.postJSON(URLConfig.URL_UPDATE_USERNAME, params);
			if(json!=null){
				head=parseProtocolHead(json);
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return head;
	}
	
	/**
	 * 口袋接口上传网络获取的头像图片
	 * 
	 * @param avatar 头像图片文件
	 * @param token 用户Token
	 * @return 结果状态
	 */
	public Protocol uploadAvatarFromWeb(File avatar, Token token){
		// Like updateCustomAvatart but against the web-avatar endpoint; only the head is filled,
		// body stays unset, and any exception returns null.
		Protocol protocol=null;
		try {
			List<NameValuePair> params = getBasicParams();
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			JSONObject json = HttpClientUtil.postImage(URLConfig.URL_UPLOAD_AVATAR_WEB, avatar, params);
			protocol=new Protocol();
			protocol.head = this.parseProtocolHead(json);
		} catch (Exception e) {
			Log.printStackTrace(e);
			protocol=null;
		}
		return protocol;
	}
}
