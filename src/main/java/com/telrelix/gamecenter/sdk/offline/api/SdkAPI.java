/*
 * Static entry point the game calls into. It keeps the game Activity and ids in Global, logs in
 * with AccountBiz.fastLogin, and fronts server requests, sharing, web pages in dialogs, a banner,
 * install prompts and screenshots. Most server features come in pairs: a blocking method returns
 * the PlaneBiz result string, and a ...T method runs the same request on a new thread and passes
 * the result to SingleAPI.sendMessageToUnity when unityObjName is not null. Requests that need a
 * user get a token from getToken, which may log in first. An init method must run first, since
 * nearly every method reads Global.gameContext.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.api.ShareAPI;
import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.biz.Paydxrecord;
import com.telrelix.gamecenter.sdk.offline.biz.PlaneBiz;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.service.AnalysisService;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.BannerDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ShowInfoDialog;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.AdBanner;
import com.telrelix.gamecenter.sdk.offline.utils.EncryptUtil;
import com.telrelix.gamecenter.sdk.offline.utils.LocationUtil;
import com.telrelix.gamecenter.sdk.offline.utils.PathConfig;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class SdkAPI {
    /**
     * Platform codes a caller passes as shareType to doShare, doShareT and doLogin, which hand the
     * value to ShareAPI unchanged.
     */
    public static final int TYPE_FACEBOOK = 1;
    public static final int TYPE_GOOGLE = 6;
    public static final int TYPE_RENREN = 5;
    public static final int TYPE_SINA = 3;
    public static final int TYPE_TENCENT = 4;
    public static final int TYPE_TWITTER = 2;
    public static final int TYPE_WECHAT = 7;
    /**
     * Message codes for the handler returned by getHandler. ShareResultCallback sends the first
     * four, and doShare sends MSG_SHOW_LOGIN_DIALOG with the share type in arg1. SdkMessageHandler
     * switches on these codes, so the values must stay distinct.
     */
    static final int MSG_SHARE_SUCCESS = 1;
    static final int MSG_SHARE_FAILED = 2;
    static final int MSG_SHARE_EXCEPTION = 3;
    static final int MSG_SHARE_TOKEN_ERROR = 4;
    static final int MSG_SHOW_LOGIN_DIALOG = 5;

    /**
     * True while a fastLogin call is running. It is set under the class lock but cleared in
     * fastLogin's finally outside that lock, so volatile makes the reset visible to other threads.
     */
    private static volatile boolean isLoging = false;
    /**
     * Created on first use by getHandler and read only through that method.
     */
    private static Handler mHandler;
    /**
     * The single banner view: the first showBannerView creates and attaches it, and later calls
     * only show or hide it.
     */
    private static AdBanner staBannerView;
    /**
     * Latest dialog from showBannerDialog or showBannerDialogT. A newer call overwrites it, so an
     * earlier dialog is no longer reachable here.
     */
    private static Dialog staBannerDialog;

    /**
     * The SDK counts as initialised once initAPI or initAPIT has stored the Activity; nothing else
     * is checked.
     */
    private static boolean checkIsInit() {
        return Global.gameContext != null;
    }

    /**
     * A Toast needs a thread with a looper. SdkMessageHandler calls this on the main looper, and
     * LoginCallback calls it from ShareAPI's login callbacks.
     */
    static void showToast(String paramString) {
        Toast.makeText(Global.gameContext, paramString, Toast.LENGTH_SHORT).show();
    }

    public static String getOpName() {
        return Utils.getOpName();
    }

    public static void locationByBaidu() {
        LocationUtil.getLocationInfo(1);
    }

    public static void locationByGaode() {
        LocationUtil.getLocationInfo(2);
    }

    /**
     * Uses only the last location the network provider has cached and starts no request, so with
     * no cached fix nothing is sent. getToken here may log in, which blocks the calling thread
     * while it runs.
     */
    public static void locationXY() {
        LocationManager lManager = (LocationManager)Global.gameContext.getSystemService("location");
        Location lLocation = lManager.getLastKnownLocation("network");
        if (lLocation != null) {
            double lat = lLocation.getLatitude();
            double lon = lLocation.getLongitude();
            PlaneBiz pb = new PlaneBiz(Global.gameContext);
            String token = getToken();
            pb.locationXY(token, lat, lon, null);
        }
    }

    /**
     * Runs the share on a new thread without the login check that doShare makes. Results come back
     * through ShareResultCallback, which posts to the main-looper handler for the toast.
     */
    public static void doShareT(final int shareType, final String text) {
        new Thread() {
            public void run() {
                ShareAPI.doShare(Global.gameContext, shareType, text,
                        new ShareResultCallback());
            }
        }.start();
    }

    /**
     * If ShareAPI reports a login for that platform, shares at once on the caller's thread.
     * Otherwise it posts MSG_SHOW_LOGIN_DIALOG with shareType in arg1, so SdkMessageHandler calls
     * doLogin on the main thread. In that branch the text is not passed along, so the caller must
     * call doShare again after login.
     */
    public static void doShare(final int shareType, String text) {
        if (ShareAPI.isLogin(Global.gameContext, shareType)) {
            ShareAPI.doShare(Global.gameContext, shareType, text,
                    new ShareResultCallback());
        } else {
            Message msg = new Message();
            msg.what = MSG_SHOW_LOGIN_DIALOG;
            msg.arg1 = shareType;
            getHandler().sendMessage(msg);
        }
    }

    /**
     * The login outcome is only shown as a toast by LoginCallback; nothing here records it.
     */
    public static void doLogin(int shareType) {
        ShareAPI.doLogin(Global.gameContext, "", shareType,
                new LoginCallback());
    }

    /**
     * Binds the handler to the main looper of Global.gameContext, so messages are handled on the
     * UI thread whatever thread sends them. It needs an init call first, since it reads
     * gameContext.
     */
    static Handler getHandler() {
        if (mHandler == null) {
            mHandler = new SdkMessageHandler(Global.gameContext.getMainLooper());
        }
        return mHandler;
    }

    /**
     * Creates and shows a new ShowInfoDialog on each call. In this package the install listeners
     * call it from their onConfirm.
     */
    public static void showDialog(String text) {
        ShowInfoDialog dialog = new ShowInfoDialog(Global.gameContext, text);
        dialog.show();
    }

    public static void showHalfAdDialogT() {
        SingleAPI.showHalfAdDialogT();
    }

    /**
     * Blocks while AccountBiz logs in and returns its Protocol. It returns null at once when no
     * init has run or another thread is already inside, so concurrent callers do not wait for the
     * running login.
     */
    public static Protocol fastLogin() {
        // The flag is tested and set under one lock, so a login already running turns the others away.
        synchronized (SdkAPI.class) {
            if (isLoging || !checkIsInit())
                return null;
            isLoging = true;
        }
        // The finally clears the flag even if AccountBiz throws; without it, each later call would
        // return null.
        try {
            AccountBiz biz = new AccountBiz(Global.gameContext);
            return biz.fastLogin(null, null);
        } finally {
            isLoging = false;
        }
    }

    /**
     * Non-blocking init: the login runs on a new thread, and "1" is sent to unityObjName when
     * fastLogin returns, whatever its result. The analysis service starts without waiting for the
     * login.
     */
    public static void initAPIT(final Activity paramContext,
                                final int paramInt1, final int paramInt2, final int paramInt3,
                                final String unityObjName) {
        // Global.gameContext is set before PathConfig.init and before the login thread starts,
        // because both read it and fastLogin returns null without it.
        Global.gameContext = paramContext;
        Global.appId = paramInt1;
        Global.gameId = paramInt2;
        Global.type = paramInt3;
        PathConfig.init(Global.gameContext);
        new Thread() {
            public void run() {
                fastLogin();
                if (unityObjName != null )SingleAPI.sendMessageToUnity(unityObjName, "1");
            };
        }.start();
        Intent intent = new Intent(paramContext, AnalysisService.class);
        paramContext.startService(intent);
        Log.d("Unity", "init finish -- " + PathConfig.PATH_DOWNLOAD_APP);
    }

    /**
     * Blocking init: returns "1" only when fastLogin yields a Protocol whose body is not null.
     * Otherwise it returns "0", including when another login is already running and fastLogin
     * returns null.
     */
    public static String initAPI(final Activity paramContext,
                                 final int paramInt1, final int paramInt2) {
        Global.gameContext = paramContext;
        Log.d("Unity", "init start");
        Global.appId =paramInt1 ;
        // gameId takes paramInt1, the same value as appId, and type takes paramInt2; this overload
        // has no separate game id parameter.
        Global.gameId = paramInt1;
        Global.type = paramInt2;
        PathConfig.init(Global.gameContext);
        Intent intent = new Intent(paramContext, AnalysisService.class);
        paramContext.startService(intent);
        Protocol p = fastLogin();
        Log.d("Unity", "init finish --" + PathConfig.PATH_DOWNLOAD_APP);
        if (p != null && p.body != null ) {
            return "1";
        } else {
            return "0";
        }
    }

    public static String getChannelId() {
        return Utils.getChannelId(Global.gameContext);
    }

    /**
     * getToken may run fastLogin first, so this can block for the length of a login.
     * getPuzzlePiecesT does the same work on a new thread.
     */
    public static String getPuzzlePieces() {
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.getPuzzlePieces(token);
    }

    /**
     * The result goes to SingleAPI.sendMessageToUnity from the worker thread. With a null
     * unityObjName the request still runs and its result is dropped.
     */
    public static void getPuzzlePiecesT(final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String data = biz.getPuzzlePieces(token);
                if (unityObjName != null )SingleAPI.sendMessageToUnity(unityObjName, data);
            }

        }.start();
    }

    public static String getLogInit() {
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.getLogInit();
    }

    public static void getLogInitT(final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String data = biz.getLogInit();
                if (unityObjName != null )SingleAPI.sendMessageToUnity(unityObjName, data);
            }

        }.start();
    }

    /**
     * Uses Global.curAccount, else the last stored login record, and returns "" when neither
     * exists. Unlike getToken, it never logs in. Example: no current account but a stored record
     * with uid 42 gives "42".
     */
    public static String getUid() {
        String uid = "";
        Account curAccount = Global.curAccount;
        if (curAccount == null) {
            AccountBiz biz = new AccountBiz(Global.gameContext);
            curAccount = biz.getLastLoginRecord();
        }

        if (curAccount != null) {
            uid = String.valueOf(curAccount.uid);
        }
        return uid;
    }

    /**
     * Returns the token of AccountAPI's current account. When there is none, it runs fastLogin on
     * this thread and looks once more. It returns "" if there is still no account, as when another
     * thread's login is in progress and fastLogin returned null at once.
     */
    public static String getToken() {
        String token = "";
        Account curAccount = AccountAPI.getCurrentAccount();
        if (curAccount != null) {
            token = curAccount.token.value;
        } else {
            fastLogin();
            curAccount = AccountAPI.getCurrentAccount();
            if (curAccount != null) token = curAccount.token.value;
        }
        return token;
    }

    /**
     * The only variant with a Java callback. callBack.finish runs on the worker thread, so any UI
     * work in it must be posted to the UI thread, and a null callBack throws there after the
     * request completes.
     */
    public static void addRankDataJ(final String data,
                                    final CallBack callBack) {
        new Thread() {
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String value = biz.addRankData(token, data);

                callBack.finish(value);
            }
        }.start();
    }

    public static void addRankDataT(final String data,
                                    final String unityObjName) {
        new Thread() {
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String value = biz.addRankData(token, data);
                if (unityObjName != null )SingleAPI.sendMessageToUnity(unityObjName, value);
            }
        }.start();
    }

    public static String addRankData(String data) {
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.addRankData(token, data);
    }

    public static void getActionDataT(final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String data = biz.getActionData();
                if (unityObjName != null )SingleAPI.sendMessageToUnity(unityObjName, data);
            }

        }.start();
    }

    public static String getActionData() {
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.getActionData();
    }

    public static void getRechargeT(final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String data = biz.getRecharge();
                if (unityObjName != null )SingleAPI.sendMessageToUnity(unityObjName, data);
            }

        }.start();
    }

    public static String getRecharge() {
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.getRecharge();
    }

    /**
     * Opens the old ranking page in a web dialog, passing act and score each encrypted by
     * EncryptUtil with the key "hijoy". The score travels under the name "Scroe", so renaming it
     * changes the request parameter.
     */
    public static void oldRank(String act, String score) {
        Log.i("oldRank", score);
        String url = URLConfig.URL_BEAR_OLD_RANK;
        Map<String, String> map = new HashMap<String, String>();
        map.put("isScore", "1");
        map.put("list", EncryptUtil.encrypt(String.valueOf(act), "hijoy"));
        String scoreStr = EncryptUtil.encrypt(String.valueOf(score), "hijoy");
        Log.i("oldRank", scoreStr);

        map.put("Scroe", scoreStr);
        SingleAPI.showWebViewByDialog(url, map);
    }

    public static void getAddRankT(final String data,
                                   final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String exchange = biz.getAddRank(token, data);
                if (unityObjName != null )SingleAPI.sendMessageToUnity(unityObjName, exchange);
            }

        }.start();
    }

    public static String getAddRank(String data) {
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.getAddRank(token, data);
    }

    public static void putMyRewardT(final String numbers,
                                    final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String exchange = biz.putMyReward(token, numbers);
                if (unityObjName != null )SingleAPI.sendMessageToUnity(unityObjName, exchange);
            }

        }.start();
    }

    public static String putMyReward(String numbers) {
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.putMyReward(token, numbers);
    }

    public static void getPacksT(final String packageName,
                                 final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String exchange = biz.getPacks(token, packageName);
                if (unityObjName != null )SingleAPI.sendMessageToUnity(unityObjName, exchange);
            }

        }.start();
    }

    public static void getPacksListT(final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String exchange = biz.getPacksList();
                if (unityObjName != null )SingleAPI.sendMessageToUnity(unityObjName, exchange);
            }

        }.start();
    }

    public static void rechargeGoodsT(final String packageName,
                                      final String fee, final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String exchange = biz.rechargeGoods(token, packageName, fee);
                if (unityObjName != null )SingleAPI.sendMessageToUnity(unityObjName, exchange);
            }
        }.start();
    }

    public static String rechargeGoods(String packageName, String fee) {
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.rechargeGoods(token, packageName, fee);
    }

    public static String getPacksList() {
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.getPacksList();
    }

    public static void birdAdT(final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String exchange = biz.birdAd();
                if (unityObjName != null )SingleAPI.sendMessageToUnity(unityObjName, exchange);
            }

        }.start();
    }

    public static String birdAd() {
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.birdAd();
    }

    public static void shareAppT(final String shareType,
                                 final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String exchange = biz.shareApp(shareType);
                if (unityObjName != null )SingleAPI.sendMessageToUnity(unityObjName, exchange);
            }

        }.start();
    }

    public static String shareApp(String shareType) {
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.shareApp(shareType);
    }

    public static void birdBigAdT(final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String exchange = biz.birdBigAd();
                if (unityObjName != null )SingleAPI.sendMessageToUnity(unityObjName, exchange);
            }

        }.start();
    }

    public static String birdBigAd() {
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.birdBigAd();
    }

    public static void addRechargeLogT(final String description,
                                       final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String exchange = biz.addRechargeLog(token, description);
                if (unityObjName != null )	SingleAPI.sendMessageToUnity(unityObjName, exchange);
            }

        }.start();
    }

    public static String addRechargeLog(String description) {
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.addRechargeLog(token, description);
    }

    public static void getCDKeyT(final String packageName,
                                 final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String exchange = biz.getCDKey(token, packageName);
                if (unityObjName != null )	SingleAPI.sendMessageToUnity(unityObjName, exchange);
            }

        }.start();
    }

    public static String getCDKey(String packageName) {
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.getCDKey(token, packageName);
    }

    public static void getRateT(final String packageName,
                                final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String exchange = biz.getRate(token, packageName);
                if (unityObjName != null )	SingleAPI.sendMessageToUnity(unityObjName, exchange);
            }

        }.start();
    }

    public static String getRate(String packageName) {
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.getRate(token, packageName);
    }

    /**
     * Uses a new Paydxrecord on each call, so no state is kept here between calls.
     */
    public static void sendMessage(String str) {
        Paydxrecord pr = new Paydxrecord();
        pr.SendMessage(str);
    }

    public static boolean isPackageInstalled(String packageName) {
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.isPackageInstalled(packageName);
    }

    /**
     * If packageName is installed, opens its activity className with a VIEW intent on packagePath
     * as formatted by Utils.formatUrl. Otherwise it posts InstallQqBrowserRunnable to the UI
     * thread, whose dialog offers the download. The Activity cast holds because both init methods
     * store an Activity.
     */
    static void openAndInstall(String packageName, String packagePath,
                                      String className) {
        if (isPackageInstalled(packageName)) {
            Intent i = new Intent();
            i.setAction("android.intent.action.VIEW");
            String temp = Utils.formatUrl(packagePath);
            Log.i("debug", temp);
            i.setData(Uri.parse(temp));
            i.setClassName(packageName, className);
            Global.gameContext.startActivity(i);
        } else {
            ((Activity) Global.gameContext)
                    .runOnUiThread(new InstallQqBrowserRunnable());
        }
    }

    /**
     * Returns "1" when SysCaller.isInstall, called with 170 as its third argument, accepts
     * packageName. Otherwise it posts the InstallHeRunnable prompt to the UI thread and returns
     * "0" at once, before the user answers.
     */
    static String openAndInstall(String packageName, String packagePath) {
        if (SysCaller.isInstall(Global.gameContext, packageName, 170)) {
            return "1";
        } else {
            ((Activity) Global.gameContext)
                    .runOnUiThread(new InstallHeRunnable());
            return "0";
        }
    }

    /**
     * Sends openAndInstall's "1" or "0" to unityObjName from a worker thread, while the prompt
     * itself is posted to the UI thread.
     */
    public static void openHeCenterT(final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                String temp = openAndInstall("cn.emagsoftware.gamehall",
                        URLConfig.TELENT_BROWSER_HE_URL);
                if (unityObjName != null )SingleAPI.sendMessageToUnity(unityObjName, temp);
            }

        }.start();
    }

    public static String openHeCenter() {
        return openAndInstall("cn.emagsoftware.gamehall",
                URLConfig.TELENT_BROWSER_HE_URL);
    }

    /**
     * Shows the action page in a web dialog with the token encrypted under the "data" key, the
     * same encoding openCenter uses.
     */
    public static void openQQAction(String token) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("isScore", "1");
        map.put("data", EncryptUtil.encrypt(String.valueOf(token), "hijoy"));
        SingleAPI.showWebViewByDialog(URLConfig.TELENT_BROWSER_ACTION_URL, map);
    }

    /**
     * Sends "1" whether the app was opened or the install prompt was posted, so the value does not
     * tell which happened.
     */
    public static void openQQT(final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                openAndInstall("com.tencent.mtt",
                        URLConfig.TELENT_BROWSER_OPEN_URL,
                        "com.tencent.mtt.MainActivity");
                if (unityObjName != null )SingleAPI.sendMessageToUnity(unityObjName, "1");
            }

        }.start();
    }

    public static void openQQ() {
        openAndInstall("com.tencent.mtt",
                URLConfig.TELENT_BROWSER_OPEN_URL,
                "com.tencent.mtt.MainActivity");
    }

    /**
     * The arguments are reordered for InstallQqRunnable: apkName becomes its download url and
     * packageName its pkgname. Type "2" picks the alternate dialog text.
     */
    public static void downLoadAndInstall(final String packageName,
                                          final String apkName, final String type) {
        ((Activity) Global.gameContext).runOnUiThread(new InstallQqRunnable(
                type, apkName, packageName));
    }

    /**
     * When the store app is installed, opens it with extras that depend on isLowVersion. Older
     * builds get search extras keyed by pkgname, and newer ones get the start-page index with
     * auto_download false. FLAG_ACTIVITY_NEW_TASK is set in both branches. Without the store app,
     * webaddr opens through SingleAPI.showWebView.
     */
    public static void PackageDownload(String pkgname, String webaddr) {
        if (isPackageInstalled("com.qihoo.appstore")) {
            PackageManager packageManager = Global.gameContext
                    .getPackageManager();
            Intent intent = packageManager
                    .getLaunchIntentForPackage("com.qihoo.appstore");
            intent.putExtra("from_out_side_start_type", 1302);
            intent.putExtra("startype", 1302);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isLowVersion()) {
                intent.putExtra("activityKey", "appInfo");
                intent.putExtra("search_content", pkgname);
                intent.putExtra("exit_directly", true);
                Global.gameContext.startActivity(intent);
            } else {
                intent.putExtra("start_activity_index", URLConfig.APP_STORE_INTENT_START_APP_INFO_INDEX);
                intent.putExtra("from_out_side", pkgname);
                intent.putExtra("pkg_name", pkgname);
                intent.putExtra("auto_download", false);
                intent.putExtra("exit_directly", true);
                Global.gameContext.startActivity(intent);
            }
        } else {
            SingleAPI.showWebView(webaddr, null);
        }
    }

    /**
     * Treats the store as new only when its versionCode is at least 199801. A lower code, or a
     * missing package caught as NameNotFoundException, gives true. Example: 199800 gives true and
     * 199801 gives false.
     */
    private static boolean isLowVersion() {
        PackageManager packageManager = Global.gameContext.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo("com.qihoo.appstore", 0);
            int code = packageInfo.versionCode;
            if (code >= 199801) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Passes an empty map, where showBearActivityPage passes null.
     */
    public static void openDialogUrl(String url) {
        SingleAPI.showWebViewByDialog(url, new HashMap<String, String>());
    }

    /**
     * Does nothing before the first showBannerView. Call it on the UI thread, as hideBannerViewT
     * does.
     */
    public static void hideBannerView() {
        if (staBannerView != null) {
            staBannerView.hide();
        }
    }

    /**
     * Posts to the Activity's UI thread, so callers on any thread can use it.
     */
    public static void hideBannerViewT() {
        ((Activity) Global.gameContext).runOnUiThread(new HideBannerRunnable());
    }

    public static void showBannerViewT() {
        ((Activity) Global.gameContext).runOnUiThread(new ShowBannerRunnable());
    }

    /**
     * The first call creates the banner and adds it to the activity's content at WRAP_CONTENT
     * size. Later calls only show that same view, even when given another Activity.
     */
    public static void showBannerView(Activity activity) {
        if (staBannerView != null) {
            staBannerView.show();
        } else {
            staBannerView = new AdBanner(activity);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.addContentView(staBannerView, lp);
        }
    }

    /**
     * Creates the dialog on the UI thread and keeps it for closeBannerDialog. A second call
     * replaces the stored reference, so only the newest dialog can be closed from here.
     */
    public static void showBannerDialogT() {
        ((Activity) Global.gameContext).runOnUiThread(new Runnable() {
            public void run() {
                Dialog dialog = new BannerDialog(Global.gameContext);
                dialog.show();
                staBannerDialog = dialog;
            }
        });
    }

    /**
     * Does what showBannerDialogT does, but on the caller's thread and with the given context.
     */
    public static void showBannerDialog(Context context) {

        Dialog dialog = new BannerDialog(context);
        dialog.show();
        staBannerDialog = dialog;
    }

    /**
     * Only the latest stored dialog is dismissed, and the reference is kept afterwards.
     */
    public static void closeBannerDialog() {
        if (staBannerDialog != null) {
            staBannerDialog.dismiss();
        }
    }

    /**
     * 获得banner缓存目录
     */
    public static String getCacheFilePath() {
        return PathConfig.PATH_BANNER_CACHE;
    }

    /**
     * act goes in plain text under "key", while the token is encrypted with "hijoy" under "data".
     */
    public static void openCenter(String act, String token) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("isScore", "1");
        map.put("key", String.valueOf(act));
        map.put("data", EncryptUtil.encrypt(String.valueOf(token), "hijoy"));
        SingleAPI.showWebViewByDialog(URLConfig.CENTER_ROOT, map);
    }

    /**
     * Dismisses whichever dialog BrowserDialog last stored in its static instance; nothing happens
     * when that is null.
     */
    public static void closeCurrentDialog() {
        if (BrowserDialog.instance != null) {
            BrowserDialog.instance.dismiss();
        }
    }

    public static void showKefu() {
        String url = URLConfig.URL_BEAR_KEFU;
        Map<String, String> map = new HashMap<String, String>();
        SingleAPI.showWebViewByDialog(url, map);
    }

    public static void updateNickNameT(final String nickName,
                                       final String unityObjName) {
        new Thread() {

            @Override
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String exchange = biz.updateNickName(token, nickName);
                if (unityObjName != null )	SingleAPI.sendMessageToUnity(unityObjName, exchange);
            }

        }.start();
    }

    public static String updateNickName(String nickName) {
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.updateNickName(token, nickName);
    }

    /**
     * The only page opener here that checks for init first. It passes a null map where the other
     * openers pass a map.
     */
    public static void showBearActivityPage() {
        if (checkIsInit()) {
            String url = URLConfig.URL_BEAR_ACTIVITY_PAGE;
            SingleAPI.showWebViewByDialog(url, null);
        }
    }

    /**
     * userId is sent in plain text under "list", whereas showBearAction encrypts its uid under the
     * same key.
     */
    public static void showMyDaiJinJuan(String userId) {

        String url = URLConfig.URL_BEAR_MY_DJJ;
        Map<String, String> map = new HashMap<String, String>();
        map.put("list", String.valueOf(userId));
        SingleAPI.showWebViewByDialog(url, map);
    }

    public static void showBearRecharge(String userId) {

        String url = URLConfig.URL_BEAR_RECHARGE_PAGE;
        Map<String, String> map = new HashMap<String, String>();
        map.put("list", String.valueOf(userId));
        SingleAPI.showWebViewByDialog(url, map);
    }

    public static void showBearAction(String id, String uid) {

        String url = URLConfig.URL_BEAR_ACTION;
        Map<String, String> map = new HashMap<String, String>();
        map.put("list", EncryptUtil.encrypt(String.valueOf(uid), "hijoy"));
        map.put("typeId", String.valueOf(id));
        SingleAPI.showWebViewByDialog(url, map);
    }

    /**
     * 获取当前activity截图
     */
    public static String takeScreenShot(Activity activity) {
        //View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        // The decor view covers the whole window, including the status bar area, which the
        // overload below crops off.
        return takeScreenShot(activity, view);
    }

    /**
     * 对指定View截图
     */
    public static String takeScreenShot(Activity activity, View view) {
        // Stays "" unless the PNG is written and the stream closed.
        String path = "";
        String cacheDir = PathConfig.PATH_BANNER_CACHE;
        File cacheDirFile = new File(cacheDir,"screenshot.png");
        // Removes any earlier screenshot, so each call writes a fresh file at the same fixed path.
        if (cacheDirFile.exists()) {
            cacheDirFile.delete();
        }
        if (!cacheDirFile.getParentFile().exists()) {
            // mkdir creates only the last directory level, so the cache directory's own parent
            // must already exist.
            cacheDirFile.getParentFile().mkdir();
        }
        // 设置是否可以进行绘图缓存
        view.setDrawingCacheEnabled(true);
        // 如果绘图缓存无法，强制构建绘图缓存
        view.buildDrawingCache();
        // 返回这个缓存视图
        Bitmap bitmap = view.getDrawingCache();
        // 获取状态栏高度
        Rect frame = new Rect();
        // 测量屏幕宽和高
        view.getWindowVisibleDisplayFrame(frame);
        // frame.top is used as the height of the strip cropped from the top. The crop takes the
        // display's width and height, not the view's, so the drawing cache must be at least that
        // large or createBitmap throws. Example: top 48 on a 1080x1920 display keeps rows 48 to
        // 1919, giving a 1080x1872 image.
        int statusHeight = frame.top;
        Log.i("TAG", "" + statusHeight);
        // 根据坐标点和需要的宽和高创建bitmap
        bitmap = Bitmap.createBitmap(bitmap, 0, statusHeight, activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight() - statusHeight);
        // 销毁缓存信息
        view.destroyDrawingCache();
        // Any exception while writing is printed and swallowed, which leaves path as "".
        try {
            FileOutputStream fos = new FileOutputStream(cacheDirFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            path = cacheDirFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Result sink for addRankDataJ; finish receives the PlaneBiz string on the worker thread.
     */
    public interface CallBack {
        void finish(String value);
    }

}
