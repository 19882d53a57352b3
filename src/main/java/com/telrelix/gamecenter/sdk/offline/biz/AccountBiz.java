/*
 * Keeps the SDK's account state on the device and connects it to the network calls in AccountNet.
 * Three record groups are used, each named by a prefix plus URLConfig.getFlag(): "splr_" holds one
 * account JSON per username, "sptr_" holds one token JSON per username, and "spv_" holds the last
 * logged-in username under the key "spllu". Login, registration and profile updates call
 * AccountNet first, then write the returned account, its token and the last username locally and
 * set Global.curAccount. Remote calls such as friends, trace or updates look up the saved token
 * for the username before calling out. Avatar methods read images from a cache directory on
 * external storage or under the app data path, and download a file when it is missing.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.models.Token;
import com.telrelix.gamecenter.sdk.offline.net.AccountNet;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.RecordUtil;
import com.telrelix.gamecenter.sdk.offline.utils.SynFileDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号相关业务逻辑操作
 */
public class AccountBiz {
	private static final String TAG = "AccountBiz";
	/**
	 * Keys of the per-account JSON; convertToAccount and convertToAccountJsonStr must use the same
	 * names, or a saved record no longer reads back into the same fields.
	 */
	private static final String PARAM_UID = "uid";
	private static final String PARAM_USERNAME = "username";
	private static final String PARAM_PASSWORD = "password";
	private static final String PARAM_USER_TYPE = "user_type";
	private static final String PARAM_NICKNAME = "nickname";
	private static final String PARAM_EMAIL = "email";
	private static final String PARAM_GAME_SCORE = "score";
	private static final String PARAM_GENDER = "gender";
	private static final String PARAM_IS_AUTO_LOGIN = "is_auto_login";
	private static final String PARAM_IS_REMEMBER_PWD = "is_remember_pwd";
	private static final String PARAM_JOY_COIN = "joycoin";
	private static final String PARAM_AVATAR = "avatar";
	private static final String PARAM_SYSTEM_AVATAR = "system_avatar";
	/**
	 * Keys of the per-username token JSON, written by convertToString and read by convertToToken;
	 * tokens are kept apart from the account JSON.
	 */
	private static final String PARAM_TOKEN = "token";
	private static final String PARAM_EXPIRED_TIME = "expired_time";
	
	/**
	 * Used for every RecordUtil read and write, for the package name in the data-directory paths
	 * and for the storage check.
	 */
	private Context mContext;
	private AccountNet accountNet;
	public AccountBiz(Context ctx) {
		mContext = ctx;
		accountNet = new AccountNet(ctx);
	}

	

    /**
     * 取得最后登录一次的账号
     * @return
     */
	public String getLastLoginUsername() {
		
		// The directory and key here must match saveLastLoginUsername, deleteLastLoginUsername and
		// clearAllLoginRecord, because all four work on the same single entry.
		String dir = "spv_" + URLConfig.getFlag();
		return RecordUtil.readRecord(mContext, dir, "spllu");
	}
	
	/**
	 * Returns null when no last username is stored or when that name has no account record, since
	 * getLoginRecord returns null for null, empty or unmatched names.
	 */
	public Account getLastLoginRecord() {
		return getLoginRecord(getLastLoginUsername());
	}

	/**
	 * Anonymous login: the given or last stored account logs in again, or else a new one is
	 * quickly registered and logged in.
	 */
	public Protocol fastLogin(String username, String password) {
		// With no username given, the last stored account supplies both name and password; its
		// password is set only if the record was saved with isRememberPwd true, because
		// convertToAccount reads it only then.
		if (username == null) {
			Account last = getLastLoginRecord();
			if (last != null) {
				username = last.username;
				password = last.password;
			}
		}
		// Any login whose body is null falls through to quickReg, so a failed re-login creates a
		// new account instead of returning the error. For example, a stored account with no
		// remembered password leaves password null and goes straight to quickReg.
		if (username != null && password != null) {
			Protocol protocol = login(username, password, true, true);
			if (protocol.body != null) {
				return protocol;
			}
		}
		return quickReg();
	}

	/**
	 * Both existence checks are answered by AccountNet alone; no local record is consulted.
	 */
	public boolean isEmailExists(String email) {
		return accountNet.isEmailExists(email);
	}

	public boolean isUsernameExists(String username) {
		return accountNet.isUsernameExists(username);
	}

