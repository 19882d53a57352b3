/*
 * Static facade over the account, score and avatar features, so callers can use them without
 * holding state. Most methods build a fresh AccountBiz from the given Context, delegate one call
 * and return its result, so no biz object or connection is kept between calls. The signed-in user
 * lives in Global.curAccount, which getCurrentAccount and getCurrentAccountJson read and the two
 * logout methods clear. The update and upload wrappers catch any exception, log it and return
 * false or null instead. commitScore hands its values to ShowUploadScoreActivity through an
 * Intent, and getAvatarPath finds an avatar already cached on local storage.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.models.Token;
import com.telrelix.gamecenter.sdk.offline.ui.ShowUploadScoreActivity;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

import java.io.File;
import java.util.ArrayList;

public class AccountAPI {

    public static void clearAllLoginRecord(Context context) {
        AccountBiz mAccountBiz = new AccountBiz(context);
        mAccountBiz.clearAllLoginRecord();
	}
    
    /**
     * Uploads nothing itself: the values travel as Intent extras under the keys shown, and
     * ShowUploadScoreActivity must read them back under exactly these keys.
     */
    public static void commitScore(Context context, String uuid, int score, String singing, int boss, int plane, int type) {
    	Intent i = new Intent(context, ShowUploadScoreActivity.class);
    	i.putExtra("score", score);
    	i.putExtra("boss", boss);
    	i.putExtra("plane", plane);
    	i.putExtra("singing", singing);
    	i.putExtra("uuid", uuid);
    	i.putExtra("type", type);
    	context.startActivity(i);
	}

    public static void deleteLastLoginUsername(Context context) {
        AccountBiz mAccountBiz = new AccountBiz(context);
        mAccountBiz.deleteLastLoginUsername();
	}

    public static void deleteLoginRecord(Context context, String username) {
        AccountBiz mAccountBiz = new AccountBiz(context);
        mAccountBiz.deleteLoginRecord(username);
    }

    /**
     * Returns whatever AccountBiz builds for the URL, or for the built-in avatar id when no URL is
     * given.
     */
    public static Bitmap getAvatar(Context context, String url, int sysAvatarId) {
        AccountBiz mAccountBiz = new AccountBiz(context);
        return mAccountBiz.getAvatar(url, sysAvatarId);
    }

    /**
     * Finds the cached file for an avatar without downloading it, and returns null when that file
     * is not present. An empty or null url selects a built-in avatar by id. For example, id 3
     * gives the remote name URL_SYS_AVATAR_ROOT + "3.png" under the built-in avatar folder. Any
     * other url is used as is, under the custom avatar folder.
     */
    public static String getAvatarPath(Context context, String url, int curAvatarId) {
        String remotePath = null;
        String localPath = null;
        if (url == null || "".equals(url)) {
            remotePath = URLConfig.URL_SYS_AVATAR_ROOT + String.valueOf(curAvatarId) + ".png";
            if (Tools.hasSdCard(context)) {
                // External storage is used when Tools reports an SD card. Otherwise the app's
                // private /data/data/<package> directory is used, with the same relative folder in
                // both cases.
                localPath = Environment.getExternalStorageDirectory().getPath() + "/" + Constants.PATH_SYS_AVATAR;
            } else {
                localPath = "/data/data/" + context.getPackageName() + "/" + Constants.PATH_SYS_AVATAR;
            }
        } else {
            remotePath = url;
            if (Tools.hasSdCard(context)) {
                localPath = Environment.getExternalStorageDirectory().getPath() + "/" + Constants.PATH_CUSTOMER_AVATAR;
            } else {
                localPath = "/data/data/" + context.getPackageName() + "/" + Constants.PATH_CUSTOMER_AVATAR;
            }
        }

        // Only the file name taken from the remote path is kept. It is appended to the folder with
        // no separator added here, so the folder constant must end with one.
        String localName = FileUtil.getFileNameFromDownloadUrl(remotePath);
        localPath = localPath + localName;
        File file = new File(localPath);
        if (!file.exists()) {
            return null;
        }
        return localPath;
    }

    public static Account getCurrentAccount() {
        return Global.curAccount;
    }

    public static String getCurrentAccountJson() {
    	// Returns an empty string rather than null when nobody is signed in, so callers can pass
    	// the result on without a null check.
    	return Global.curAccount != null ? Global.curAccount.toJson() : "";
	}

    public static Account getLastLoginRecord(Context context) {
        AccountBiz mAccountBiz = new AccountBiz(context);
        return mAccountBiz.getLastLoginRecord();
    }

    public static Account getLoginRecord(Context context, String username) {
        AccountBiz mAccountBiz = new AccountBiz(context);
        return mAccountBiz.getLoginRecord(username);
    }

    public static ArrayList getLoginRecords(Context context) {
        AccountBiz mAccountBiz = new AccountBiz(context);
        return mAccountBiz.getLoginRecords();
    }

    public static int getSysAvatarCount(Context context) {
        AccountBiz mAccountBiz = new AccountBiz(context);
        return mAccountBiz.getSysAvatarCount();
    }

    public static Token getToken(Context context, String username) {
        AccountBiz mAccountBiz = new AccountBiz(context);
        return mAccountBiz.getToken(username);
    }
    
    public static Protocol getUserInfo(Context context, String username) {
        AccountBiz mAccountBiz = new AccountBiz(context);
        return mAccountBiz.getUserInfo(username);
    }

    public static boolean isEmailExists(Context context, String email) {
        AccountBiz mAccountBiz = new AccountBiz(context);
        return mAccountBiz.isEmailExists(email);
    }

    public static boolean isUsernameExists(Context context, String username) {
        AccountBiz mAccountBiz = new AccountBiz(context);
        return mAccountBiz.isUsernameExists(username);
    }

    public static boolean keepToken(Context context, String username) {
        AccountBiz mAccountBiz = new AccountBiz(context);
        return mAccountBiz.keepToken(username);
    }

    /**
     * AccountBiz.login takes autoLogin before remPassword, the reverse of this method's
     * parameters, so keep that order when editing the call.
     */
    public static Protocol login(Context context, String username, String password, boolean remPassword, boolean autoLogin) {
        AccountBiz mAccountBiz = new AccountBiz(context);
        return mAccountBiz.login(username, password, autoLogin, remPassword);
    }

    /**
     * The network logout runs on a new thread, so this method does not block the caller. The
     * username is copied first because Global.curAccount is cleared right away, before the thread
     * may even have started.
     */
    public static void logout(final Context context) {
    	
        Account mAccount = getCurrentAccount();
        if (mAccount != null) {
            final String username = mAccount.username;
            Thread logoutThread = new Thread() {
                public void run() {
                	AccountBiz mAccountBiz = new AccountBiz(context);
                	mAccountBiz.logout(username);
                }
            };
            logoutThread.start();
        }
        Global.curAccount = null;
    }
    
    /**
     * Same as logout, but the AccountBiz call runs on the caller's thread and finishes before the
     * current account is cleared.
     */
    public static void logoutWithoutThread(final Context context){
    	AccountBiz mAccountBiz = new AccountBiz(context);
    	if (getCurrentAccount() != null) {
			mAccountBiz.logout(getCurrentAccount().username);
		}
    	Global.curAccount = null;
    }

    public static Protocol quickReg(Context context) {
        AccountBiz mAccountBiz = new AccountBiz(context);
        return mAccountBiz.quickReg();
    }

    /**
     * AccountBiz.reg takes nickname before password, unlike this method's parameters, so the order
     * in the call matters.
     */
    public static Protocol reg(Context context, String username, String password, String nickname, String email, int sysAvatarId) {
        AccountBiz mAccountBiz = new AccountBiz(context);
        return mAccountBiz.reg(username, nickname, password, email, sysAvatarId);
    }

    public static int showCoin(Context context) {
        AccountBiz mAccountBiz = new AccountBiz(context);
        return mAccountBiz.showCoin();
    }

    /**
     * Any exception from AccountBiz is logged and reported as false, so callers cannot tell a
     * failure apart from a refusal.
     */
    public static boolean updateCityInfo(Context context, String username, int cityId) {
        boolean bRet = false;
        try {
            AccountBiz mAccountBiz = new AccountBiz(context);
            bRet = mAccountBiz.updateUserCityInfo(username, cityId);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return bRet;
    }

    /**
     * Returns null if AccountBiz throws, so callers must check for null before reading the
     * Protocol.
     */
    public static Protocol updateCustomAvatart(Context context, String username, File file) {
        Protocol protocol = null;
        try {
            AccountBiz mAccountBiz = new AccountBiz(context);
            protocol = mAccountBiz.updateCustomAvatart(username, file);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return protocol;
    }

    public static boolean updatePassword(Context context, String username, String oldPassword, String newPassword) {
        boolean bRet = false;
        try {
            AccountBiz mAccountBiz = new AccountBiz(context);
            // The biz method takes the new password first, then username, then the old password.
            bRet = mAccountBiz.updatePassword(newPassword, username, oldPassword);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return bRet;
    }

    public static boolean updateSysAvatar(Context context, String username, int sysAvatarId) {
        boolean bRet = false;
        try {
            AccountBiz mAccountBiz = new AccountBiz(context);
            bRet = mAccountBiz.updateSysAvatar(username, sysAvatarId);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return bRet;
    }

    public static boolean updateUserInfo(Context context, String username, String nickname, int sex, int level, String info) {
        boolean bRet = false;
        try {
            AccountBiz mAccountBiz = new AccountBiz(context);
            bRet = mAccountBiz.updateUserInfo(username, nickname, sex, level, info);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return bRet;
    }

    public static boolean updateUsername(Context context, String username, String oldName, String newName) {
        boolean bRet = false;
        try {
            AccountBiz mAccountBiz = new AccountBiz(context);
            bRet = mAccountBiz.updateUsername(username, oldName, newName);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return bRet;
    }

    public static Protocol uploadAvatarFromWeb(Context context, String username, File file) {
        Protocol protocol = null;
        try {
            AccountBiz mAccountBiz = new AccountBiz(context);
            protocol = mAccountBiz.uploadAvatarFromWeb(username, file);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return protocol;
    }


}