    /**
     * 构建用户
     * @param accountJsonStr
     * @return
     */
	private Account convertToAccount(String accountJsonStr) {
		// Each field is read only when its key is present, so absent keys leave the Account
		// defaults; avatar alone is set to "" when absent, matching the writer, which omits an
		// empty avatar.
		try {
			JSONObject json = new JSONObject(accountJsonStr);
			Account account = new Account();
			if(json.has(PARAM_UID)){
				account.uid = json.getInt(PARAM_UID);
			}
			if(json.has(PARAM_IS_AUTO_LOGIN)){
				account.isAutoLogin = json.getBoolean(PARAM_IS_AUTO_LOGIN);
			}
			if(json.has(PARAM_IS_REMEMBER_PWD)){
				account.isRememberPwd = json.getBoolean(PARAM_IS_REMEMBER_PWD);
			}
			if(json.has(PARAM_JOY_COIN)){
				account.joyCoin = json.getLong(PARAM_JOY_COIN);
			}
			
			if(json.has(PARAM_AVATAR)){
				account.avatar = json.getString(PARAM_AVATAR);
			}else{
			    account.avatar = "";
			}
			
			if(json.has(PARAM_SYSTEM_AVATAR)){
				account.systemAvatar = json.getInt(PARAM_SYSTEM_AVATAR);
			}
			
			if(json.has(PARAM_NICKNAME)){
				account.nickname = json.getString(PARAM_NICKNAME);
			}
			if(json.has(PARAM_USERNAME)){
				account.username = json.getString(PARAM_USERNAME);
			}
			if(json.has(PARAM_GENDER)){
				account.gender = json.getInt(PARAM_GENDER);
			}
			if(json.has(PARAM_USER_TYPE)){
				account.userType = json.getInt(PARAM_USER_TYPE);
			}
			
			// The token is not part of this JSON; it comes from the separate "sptr_" record keyed
			// by username, so this line must follow the username read above.
			account.token = getToken(account.username);
			
			if(json.has(PARAM_EMAIL)){
				account.email = json.getString(PARAM_EMAIL);
			}
			
			// Mirrors convertToAccountJsonStr, which stores the password only for remembered
			// accounts.
			if(account.isRememberPwd && json.has(PARAM_PASSWORD)){
				
				account.password = json.getString(PARAM_PASSWORD);
				
			}
			return account;
		} catch (Exception e) {
			Log.d(TAG, "将Json字符串转换为Account类异常");
			Log.printStackTrace(e);
			return null;
		}
	}
	/**
	 * 将角色对象转成json字符串
	 * @param account
	 * @return
	 */
	private String convertToAccountJsonStr(Account account) {
		// Username, ids, flags and coin are always written; avatar, nickname and email only when
		// non-empty; the token is never written here because saveToken keeps it separately.
		try {
			JSONObject json = new JSONObject();
			json.put(PARAM_UID, account.uid);
			json.put(PARAM_IS_REMEMBER_PWD, account.isRememberPwd);
			json.put(PARAM_IS_AUTO_LOGIN, account.isAutoLogin);
			json.put(PARAM_JOY_COIN, account.joyCoin);
			if(account.avatar != null && !"".equals(account.avatar)){
				json.put(PARAM_AVATAR, account.avatar);
			}
			json.put(PARAM_SYSTEM_AVATAR, account.systemAvatar);
			if(account.nickname != null && !"".equals(account.nickname)){
				json.put(PARAM_NICKNAME, account.nickname);
			}
			json.put(PARAM_USERNAME, account.username);
			json.put(PARAM_GENDER, account.gender);
			json.put(PARAM_USER_TYPE, account.userType);
			if(account.email != null && !"".equals(account.email)){
				json.put(PARAM_EMAIL, account.email);
			}
			// Accounts saved with isRememberPwd false carry no password, so a later fastLogin for
			// them cannot reuse one.
			if(account.isRememberPwd){
				json.put(PARAM_PASSWORD, account.password);
			}
			
		
			return json.toString();
		} catch (Exception e) {
			Log.d(TAG, "将Account类转换为Json字符串异常");
			Log.printStackTrace(e);
			return null;
		}
	}
	
	
	/**
	 * 将token对象转换为字符串
	 * @param token
	 * @return
	 */
	private String convertToString(Token token) {
		// A null token gives null, which saveToken then writes as the record data.
		try {
			if(token != null) {
				JSONObject json = new JSONObject();
				json.put(PARAM_TOKEN, token.value);
				json.put(PARAM_EXPIRED_TIME, token.expiredTime);
				return json.toString();
			}
		}catch(Exception e) {
			Log.printStackTrace(e);
		}
		return null;
	}
	
	/**
	 * 将token字符创转为对象
	 * @param jsonStr
	 * @return
	 */
	private Token convertToToken(String jsonStr) {
		try {
			// Null or empty data gives null, so getToken returns null for a username with no saved
			// token; missing keys leave the Token defaults.
			if(jsonStr != null && !jsonStr.equals("")) {
				JSONObject json = new JSONObject(jsonStr);
				Token token = new Token();
				if(json.has(PARAM_TOKEN)) {
					token.value = json.getString(PARAM_TOKEN);
				}
				if(json.has(PARAM_EXPIRED_TIME)) {
					token.expiredTime = json.getLong(PARAM_EXPIRED_TIME);
				}
				return token;
			}
		}catch(Exception e) {
			Log.printStackTrace(e);
		}
		return null;
	}
	
	/**
	 * 记录最终登录的账号
	 * @param username
	 */
    private void saveLastLoginUsername(String username) {
        // Must use the same directory and key that getLastLoginUsername reads.
        String dir = "spv_" + URLConfig.getFlag();
        RecordUtil.writeRecord(mContext, dir, "spllu", username);
    }
	
	/**
	 * 移除最后一次登录的用户，并覆盖上一个登录的账号
	 */
    public void deleteLastLoginUsername() {
        // After the entry is removed, the final element of the sorted record list (ordered by
        // Account's own comparison) becomes the last login; with no records left, the entry stays
        // removed.
        String dir = "spv_" + URLConfig.getFlag();
        RecordUtil.removeRecord(mContext, dir, "spllu");
        ArrayList<Account> accounts = getLoginRecords();
        if (accounts != null && accounts.size() > 0) {
            Account acc = accounts.get(accounts.size() - 1);
            if (acc != null) {
                saveLastLoginUsername(acc.username);
            }
        }
        Log.d(TAG, "deleteLastLoginUsername and replace lastLoginRecord");
    }
	
	/**
	 * 统计目录下以指定后缀结尾的文件数量
	 * @return
	 */
	private int countSameTypeFile(File fileDir, String matchFlag) {
		// Returns 0 when the directory is null, missing, unlistable (list() returns null) or
		// empty; otherwise counts names ending in matchFlag, case-sensitively. For example
		// "1.png", "2.png", "a.txt" with ".png" gives 2.
		int count = 0;
		if(fileDir != null && fileDir.exists()) {
			String[] fileNames = fileDir.list();
			if(fileNames != null) {
				int len = fileNames.length;
				if(len > 0) {
					for(int i = 0;i<len;i++) {
						if(fileNames[i].endsWith(matchFlag)) {
							count++;
						}
					}
				}else {
					return count;
				}
			}else {
				return count;
			}
		}else {
			return count;
		}
		return count;
	}
	
	/**
	 * 统计目录下以指定后缀结尾的文件数量
	 * @return
	 */
	private int countSameTypeFile(String fileDirHead,String matchFlag) {	
		// Only wraps the path in a File; all checks happen in the overload.
		File fileDir = new File(fileDirHead);
		return countSameTypeFile(fileDir, matchFlag);
	}
	
	/**
	 * 系统头像的默认数量
	 * @return
	 */
	private int getFileCountFromAssetsConfig(String configPath) {
		// Returns a fixed count of 13 without reading configPath; getSysAvatarCount reaches it
		// only when no avatar directory holds any .png file.
		return 13;
	}
	
	/**
     * 获取系统头像，本地不存在时先下载
     */
	private Bitmap getSysAvatar(int resId) {
        // Cache directory is external storage root plus PATH_SYS_AVATAR when Tools.hasSdCard is
        // true, else the app's data path plus the same suffix; any exception leaves the result
        // null.
        Bitmap bt = null;
        try {
        	String sysAvatarPath = Constants.PATH_SYS_AVATAR;
        	String datapath = null;
        	if(Tools.hasSdCard(mContext)) {
        		datapath = new StringBuilder(Environment.getExternalStorageDirectory().getPath()).append("/").append(sysAvatarPath).toString();
        	}else {
        		datapath =  "/data/data/"+mContext.getPackageName()+"/"+sysAvatarPath;
        	}
        	FileUtil.sureDirExists(datapath);
                // The file name is joined to datapath with no separator, so the path is correct
                // only if PATH_SYS_AVATAR ends with one; resId 3 gives datapath + "3.png".
                String fileName=resId+".png";
                String suAvatLocalPath = datapath + fileName;
                File file = new File(suAvatLocalPath);
                if (file.exists()) {
                    bt = BitmapFactory.decodeFile(suAvatLocalPath);
                } else {
                	// The download URL is built the same way from URL_SYS_AVATAR_ROOT, so the
                	// remote and local names match.
                	String downLoadUrl = URLConfig.URL_SYS_AVATAR_ROOT + resId + ".png";
                    // 头像文件不存在，先下载下来
                    SynFileDownloader sfd = new SynFileDownloader(fileName,
                    		downLoadUrl, datapath);
                    // Decoding runs right after download() returns; if no readable file exists
                    // then, BitmapFactory.decodeFile returns null and the caller gets null.
                    sfd.download();
                    bt = BitmapFactory.decodeFile(suAvatLocalPath);
                }


        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return bt;
    }
	
	/**
     * 获得自定义头像
     * @return
     */
    private Bitmap getCusAvatar(String downLoadUrl) {
        // Follows the same find-or-download pattern as getSysAvatar, but in the
        // PATH_CUSTOMER_AVATAR directory and with a file name taken from the URL.
        Bitmap bt = null;
        try {
            // 自定义角色头像物理路径
            String cusAvatLocalPath ;
            String cusavatarPath = Constants.PATH_CUSTOMER_AVATAR;
            String fileDirPath = null;
            String fileName = null;
            if(Tools.hasSdCard(mContext)){
            	fileDirPath = new StringBuilder(Environment.getExternalStorageDirectory().getPath()).append("/").append(cusavatarPath).toString();
            }else{
            	fileDirPath = "/data/data/"+mContext.getPackageName()+"/"+cusavatarPath;
            }
            FileUtil.sureDirExists(fileDirPath);
            // The local name comes from the URL through FileUtil, so two URLs that yield the same
            // name share one cache file.
            fileName = FileUtil.getFileNameFromDownloadUrl(downLoadUrl);
            cusAvatLocalPath = fileDirPath + fileName;

            File file = new File(cusAvatLocalPath);
            if (file.exists()) {
                bt = BitmapFactory.decodeFile(cusAvatLocalPath);
            } else {
                // 头像文件不存在，先下载下来
                SynFileDownloader sfd = new SynFileDownloader(fileName,
                        downLoadUrl, fileDirPath);
                sfd.download();
                bt = BitmapFactory.decodeFile(cusAvatLocalPath);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return bt;
    }
	
	/**
     * 获取头像，优先使用自定义头像，失败时使用系统头像
     */
	public Bitmap getAvatar(String customerAvatar,int sysAvatarResId) {
        // A null or empty custom URL goes straight to the system avatar; a custom URL whose bitmap
        // comes back null also falls back. For example ("", 5) loads 5.png.
        Bitmap bt = null;
        try {
        	if(customerAvatar != null && !customerAvatar.equals("")) {
        		bt = getCusAvatar(customerAvatar);
        		if (bt == null) {
        			bt = getSysAvatar(sysAvatarResId);
        		}
        	}else {
        		bt = getSysAvatar(sysAvatarResId);
        	}

        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return bt;
    }

	/**
	 * 从本地读取用户
	 * @param username
	 * @return
	 */
	public Account getLoginRecord(String username) {
        // Parses every stored record on each call and scans linearly; the name match is exact and
        // case-sensitive.
        if (username == null || username.equals("")) {
            return null;
        } else {
            ArrayList<Account> accounts = getLoginRecords();
            if (accounts != null && accounts.size() > 0) {
                for (Account acc : accounts) {
                    if (acc.username.equals(username)) {
                        return acc;
                    }
                }
            }
            return null;
        }
    }	
	
	/**
	 * Unlike the one-argument form, this saves nothing locally and returns AccountNet's result as
	 * is, which may be null; only an exception leaves the empty Protocol.
	 */
	public Protocol getUserInfo(String tokenStr,int uid) {
		Protocol protocol = new Protocol();
		try {
			Token token = new Token();
			token.value = tokenStr;
			protocol = accountNet.getUserInfo(token,uid);
		}catch(Exception e) {
			Log.printStackTrace(e);
		}
		return protocol;
	}	
	
	/**
	 * 获取用户个人信息
	 * @param tokenStr
	 * @return
	 */
	public Protocol getUserInfo(String tokenStr) {
		// Never returns null: a null result or an exception becomes an empty Protocol.
		Protocol protocol = null;
		try {
			Token token = new Token();
			token.value = tokenStr;
			protocol = accountNet.getUserInfo(token);
			if (protocol == null) {
			    protocol = new Protocol();
			}
			// On success, the token passed in is attached to the account and saved, and the
			// account becomes both the stored record and Global.curAccount.
			if(protocol.body != null){
				((Account)protocol.body).token = token;
				saveToken(((Account)protocol.body).username, token);
				saveLastLoginUsername(((Account)protocol.body).username);
				// 保存 updateUserInfo
				saveLoginRecord((Account)protocol.body);
				Global.curAccount = ((Account)protocol.body);
			}
		}catch(Exception e) {
			protocol = new Protocol();
			Log.printStackTrace(e);
		}

		return protocol;
	}
	
	/**
	 * 删除用户登录记录
	 * @param username
	 */
	public void deleteLoginRecord(String username) {
	    // Only the "splr_" record is removed; the token in "sptr_" stays.
	    String dir = "splr_" + URLConfig.getFlag();
        RecordUtil.removeRecord(mContext, dir, username);
        String lastLoginUsername = getLastLoginUsername();
        // The record is removed first, so when deleteLastLoginUsername picks a replacement from
        // the remaining records it cannot pick this user.
        if (lastLoginUsername != null && lastLoginUsername.equals(username)) {
            deleteLastLoginUsername();
        }
	}
	
	/**
	 * 保存当前登录的用户，如果该用户已存在，则覆盖其数据
	 * @param account
	 */
	public void saveLoginRecord(Account account) {
		// writeRecord is keyed by username, so saving an existing user overwrites their record;
		// each save also marks that user as the last login.
		if(account != null){
			String dir = "splr_" + URLConfig.getFlag();
			String result = convertToAccountJsonStr(account);
			String accountName = account.username;
			RecordUtil.writeRecord(mContext, dir, accountName, result);
			saveLastLoginUsername(accountName);
		}
	}
	
	
	/**
	 * 取得所有用户帐号
	 * @return
	 */
	public ArrayList<Account> getLoginRecords() {
		// Returns null, not an empty list, when no records exist; if records exist but none parse,
		// it returns an empty list instead.
		ArrayList<Account> result = new ArrayList<Account>();
		String dir = "splr_" + URLConfig.getFlag();
		HashMap<String, String> fileDatas = RecordUtil.readAllRecord(mContext, dir);
		if(fileDatas != null && fileDatas.size() > 0){
		    Iterator<Map.Entry<String, String>> iter = fileDatas.entrySet().iterator();
		    while (iter.hasNext()) {
		        Map.Entry<String, String> entry = iter.next();
                String data = entry.getValue();
                Account account = convertToAccount(data);
                if (account != null) {
                	result.add(account);
                }
		    }
			// Sorting uses Account's natural ordering, which deleteLastLoginUsername relies on
			// when it takes the final element.
			Collections.sort(result);
			return result;
		}
		return null;
	}
	
	/**
	 * Two remote steps: login with the stored token for this username, then getUserInfo with the
	 * token from the login reply; only the second reply is saved.
	 */
	public Protocol login(String username,String password,boolean isAutoLogin,boolean isRemberPwd){
	    Protocol protocol = null;
		try {
			Token token = getToken(username);
			protocol = accountNet.login(username,password,token);
			if (protocol == null) {
                Log.d("debug", "login : " + username + " protocol null");
			    protocol = new Protocol();
			}
			else if (protocol.head != null && protocol.head.status == -1) {
			    Log.d("debug", "login : " + username + " not exist");
			    deleteLoginRecord(username);
			}
			if(protocol.body != null){
			    token = ((Account)protocol.body).token;
				protocol = accountNet.getUserInfo(token);
				if (protocol == null) {
	                protocol = new Protocol();
	            }
				// The server profile does not carry the password or the two flags, so they come
				// from the arguments, and the token from the login step is attached before saving.
				if(protocol.body != null){
				    ((Account)protocol.body).password = password;
				    ((Account)protocol.body).isAutoLogin = isAutoLogin;
				    ((Account)protocol.body).isRememberPwd = isRemberPwd;
				    ((Account)protocol.body).token = token;
				    saveToken(((Account)protocol.body).username, token);
					saveLastLoginUsername(((Account)protocol.body).username);
					// 保存 updateUserInfo
					saveLoginRecord((Account)protocol.body);
					Global.curAccount = ((Account)protocol.body);
				}
				
			}
			
		}catch(Exception e) {
		    // Never returns null; callers tell success by a non-null body.
		    protocol = new Protocol();
			Log.printStackTrace(e);
		}
		return protocol;
	}
	
	/**
	 * The AccountNet result is returned as is and may be null, unlike getStrangers and getFirends,
	 * which replace null with an empty Protocol.
	 */
	public Protocol findUser(String username,String query) {
		Protocol protocol = null;
		protocol = accountNet.findUser(getToken(username), query);
		return protocol;
	}
	
	public Protocol getStrangers(String username,int page) {
		Protocol protocol = null;
	    Token token = getToken(username);
		protocol = accountNet.getStrangers(token,page);
		if(protocol == null) {
			protocol = new Protocol();
		}
		return protocol;
	}
	
	/**
	 * 获取好友
	 * @param username
	 * @param page
	 * @param row
	 * @return
	 */
	public Protocol getFirends(String username,int page,int row) {
	    Protocol protocol = null;
        Token token = getToken(username);
        protocol = accountNet.getFriends(token, page,row);
        if(protocol == null) {
            protocol = new Protocol();
        }
        return protocol;
	}
	
	/**
	 * The server creates the account and returns its credentials, which are then used for a normal
	 * login with auto-login and remember-password on, so fastLogin can reuse them later.
	 */
	public Protocol quickReg() {
		Protocol protocol = null;
		try {
			protocol = accountNet.quickReg();
			if(protocol == null) {
				protocol = new Protocol();
			}
			// The returned Protocol is the login's; if registration gave no body, the registration
			// Protocol is returned unchanged.
			if(protocol.body != null) {
				Account account = (Account)protocol.body;
				String username = account.username;
				String password = account.password;
				protocol = login(username, password, true, true);
			}

		}catch(Exception e) {
		    protocol = new Protocol();
			Log.printStackTrace(e);
		}
		return protocol;
	}
	
	
	/**
	 * A positive status logs in with repassword; a status of 0 or less is returned as the head of
	 * a body-less Protocol; a null head leaves an empty Protocol.
	 */
	public Protocol reg(String username,String password,String repassword,String email,int gender) {
		Protocol protocol= new Protocol();
		try {
			ProtocolHead head = accountNet.reg(username, password, repassword, email, gender);
			if(head != null && head.status > 0) {
				protocol = login(username, repassword, true, true);
				if(protocol == null) {
				    protocol = new Protocol();
				}
			}else if (head != null && head.status <= 0) {
			    protocol.head = head;
			}
		}catch(Exception e) {
		    protocol = new Protocol();
			Log.printStackTrace(e);
		}
		return protocol;
	}
	
	/**
	 * 退出登录
	 * @param username
	 * @return
	 */
	public boolean logout(String username) {
		// Only the remote call happens; local records and the token stay in place.
		boolean b = false;
		
		Token token = getToken(username);
		b = accountNet.logout(token);

		return b;
	}
	
	/**
	 * 查看自己的足迹列表
	 * @param page
	 */
	public Protocol showTrace(String username,int page) {
		// May return null, since AccountNet's result is not wrapped.
		Protocol protocol = null;
		Token token = getToken(username);
		protocol = accountNet.showTrace(token,page);
		return protocol;
	}
	
	/**
	 * 保持token有效
	 */
	public boolean keepToken(String username) {
		// On success the returned token replaces the stored one under this username;
		// Global.curAccount's token is not changed here.
		boolean b = false;
		Token token = getToken(username);
		Protocol protocol = accountNet.keepToken(token);
		if(protocol != null && protocol.body != null) {
			b = true;
			Token newToken = (Token)protocol.body;
			saveToken(username, newToken);
		}
		return b;
	}
	
	/**
	 * 取得当前金币
	 */
	public int showCoin() {
		// Returns -1 when there is no current account; otherwise the coin count comes from the
		// server using the current account's token.
		int result = -1;
		Account account = AccountAPI.getCurrentAccount();
		if(account != null){
			result = accountNet.showCoin(AccountAPI.getCurrentAccount().token.value);
		}
		return result;
	}
	
	/**
	 * Reads the stored record, renames it and/or sets the password, then deletes the old token,
	 * last-login entry and record and writes them again under the new name. The token must be read
	 * before delToken, or it would be lost. Renaming "a" to "b" moves a's token to key "b".
	 */
	private void changeLoginRecord(String oldUsername,String newUsername,String password) {
		Account account = getLoginRecord(oldUsername);
		if(newUsername == null) {
			newUsername = oldUsername;
		}else {
			account.username = newUsername;
		}
		
		if(password != null) {
			account.password = password;
		}
		Token token = getToken(oldUsername);
		delToken(oldUsername);
		deleteLastLoginUsername();
		deleteLoginRecord(oldUsername);
		saveLastLoginUsername(newUsername);
		saveLoginRecord(account);
		saveToken(newUsername,token);
	}
	
	/**
	 * 改变用户登录记录
	 * @param oldUsername
	 * @param newAccount
	 */
	private void changeLoginRecord(String oldUsername,Account newAccount) {
		// Same move as the overload, but the given account is written as is, and its username
		// becomes the new key; with an unchanged name the record is simply rewritten.
		if(newAccount != null) {
			Token token = getToken(oldUsername);
			delToken(oldUsername);
			deleteLastLoginUsername();
			deleteLoginRecord(oldUsername);
			saveLastLoginUsername(newAccount.username);
			saveLoginRecord(newAccount);
			saveToken(newAccount.username,token);
		}
	}
	/**
	 * 修改用户名
	 * @param newUsername
	 * @param oldUsername
	 */
	public void updateUsername(String newUsername,String oldUsername) {

		// Local change only: no server call, just the stored records and Global.curAccount.
		changeLoginRecord(oldUsername, newUsername, null);
	    Global.curAccount.username = newUsername;
	
	}
	
	/**
	 * The server is called first, and local records change only on a positive status.
	 */
	public boolean updateUsername(String newUsername,String oldUsername,String oldPwd) {
		boolean b = false;
		Token token = getToken(oldUsername);
		ProtocolHead head = accountNet.updateUsername(newUsername, oldPwd, token);
		if(head != null && head.status > 0) {
			b = true;
			changeLoginRecord(oldUsername, newUsername, null);
	        Global.curAccount.username = newUsername;
	        Account account = AccountAPI.getCurrentAccount();
			if(account != null){
				account.isUpdateUsername = true;
				account.hasSelectInfos.add("username");
			}
			
		}
		return b;
	}
	
	/**
	 * Local change only, same as the first updateUsername.
	 */
	public void updatePassword(String newPwd,String oldUsername) {
		 changeLoginRecord(oldUsername, null, newPwd);
         Global.curAccount.password = newPwd;
	}
	
	/**
	 * 修改密码
	 * @param newPwd
	 * @param oldUsername
	 * @param oldPwd
	 */
	public boolean updatePassword(String newPwd,String oldUsername,String oldPwd) {
		// Local records and Global.curAccount change only after the server reports a positive
		// status.
		boolean b = false;
		Token token = getToken(oldUsername);
		ProtocolHead head = accountNet.updatePassword(newPwd, oldPwd, token);
		if(head != null && head.status > 0) {
			b = true;
			changeLoginRecord(oldUsername, null, newPwd);
	        Global.curAccount.password = newPwd;
		}
		return b;
	}
	
	/**
	 * 更改用户个人信息
	 * @param username
	 * @param nickname
	 * @param gender
	 * @param sysavatar
	 * @param email
	 */
	public boolean updateUserInfo(String username,String nickname,int gender,int sysavatar,String email) {
		boolean b = false;
		Token token = getToken(username);
		ProtocolHead head = accountNet.updateUserInfo(nickname, gender, sysavatar, email, token);
		// A null head is replaced with a default ProtocolHead so the status check below can run.
		if(head == null) {
			head = new ProtocolHead();
		}
		if (head != null && head.status > 0) {
		    b = true;
		    // Null or empty strings and negative numbers mean "leave unchanged"; for example
		    // gender -1 keeps the current gender.
		    if (nickname != null && !nickname.equals("")) {
		        Global.curAccount.nickname = nickname;
		    }
		    if (email != null && !email.equals("")) {
                Global.curAccount.email = email;
            }
		    if (gender >= 0) {
		        Global.curAccount.gender = gender;
            }
		    if (sysavatar >= 0) {
                Global.curAccount.systemAvatar = sysavatar;
            }
	        // The whole current account is then rewritten under the given username.
	        changeLoginRecord(username, Global.curAccount);
        }
		return b;
	}
	
	/**
	 * 修改昵称，本地更新
	 * @param newNickName
	 * @param oldUsername
	 * @param oldPwd
	 */
	public void updateNickname(String newNickName,String oldUsername,String oldPwd) {
		// Local change only; it applies when no password is stored or the stored one equals
		// oldPwd, and otherwise does nothing.
		Account account = getLoginRecord(oldUsername);
		if(account.password == null || account.password.equals(oldPwd)) {
			account.nickname = newNickName;
			changeLoginRecord(oldUsername, account);
			Global.curAccount.nickname = newNickName;
		}
	}

	/**
	 * 上传头像
	 * @param username
	 * @param file
	 * @return
	 */
    public Protocol updateCustomAvatart(String username,File file) {
    	Token token = getToken(username);
    	Protocol protocol = accountNet.updateCustomAvatart(file, token);
    	if(protocol == null) {
    		protocol = new Protocol();
    	}
        if (protocol != null && protocol.head != null && protocol.head.status > 0) {
            // On success the body holds the new avatar URL, which is saved into the current
            // account and its record.
            String avatar = (String) protocol.body;
            Global.curAccount.avatar = avatar;
            changeLoginRecord(username, Global.curAccount);
            String fileName = FileUtil.getFileNameFromDownloadUrl(Global.curAccount.avatar);
            String fileDir = null;
            if(Tools.hasSdCard(mContext)) {
            	fileDir = Environment.getExternalStorageDirectory()+"/"+Constants.PATH_CUSTOMER_AVATAR;
            }else {
            	fileDir = "/data/data/"+mContext.getPackageName()+"/"+Constants.PATH_CUSTOMER_AVATAR;
            }
            FileUtil.sureDirExists(fileDir);
            // The cached file under the name taken from the new URL is replaced with the uploaded
            // file only if it already exists; otherwise nothing is cached here and getCusAvatar
            // downloads it later.
            File oldFile = new File(fileDir + fileName);
            if(oldFile.exists()) {
				oldFile.delete();
				FileUtil.copyFile(file, oldFile);
			}
        }
        return protocol;
    }
	
	/**
	 * 更新系统头像
	 * @param username
	 * @param sysAvatar
	 * @return
	 */
    public boolean updateSysAvatar(String username,int sysAvatar) {
        boolean b = false;
        Token token = getToken(username);
        ProtocolHead protocolHead = accountNet.updateSysAvatar(sysAvatar, token);
        if (protocolHead != null && protocolHead.status > 0) {
            b = true;
            // 更改角色对象
            Global.curAccount.systemAvatar = sysAvatar;
            // Clearing the custom avatar makes getAvatar use the system avatar; the writer omits a
            // null avatar, and reading it back gives "".
            Global.curAccount.avatar = null;
            changeLoginRecord(username, Global.curAccount);
        }
        return b;
    }
	
	/**
	 * 更新城市信息
	 * @param username
	 * @param city
	 * @return
	 */
	public boolean updateUserCityInfo(String username,  int  city) {
	    boolean b = false;
        Token token = getToken(username);
        ProtocolHead protocolHead = accountNet.updateCityInfo(token, city);
        if (protocolHead == null) {
            protocolHead = new ProtocolHead();
        }
        if (protocolHead != null && protocolHead.status > 0) {
            b = true;
            // The city value is stored in the province field, and "city" is added to
            // hasSelectInfos only once.
            Global.curAccount.province = city;
            changeLoginRecord(username, Global.curAccount);
            if (!Global.curAccount.hasSelectInfos.contains("city")) {
                Global.curAccount.hasSelectInfos.add("city");
            }
        }
        return b;
    }
    
	/**
	 * 上传玩家自定义的图像
	 * @param username
	 * @param file
	 * @return
	 */
	public Protocol uploadAvatarFromWeb(String username,File file) {
		// The reply's head.msg holds JSON: "avatar" updates the current account and its record,
		// while "url" and "data" go into the map returned as the body.
		Protocol result = null;
		Token token = getToken(username);
		Protocol protocol = accountNet.uploadAvatarFromWeb(file, token);
		result = new Protocol();
		result.head = protocol != null ? protocol.head : null;
		HashMap<String, String> map = null;
		if (protocol != null && protocol.head != null && protocol.head.msg != null) {
            try {
                JSONObject json = new JSONObject(protocol.head.msg);
                // The map is created only after the JSON parses, so a parse failure leaves the
                // body null while the head is still returned.
                map = new HashMap<String, String>();
                if (json.has("avatar")) {
                    String avatar = json.getString("avatar");
                    Global.curAccount.avatar = avatar;
                    changeLoginRecord(username, Global.curAccount);
                }
                if (json.has("url")) {
                    map.put("url", json.getString("url"));
                }
                if (json.has("data")) {
                    map.put("data", json.getString("data"));
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }finally{
            	String fileName = FileUtil.getFileNameFromDownloadUrl(Global.curAccount.avatar);
                String fileDir = null;
                if(Tools.hasSdCard(mContext)) {
                	fileDir = Environment.getExternalStorageDirectory()+"/"+Constants.PATH_CUSTOMER_AVATAR;
                }else {
                	fileDir = "/data/data/"+mContext.getPackageName()+"/"+Constants.PATH_CUSTOMER_AVATAR;
                }
                FileUtil.sureDirExists(fileDir);
                File oldFile = new File(fileDir + fileName);
                if(oldFile.exists()) {
    				oldFile.delete();
    				FileUtil.copyFile(file, oldFile);
    			}
            }
		}
		result.body = map;
		return result;
	}
	
	/**
	 * 增加好友
	 * @param username
	 * @param friendUid
	 */
	public boolean addFriend(String username,int friendUid) {
	    boolean result = false;
	    Token token = getToken(username);
	    result = accountNet.addFriend(friendUid, token);
	    return result;
	}
	
	public boolean delFriend(String username,int friendUid) {
	    boolean result = false;
	    Token token = getToken(username);
	    result = accountNet.delFriend(friendUid, token);
	    return result;
	}
	
	/**
	 * Returns null when this username has no saved token or the data cannot be parsed.
	 */
	public Token getToken(String username) {
	    Token result = null;
	    String dir = "sptr_" + URLConfig.getFlag();
	    String data = RecordUtil.readRecord(mContext, dir, username);
	    result = convertToToken(data);
	    return result;
	}
	
	
	public void delToken(String username) {
	    String dir = "sptr_" + URLConfig.getFlag();
	    RecordUtil.removeRecord(mContext, dir, username);
	}
	
	/**
	 * A null token is converted to null data and written as such.
	 */
	public void saveToken(String username,Token token) {
	    String dir = "sptr_" + URLConfig.getFlag();
	    String data = convertToString(token);
	    RecordUtil.writeRecord(mContext, dir, username, data);
	}
	
	/**
	 * Clears all account records and the last-login entry; the tokens in "sptr_" are kept.
	 */
	public void clearAllLoginRecord() {
	    String dir = "splr_" + URLConfig.getFlag();
	    RecordUtil.clearRecord(mContext, dir);
	    RecordUtil.removeRecord(mContext, "spv_" + URLConfig.getFlag(), "spllu");
	}
	
	/**
	 * 得到角色图像的总数
	 * @return
	 */
	public int getSysAvatarCount() {
		// With an SD card, the count comes from the external directory, then the app directory,
		// then the fixed count; without one, from the app directory, then the fixed count. For
		// example, an empty external directory and 4 .png files in the app directory give 4.
		int result = 0;
		String sysAvatarPath = Constants.PATH_SYS_AVATAR;
        String datapath = null;
        if(Tools.hasSdCard(mContext)) {
        	datapath = new StringBuilder(Environment.getExternalStorageDirectory().getPath()).append("/").append(sysAvatarPath).toString();
        	result = countSameTypeFile(datapath, ".png");
        	if(result <= 0){
        		datapath = "/data/data/"+mContext.getPackageName()+"/"+sysAvatarPath;
        		result = countSameTypeFile(datapath, ".png");
        		if(result <= 0) {
        			String configPath = "/assets/resources/avatar/avatar.cfg";
        			result = getFileCountFromAssetsConfig(configPath);
        		}
        	}
        }else {
        	datapath =  "/data/data/"+mContext.getPackageName()+"/"+sysAvatarPath;
        	result = countSameTypeFile(datapath, ".png");
        	if(result <= 0) {
        		String configPath = "/assets/resources/avatar/avatar.cfg";
        		result = getFileCountFromAssetsConfig(configPath);
        	}
        }
		return result;
	}
}
