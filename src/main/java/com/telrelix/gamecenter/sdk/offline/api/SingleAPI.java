/*
 * Static entry points that Unity calls to drive the offline game SDK: login, score upload, rank
 * and profile queries, web pages, ad dialogs and the gamebox app. initAPI must run first, because
 * it stores the game Activity in Global.gameContext, and most methods return early through
 * checkIsInit until then. Results go back either as return values or as a JSON string
 * {"status":..,"data":..} built by getJsonString and sent with UnitySendMessage to the "SDKLinkUI"
 * object. Some network work runs on new threads, while score upload and the rank, plan and user
 * queries block the calling thread. The receiver field, the dialog field and the Global fields are
 * static state shared across calls.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;

import com.telrelix.gamecenter.sdk.offline.DialogActivitys;
import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.biz.GameLogBiz;
import com.telrelix.gamecenter.sdk.offline.biz.PlaneBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ScoreBiz;
import com.telrelix.gamecenter.sdk.offline.biz.TaskBiz;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.listener.InitAdCallback;
import com.telrelix.gamecenter.sdk.offline.listener.SDKCallback;
import com.telrelix.gamecenter.sdk.offline.listener.onSelectedListener;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.App;
import com.telrelix.gamecenter.sdk.offline.models.EnergyTask;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.models.Token;
import com.telrelix.gamecenter.sdk.offline.net.AppNet;
import com.telrelix.gamecenter.sdk.offline.receiver.PackageStatusReceiver;
import com.telrelix.gamecenter.sdk.offline.service.AnalysisService;
import com.telrelix.gamecenter.sdk.offline.service.CheckUpdateService;
import com.telrelix.gamecenter.sdk.offline.ui.adDialog.AdWebDialog;
import com.telrelix.gamecenter.sdk.offline.ui.adDialog.InitAdDialog;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserActivity;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.EnergyTaskDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.msgDialog.ChoiceDialog;
import com.telrelix.gamecenter.sdk.offline.ui.listener.onShowEnergyListener;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sdk的api接口，unity端使用。
 */
public class SingleAPI {

	/** 网络错误 */
	public final static int STATUS_NET_ERROR = -1;
	/** 未登录状态 */
	public final static int STATUS_NOT_LOGIN = -2;
	/** 其他 状态 */
    public final static int STATUS_OTHER = -3;
	/** 成功 */
	public final static int STATUS_SUCCESS = 1;

	/** 获取到接口返回结果后，回调给unity方法名 */
    public final static String CALL_BACK_COMMIT_SCORE_NAME = "commitScoreCallback";
    public final static String CALL_BACK_ON_CLICK_AD = "StartPromotActivity";
    public final static String CALL_BACK_QUICK_GET_AWARD = "AddItem";
    
	/** unity调用 获取到接口返回结果时，携带的数据 */
	public final static String PARAM_STATUS = "status";
	/**
	 * Under this key, getJsonString stores either a parsed JSON object or, when parsing fails, the
	 * raw string.
	 */
	public final static String PARAM_DATA = "data";

	private static final SparseArray<SingleAPI> listeners = new SparseArray<SingleAPI>();

	/** 匿名登录 */
	public static Protocol fastLogin() {
		// Returns null before initAPI and does not start any login. Otherwise it runs on the
		// caller's thread: initAPI calls it from a new thread, while uploadScore calls it inline.
		if(!checkIsInit()){
			return null;
		}
		AccountBiz biz = new AccountBiz(Global.gameContext);
		return biz.fastLogin(null, null);
	}

	/**
	 * 提交成绩
	 * @param score 成绩
	 * @param extra 额外提交的数据
	 * @param shareContent 分享内容
	 * @param consume 消耗
	 */
	public static void commitScore(int score ,String extra,String shareContent ,int warId,int type ,int consume) {
		// Forwards to uploadScore, which makes the request on the caller's thread and reports the
		// outcome to Unity through sendCommitResult.
		uploadScore(score, extra ,   warId ,   type , shareContent,consume);
	}
	
	/**
	 * 提交成绩
	 * @param score 成绩
	 * @param consume 消耗
	 */
	public static void commitScore(int score  ,int consume) {
		// Fills the optional arguments with null for extra and shareContent and with -1 for warId
		// and type.
		commitScore(score, null,null, -1, -1, consume);
	}
	
	/**
	 * When an account with a token exists, the json goes to consumeCoin on the caller's thread.
	 * When no account exists, only a background quickReg starts and this json is not sent, so the
	 * caller has to repeat the call once registration is done.
	 */
	public static void commitConsumeScore(String json) {
		if(checkIsInit()){
			Account account = AccountAPI.getCurrentAccount();
			if(account!=null){
				Token token = account.token;
				
				if(token!=null){
					ScoreBiz biz=new ScoreBiz(Global.gameContext);
					biz.consumeCoin(token, json);
				}
			}else{
				new Thread() {
					@Override
					public void run() {
						new AccountBiz(Global.gameContext).quickReg();
					}
				}.start();
			}
		}

	}
	
	/** 获取到提交积分的结果后，通过此方法返回 */
	public static void sendCommitResult(int status, String jsonData) {
		// Reaches Unity's commitScoreCallback, for example as {"status":1,"data":{...}} after a
		// successful upload.
		sendMessageToUnity(CALL_BACK_COMMIT_SCORE_NAME, getJsonString(status, jsonData));
	}


	/**
	 * A null app is ignored. Google Play is used only when all three conditions hold: the app is a
	 * market download, Play is present and googlePlayUrl is set. In every other case downUrl opens
	 * in a browser.
	 */
	static void downloadApp(Context context, App app) {
		if (app != null) {

			if (app.downType == App.DOWNLOAD_TYPE_FROM_MARKET && SysCaller.hasGooglePlay(context) && app.googlePlayUrl != null) {
				Tools.openGooglePlay(context, app.googlePlayUrl);
			} else
				SysCaller.callWebBrowser(context, app.downUrl);
		}
	}

	
	/** 下载游戏盒子 */
	public static void downloadGamebox() {
		if(!checkIsInit()){
			return;
		}
		// The cache is read with Global.appId as the key. The fallback below fetches the gamebox
		// entry and caches it under GAMEBOX_APP_ID.
		App app = Global.apps.get(Global.appId);
		if (app != null) {
			downloadApp(Global.gameContext, app);
		} else {
			// The lookup runs off the calling thread. If it returns null, nothing is opened and no
			// callback is made.
			new Thread() {
				@Override
				public void run() {
					AppNet appNet = new AppNet(Global.gameContext);
					App app = appNet.getAppInfo(Global.GAMEBOX_APP_ID);
					if (app != null) {
						Global.apps.put(Global.GAMEBOX_APP_ID, app);
						downloadApp(Global.gameContext, app);
					}
				}
			}.start();
		}
	}

	/**
	 * Returns at once if the gamebox is already installed. Otherwise it always fetches fresh app
	 * info and keeps it in Global.gameboxApp, not in Global.apps. After the store or browser
	 * opens, actions[0] is sent as a click event, and an empty varargs array sends none.
	 * showGamebox calls this with one element, which is its own actions[1].
	 */
	public static void downloadGamebox(final int... actions) {
		
		if(!checkIsInit()){
			return;
		}
		final Context context = Global.gameContext;
		boolean isInstall = SingleAPI.isInstallGamebox();
		if (isInstall) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				AppNet appNet = new AppNet(context);
				App app = appNet.getAppInfo(Global.GAMEBOX_APP_ID);
				if (app != null) {
					Global.gameboxApp = app;
					// "com.android.vending" is the Google Play Store package. Its presence is
					// checked here instead of calling SysCaller.hasGooglePlay.
					boolean hasGooglePlay = Utils.getPackage(context, "com.android.vending");
					if (hasGooglePlay && Utils.checkisGooglePlayUrl(Global.gameboxApp.googlePlayUrl)) {
						Utils.openGooglePlay(context, Global.gameboxApp.googlePlayUrl);
						if (actions != null && actions.length > 0)
							Event.sendGameClickEvent(actions[0]);
					} else {
						SysCaller.callWebBrowser(context, app.downUrl);
						if (actions != null && actions.length > 0)
							Event.sendGameClickEvent(actions[0]);

					}

				}
			}
		}.start();

	}

	/**
	 * 退出
	 */
	public static void finalizeAPI() {
		// Tears down what initAPI and showEnergyDialog started: the package receiver, both
		// services and the logged-in account. Global.gameContext is not cleared, so checkIsInit
		// still passes afterwards.
		if(checkIsInit()){
			if (Global.gameContext != null) {
				if (receiver != null) {
					try {
						// unregisterReceiver throws when the receiver is not registered, so the
						// failure is only logged and the services still get stopped.
						Global.gameContext.unregisterReceiver(receiver);
					} catch (Exception e) {
						Log.printStackTrace(e);
					}
				}
				Global.gameContext.stopService(new Intent(Global.gameContext, AnalysisService.class));

				Global.gameContext.stopService(new Intent(Global.gameContext, CheckUpdateService.class));

				AccountAPI.logout(Global.gameContext);

			}
		}
 
	}
	
	public static String getCurrentAccountJson() {
		return AccountAPI.getCurrentAccountJson();
	}

	/**
	 * "Initialized" means only that Global.gameContext is non-null. initAPI sets it, and nothing
	 * in this class resets it.
	 */
	private static boolean checkIsInit() {
		return Global.gameContext != null;
	}
	/**
	 * Created once by showEnergyDialog and unregistered in finalizeAPI. The reference is kept
	 * afterwards, so showEnergyDialog does not register it again.
	 */
	private static PackageStatusReceiver receiver = null;

	/**
	 * Example: status 1 with "{\"rank\":[]}" gives {"status":1,"data":{"rank":[]}}. Status -1 with
	 * "net error" fails to parse, so the string itself becomes the data: {"status":-1,"data":"net
	 * error"}. An empty string is also stored as a plain string.
	 */
	public static String getJsonString(int status, String jsonData) {

		JSONObject json = new JSONObject();
		JSONObject data = null;
		try {

			try {
				data = new JSONObject(jsonData);
			} catch (Exception e) {
				Log.printStackTrace(e);
			}
			json.put(PARAM_STATUS, status);
			if (data == null) {
				json.put(PARAM_DATA, jsonData);
			} else {
				json.put(PARAM_DATA, data);
			}

		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return json.toString();
	}

	/** 发送游戏log */
	public static boolean sendLog(String msg) {
		// Has no init check and runs on the caller's thread.
		GameLogBiz biz = new GameLogBiz(Global.gameContext);
		return biz.sendLog(msg);

	}
	
 
	private static void log(String msg) {
		Log.i("Unity", msg);
	}

	/** 与unity交互 */
	public static void sendMessageToUnity(final String methodName, final String message) {
		log("send msg to " + methodName+" and message is "+message);
		try {
			// Unity delivers the message to the method named methodName on the GameObject
			// "SDKLinkUI". Failures are logged and are not passed back to the caller.
			UnityPlayer.UnitySendMessage("SDKLinkUI", methodName, message);
			log("send finish ");
		} catch (Exception e) {
			log("send error "+e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Call this before any other method. The same id is stored as both appId and gameId. Login
	 * finishes asynchronously, so a call made right after init can still find no current account.
	 */
	public static void initAPI(Activity activity, int appId, int type) {
		Global.gameContext = activity;
		Global.appId = appId;
		Global.gameId = appId;
		Global.type = type;

			new Thread() {

				@Override
				public void run() {
					fastLogin();
				}

			}.start();
		// the service that finalizeAPI stops: it checks the app info for a newer version
		Intent update = new Intent(activity, CheckUpdateService.class);
		// PARAM_TYPE selects what CheckUpdateService does. The invite dialog and the
		// upload-success notice start the same service with other types.
		update.putExtra(CheckUpdateService.PARAM_TYPE, CheckUpdateService.TYPE_UPDATE);
		activity.startService(update);

	 
	}

	/**
	 * 设置通知回调
	 * @param callback
	 */
	public static void registerCallback(SDKCallback callback) {
		// Holds a single callback, so a later registration replaces the earlier one.
		Global.sdkCallback = callback;
	}

	/**
	 * 获取飞机数据
	 * @param jsonData 要返回的unity方法名
	 * @return String
	 */
	public static String getPlanData(String jsonData)  {
		// Has no init check and runs on the caller's thread. On success the raw server result goes
		// to Unity unwrapped. Failures are wrapped by getJsonString. When jsonData is null,
		// nothing is sent and only the return value carries the result.
		String result = "";
		Account account = AccountAPI.getCurrentAccount();
		if(account!=null){
			Token token = account.token;
			
			String token_value = token.value;
			
			PlaneBiz biz = new PlaneBiz(Global.gameContext);
			result =  biz.getPlanData(token_value);
			// An empty or null result is reported as STATUS_OTHER with empty data. The method
			// still returns that null or empty value.
			if(result==null||"".equals(result)){
				if(jsonData!=null){
					sendMessageToUnity(jsonData,   getJsonString(STATUS_OTHER, ""));  
				}
			}else if(jsonData!=null){
				sendMessageToUnity(jsonData,   result);
			}
			 
		}else{
			// No account: STATUS_OTHER with an empty message, unless the device is offline, in
			// which case Unity gets {"status":-1,"data":"net error"}.
			String message = "";
			int statusError = STATUS_OTHER;
			if(!SysCaller.isNetWorking(Global.gameContext)){
				statusError = STATUS_NET_ERROR;
				message="net error";
			}
			if(jsonData!=null){
				sendMessageToUnity(jsonData,   getJsonString(statusError, message));
			}
			
		}
		return result;
	
	}

	/**
	 * 获取用户信息
	 * @param json 要返回的unity方法名
	 * @return String
	 */
	public static String getUserInfo(String json) {
		// Follows the same flow as getPlanData, using PlaneBiz.getUserInfo: a raw result on
		// success and a wrapped status on failure.
		String result = "";
		Account account = AccountAPI.getCurrentAccount();
		if(account!=null){
			Token token = account.token;
   
			String token_value = token.value;
		
			PlaneBiz biz = new PlaneBiz(Global.gameContext);
			result =  biz.getUserInfo(token_value);
			if(result==null||"".equals(result)){
				if(json!=null){
					sendMessageToUnity(json,   getJsonString(STATUS_OTHER, ""));  
				}
			}else if(json!=null){
				sendMessageToUnity(json,   result);
			}
		}else{
			String message = "";
			int statusError = STATUS_OTHER;
			if(!SysCaller.isNetWorking(Global.gameContext)){
				statusError = STATUS_NET_ERROR;
				message="net error";
			}
			if(json!=null){
				sendMessageToUnity(json,   getJsonString(statusError, message));
			}
		}
		return result;
	
	}

	/** 获取游戏日志初始数据 */
	public static String getLogInit() {
	 
		// Has no init check and runs on the caller's thread.
		GameLogBiz biz = new GameLogBiz(Global.gameContext);
		return biz.getLogInit();

	}

	/** 通过服务启动游戏邀请提示 */
	public static void showInviteGameDialog(Context context) {
		// A null context falls back to the game Activity. CheckUpdateService then runs in its
		// invite-dialog mode.
		if(checkIsInit()){
			if (context == null) {
				context = Global.gameContext;
			}
	
			Intent intent = new Intent(context, CheckUpdateService.class);
			intent.putExtra(CheckUpdateService.PARAM_TYPE, CheckUpdateService.TYPE_INVITE_DIALOG);
			context.startService(intent);
		}
	}

	public static void openGamebox() {
		if(checkIsInit()){
			SysCaller.openApp(Global.GAMEBOX_PKG_NAME, Global.gameContext);
		}
	}

	/** 分享当前分数 */
	public static void showSharePage(int gameScore) {
		if(checkIsInit()){
			HashMap<String, String> data = new HashMap<String, String>();
			// The score travels as a string in the "score" page parameter of a full-screen browser
			// page.
			data.put("score", String.valueOf(gameScore));
			showWebView(URLConfig.URL_SHARE_PAGE, data);
		}
	}

	/**
	 * When nobody is logged in, the log is written with an empty token. The server's reply is only
	 * logged.
	 */
	public static void sendLog(int log) {
		Account account = AccountAPI.getCurrentAccount();
		String token_value = "";
		if(account!=null){
			Token token = account.token;
			token_value = token.value;
		}
	
		PlaneBiz biz = new PlaneBiz(Global.gameContext);
		String result =  biz.writePlaneLog(token_value, log);
		log(result);
	}


	/**
	 * Uses the account's province, or 0 when nobody is logged in, as the provinceId for the
	 * overload below.
	 */
	public static String getRankData(int type, int page, String json) {
		String result = "";
		if(!checkIsInit()){
			return result;
		}
		Account account = AccountAPI.getCurrentAccount(); // 获取当前账号
		int provinceId = 0;
		if (account != null) {
			provinceId = account.province;
		}
		result = getRankData(provinceId, type, page, json);
		return result;
	}

	/**
	 * Reports one of four outcomes. If no account exists, a background fastLogin starts and Unity
	 * gets "not login" (-2), or "net error" (-1) when offline, so a later call can succeed. If the
	 * server answers with head.status > 0, Unity gets status 1 and the parsed head.msg.
	 */
	public static String getRankData(int provinceId, int type, int page, String json) {

		String result ="";
		if(!checkIsInit()){
			return result;
		}

		ScoreBiz biz = new ScoreBiz(Global.gameContext);

		
		Account account = AccountAPI.getCurrentAccount(); // 获取当前账号
		int status = STATUS_NET_ERROR;
		String msg = "net error";
		if (account == null) {
			// 未登录时后台登录，结果稍后回调
			new Thread() {
				@Override
				public void run() {
					new AccountBiz(Global.gameContext).fastLogin(null, null);  
				}

			}.start();

			if (SysCaller.isNetWorking(Global.gameContext)) {
				status = STATUS_NOT_LOGIN;
				msg = "not login";
			}
			if(json!=null){
				sendMessageToUnity(json,   getJsonString(status, msg));
			}
		}else{
			// Blocks the caller's thread until the server answers.
			ProtocolHead head =  biz.getRankData(account.token, provinceId, type, page);
			if (head != null && head.status > 0) {
				status = STATUS_SUCCESS;
				msg = head.msg;
			} else if (SysCaller.isNetWorking(Global.gameContext)) {
				status = STATUS_NOT_LOGIN;
				msg = "not login";
			}
			if (head != null) {
				try {
					// Only logs the rank array length for debugging. A parse failure is logged and
					// changes nothing.
					JSONObject obj = new JSONObject(head.msg);
					JSONArray array = obj.getJSONArray("rank");
					Log.e("debug","length "+array.length());
				} catch (JSONException e) {
					Log.printStackTrace(e);
				}
			}
			
			if(json!=null){
				sendMessageToUnity(json,   getJsonString(status, msg));
			}else{
				// With no Unity method to call back, the wrapped string is built only for the
				// debug log, and nothing reaches Unity.
				String s = getJsonString(status, msg);
				try {
					JSONObject obj = new JSONObject(s);
					JSONObject msgObj = obj.getJSONObject("data");
					JSONArray array = msgObj.getJSONArray("rank");
					
					Log.e("debug","length "+array.length());
				} catch (JSONException e) {
					Log.printStackTrace(e);
				}
			}
		
			// Returns the raw head.msg whatever the status was, and an empty string when no answer
			// arrived.
			if (head != null) {
				result = head.msg;
			}
		}

		return result;
	}

	/** 显示排行榜 */
	public static void showRankPage() {
		if(checkIsInit()){
			// Opens the same URL and title as viewScoreDetail, not full screen.
			String title = Res.getString(Global.gameContext, "web_title_rank");
			Bundle args = new Bundle();

			args.putString("home_page_title", title);
			showWebViewNotFullScreen(URLConfig.VIEW_SCORE_URL, null, args);
		}
	}

	/** 排行榜查看战绩 */
	public static void viewScoreDetail() {
		if(checkIsInit()){
		String title = Res.getString(Global.gameContext, "web_title_rank");
		Bundle args = new Bundle();
		args.putString("home_page_title", title);
		showWebViewNotFullScreen(URLConfig.VIEW_SCORE_URL, null, args);
		}

	}

	/** 显示奖品页面，参数type */
	public static void showAwardPage(int type) {
		if(!checkIsInit())
			return;
		String title = Res.getString(Global.gameContext, "web_title_prize");
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("type", String.valueOf(type));
		Bundle args = new Bundle();
		args.putString("home_page_title", title);
		// The type reaches the page as the "type" parameter.
		showWebViewNotFullScreen(URLConfig.WIEW_PRIZE_URL, data, args);
	}

	/** 显示上传自定义头像页面(webview) */
	public static void uploadAvatarFromWeb() {
		if(checkIsInit()){
			HashMap<String, String> data = new HashMap<String, String>();
			// An empty map adds no parameter extras in openUrl.
			showWebView(URLConfig.URL_SHOW_SELECT_AVATAR, data);
		}
	}

	public static void showPersonalPage() {
		uploadAvatarFromWeb();
	}

	/**
	 * The body is empty, so this call has no effect.
	 */
	public static void enterCommunity() {

	}

	/**
	 * Returns null before initAPI, and then nothing is sent to Unity. Once initialized, it calls
	 * sendCommitResult once whatever the outcome. When result is null, that message is
	 * STATUS_OTHER with an empty message.
	 */
	public static ProtocolHead uploadScore(int score, String share, int type, int warId, String shareContent,int consume) {
		ProtocolHead result = null;

		if (!checkIsInit()) {
			return result;
		}
		ScoreBiz biz = new ScoreBiz(Global.gameContext);
		
		int status = STATUS_OTHER;
		String msg = "";

		Account account = AccountAPI.getCurrentAccount(); // 获取当前账号
		// fastLogin() runs synchronously here, so the account it logs in is read again and its
		// token goes with the score.
		if (account == null) {
			fastLogin();
			account = AccountAPI.getCurrentAccount();
		}
		Token token = null;
		if (account != null) {
			token = account.token;
		}
		// The token can still be null when the inline login failed. The upload is attempted
		// anyway.
		result = biz.uploadScore(token, share, score,  shareContent, type, warId, consume);

		if (result != null) {
			if (result.status > 0) {
				status = STATUS_SUCCESS;
				msg = result.msg;
				if (msg != null) {

					try {
						// On success the server message is expected to look like
						// {"msg":["title","text",...]}. With at least two entries,
						// CheckUpdateService shows them together with the score. Fewer entries
						// show nothing. A parse failure is logged and the status stays success.
						JSONObject obj = new JSONObject(msg);
						JSONArray array = obj.getJSONArray("msg");

						if (array != null && array.length() >= 2) {
							String title = array.getString(0);
							String msgStr = array.getString(1);
							Bundle data = new Bundle();
							data.putString("title", title);
							data.putString("msg", msgStr);
							data.putInt("score", score);
							data.putInt(CheckUpdateService.PARAM_TYPE, CheckUpdateService.TYPE_UPLOAD_SUCCESS);
							Intent intent = new Intent(Global.gameContext, CheckUpdateService.class);
							intent.putExtras(data);
							Global.gameContext.startService(intent);
						}
					} catch (JSONException e) {
						Log.printStackTrace(e);
					}
				}

			} else {
				// A failure with no account becomes STATUS_NOT_LOGIN and starts another inline
				// login. A failure while offline becomes NET_ERROR. Any other failure stays
				// STATUS_OTHER with an empty message.
				if (AccountAPI.getCurrentAccount() == null) {// 未登录

					status = STATUS_NOT_LOGIN;
					msg = "not login";
					fastLogin();
				} else if (!SysCaller.isNetWorking(Global.gameContext)) {
					status = STATUS_NET_ERROR;
					msg = "net error";
				}
			}
		}

		sendCommitResult(status, msg);

		return result;
	}

	/**
	 * Only the first Bundle is used. The page opens full screen.
	 */
	public static void showWebView(String url, HashMap<String, String> data,
			Bundle... args) {
		Bundle arg = null;
		if(args!=null&&args.length>0){
			arg = args[0];
		}
		openUrl(url, data,arg, true);

	}
	public static void showWebViewNotFullScreen(String url, HashMap<String, String> data,
			Bundle args) {
		 
		openUrl(url, data,args, false);

	}

	/**
	 * Shows the page in a BrowserDialog over the game instead of a separate activity.
	 */
	public static void showWebViewByDialog(String url, Map<String, String> data,
			Bundle... args) {
		Bundle arg = null;
		if(args!=null&&args.length>0){
			arg = args[0];
		}
		openUrlWithDialog(url, data,arg  );

	}
	
	/**
	 * Parameters travel as two parallel lists, param_key and param_values, so index i of one
	 * matches index i of the other. Entries with a null key or value are dropped.
	 */
	private static void openUrl(String url, HashMap<String, String> data, Bundle args, boolean fullScreen) {
		final Context context = Global.gameContext;

		Intent intent = new Intent(context, BrowserActivity.class);
		
		if(fullScreen){
			intent.putExtra("screen", "full_screen");
		}

		if (data != null && !data.isEmpty()) {
			ArrayList<String> key = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			String name = null;
			String value = null;
			Iterator<String> iterator = data.keySet().iterator();
			if (iterator != null) {
				while (iterator.hasNext()) {
					try {
						name = iterator.next();
						value = data.get(name);
						if (name != null && value != null) {
							key.add(name);
							values.add(value);
						}
					} catch (Exception e) {
						Log.e("debug", e.toString());
					}
				}
			}

			if (key.size() > 0 && values.size() > 0) {
				intent.putStringArrayListExtra("param_key", key);
				intent.putStringArrayListExtra("param_values", values);
			}

		}
		intent.putExtra("home_page_url", url);
		if (args != null) {
			// args are merged last, so a "home_page_url" entry in the Bundle overrides the url
			// argument.
			intent.putExtras(args);
		}
	 
		// Started from Global.gameContext, which initAPI sets to an Activity.
		context.startActivity(intent);

	}

	private static void openUrlWithDialog(String url, Map<String, String> data, Bundle args) {
		final Context context = Global.gameContext;

		// This intent has no component. It only carries the same extras into BrowserDialog.
		final Intent intent = new Intent();

		if (data != null && !data.isEmpty()) {
			ArrayList<String> key = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			String name = null;
			String value = null;
			Iterator<String> iterator = data.keySet().iterator();
			if (iterator != null) {
				while (iterator.hasNext()) {
					try {
						name = iterator.next();
						value = data.get(name);
						if (name != null && value != null) {
							key.add(name);
							values.add(value);
						}
					} catch (Exception e) {
						Log.e("debug", e.toString());
					}
				}
			}

			if (key.size() > 0 && values.size() > 0) {
				intent.putStringArrayListExtra("param_key", key);
				intent.putStringArrayListExtra("param_values", values);
			}

		}
		intent.putExtra("home_page_url", url);
		if (args != null) {
			intent.putExtras(args);
		}

		// The dialog is built on the UI thread, so this method can be called from any thread. If
		// the context is not an Activity, nothing is shown.
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public  void run() {
					new BrowserDialog(context, intent).show();
				}
			});

		}
	}

	/**
	 * The listener gets picLoadError or hasNoTask when those cases occur. When nobody is logged
	 * in, the listener is never called.
	 */
	public static void showEnergyDialog(final onShowEnergyListener listener) {
		if(!checkIsInit()){
			return;
		}
		// the installs that complete a task come through this receiver
		if (receiver == null) {
			receiver = new PackageStatusReceiver();
			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			filter.addDataScheme("package");
			Global.gameContext.registerReceiver(receiver, filter);
		}
		new Thread() {

			@Override
			public void run() {
				Account account = AccountAPI.getCurrentAccount();
				if (account != null) {
					TaskBiz biz = new TaskBiz(Global.gameContext);
					EnergyTask task = biz.getTask(account.token.value);
					
					if(task!=null){
						// The screenshot is used when present, and the app icon when the
						// screenshot is null or empty.
						String picUrl = (task.app.screenShot == null || "".equals(task.app.screenShot))?task.app.iconUrl:task.app.screenShot;
						ImageDownloader downloader = new ImageDownloader(Global.gameContext);
						if(downloader.getAdPic(picUrl)!= null){
							// The dialog is created on this worker thread, which therefore needs
							// its own Looper. loop() blocks, so the thread stays alive while the
							// dialog runs. Each call starts a fresh thread, so prepare() is never
							// repeated on the same thread.
							Looper.prepare();
							EnergyTaskDialog dialog = new EnergyTaskDialog(Global.gameContext, task,listener);
							dialog.show();
							Looper.loop();
						}else{
							if(listener!=null)
							listener.picLoadError();
						}
					}else{
						//能量任务为null
						if(listener!=null)
							listener.hasNoTask();
					}
				}
			}

		}.start();

	}
	
	/** 显示奖品活动页 */
	public static void showActivityPage() {
		if(checkIsInit()){
			String title = Res.getString(Global.gameContext, "web_title_prize");
			Bundle args = new Bundle();
			args.putString("home_page_title", title);
			// Opens the same URL and title as showAwardPage, without a type parameter.
			showWebViewNotFullScreen(URLConfig.WIEW_PRIZE_URL, null, args);
		}
	}

	/** 查看活动页面 */
	public static void showPlaneActivityPage() {
		if(checkIsInit()){
			showWebView(URLConfig.URL_ACTIVITY_PAGE, null);
		}
	}

	/**
	 * 查看活动详情
	 * @param type
	 * (活动id)
	 */
	public static void showPlaneActivityDetailPage(int type) {
		if(checkIsInit()){
			String typeStr = String.valueOf(type);

			HashMap<String, String> data = new HashMap<String, String>();
			data.put("type", typeStr);
			// The activity id reaches the page as the "type" parameter.
			showWebView(URLConfig.URL_ACTIVITY_DETAIL_PAGE, data);
		}
	}
	
	/**
	 * Has no init check. The cast turns the varargs into an array holding one null Bundle, so no
	 * extra arguments are added.
	 */
	public static void showAwardDetailPage(int type) {

		String typeStr = String.valueOf(type);

		HashMap<String, String> data = new HashMap<String, String>();
		data.put("type", typeStr);
		showWebView(URLConfig.URL_AWARD_DETAIL_PAGE, data,(Bundle)null);

	}
 
	/**
	 * Casts the game context to Activity. The dialog is kept in the static field and shown only
	 * when its data loads. A load error shows nothing.
	 */
	public static void showHalfAdDialogT(){
		if(Global.gameContext!=null){
			 
			((Activity)Global.gameContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialog = new InitAdDialog(Global.gameContext,false,null);
			        
			        dialog.init(new InitAdDialog.OnDataLoadListener() {
						
						@Override
						public void onFinish() {
							dialog.show();					
						}
						
						@Override
						public void onError() {
							
						}
					});
				}
			});
			
		}
	}
	
	public static void showAdDialog(){
		if(!checkIsInit()){
			return;
		}
		showAdDialog(Global.gameContext, null);
	}
	
	/**
	 * Shared by showHalfAdDialogT, showHalfAdDialog(Context, InitAdCallback) and hideHalfDialog.
	 * Each show replaces the reference, so hideHalfDialog dismisses only the most recent dialog.
	 */
	static InitAdDialog dialog = null;
	
	/**
	 * Shows at once, without calling init. The dialog sits in a local variable, so hideHalfDialog
	 * cannot dismiss it.
	 */
	public static void showAdDialog(Context context, InitAdCallback callback){
		InitAdDialog dialog = new InitAdDialog(context,callback);
		dialog.show();
	}
	
	/**
	 * Has no init check. Does nothing once hideHalfDialog has cleared InitAdDialog.needShow.
	 */
	public static void showHalfAdDialog(){
		if(InitAdDialog.needShow){
			Intent intent = new Intent(Global.gameContext, DialogActivitys.class);
			intent.putExtra(DialogActivitys.PARAM_ACTION, DialogActivitys.ACTION_AD_DIALOG);
			Global.gameContext.startActivity(intent);
		}
	}
	public static InitAdDialog showHalfAdDialog(Context context){
		return showHalfAdDialog(context,null);
		
	}
	
	/**
	 * Returns before the dialog is visible. It appears in onFinish, and only if loading succeeds.
	 */
	public static InitAdDialog showHalfAdDialog(Context context, InitAdCallback callback){
		dialog = new InitAdDialog(context,false,callback);

        dialog.init(new InitAdDialog.OnDataLoadListener() {
			
			@Override
			public void onFinish() {
				dialog.show();				
			}

			@Override
			public void onError() {
				
			}
		});
        
        return dialog;
	}
	
	public static void hideHalfDialog(){
		// Clearing needShow stops later showHalfAdDialog() calls from starting DialogActivitys.
		InitAdDialog.needShow = false;
		if(dialog!=null){
			dialog.dismiss();
			dialog = null;
		}
	}
 
	/**
	 * Example with actions {5, 7}: if the gamebox is installed, it opens and event 5 is sent. If
	 * not, downloadGamebox(7) sends 7 after the store or browser opens. With a single action and
	 * no install, the no-argument download runs and no event is sent.
	 */
	public static void showGamebox(Bundle args, int... actions) {
		if(!checkIsInit()){
			return;
		}
		// A cached Global.gameboxApp supplies the package name. Without it, the constant
		// GAMEBOX_PKG_NAME is used.
		App app = Global.gameboxApp;

		Context context = Global.gameContext;

		if (app != null) {

			boolean isInstall = SysCaller.isInstall(context, app.pkgName);
			if (isInstall) {
				if (args == null) {
					SysCaller.openApp(app.pkgName, context);
				} else {
					SysCaller.openApp(app.pkgName, context, args);
				}

				if (actions != null && actions.length > 0)
					Event.sendGameClickEvent(actions[0]);
			} else {
				if (actions != null && actions.length > 1)
					downloadGamebox(actions[1]);
				else
					downloadGamebox();
			}

		} else {
			if (SysCaller.isInstall(context, Global.GAMEBOX_PKG_NAME)) {
				if (args == null) {
					SysCaller.openApp(Global.GAMEBOX_PKG_NAME, context);
				} else {
					SysCaller.openApp(Global.GAMEBOX_PKG_NAME, context, args);
				}

				if (actions != null && actions.length > 0)
					Event.sendGameClickEvent(actions[0]);
			} else {

				if (actions != null && actions.length > 1)
					downloadGamebox(actions[1]);
				else
					downloadGamebox();
			}

		}
	}
	
	public static void showGamebox(String tips){
		if(!checkIsInit()){
			return;
		}
		Context context = Global.gameContext ;
		showGamebox(context, tips);
	}
	/**
	 * Has no init check. The tips text is shown only when the gamebox is installed. Otherwise a
	 * resource string formatted with a newline is shown. On confirm, actions[0] goes with opening
	 * and actions[1] with downloading. Cancel does nothing.
	 */
	public static void showGamebox(Context context,String tips,final int... actions){
		boolean isInstall = isInstallGamebox();
		if(isInstall){
			new ChoiceDialog(context, tips,new onSelectedListener() {
	            @Override
	            public void onConfirm() {
	            	openGamebox();
	            	if(actions!=null&&actions.length>0)
            	    	Event.sendGameClickEvent(actions[0]);
            	    }

				@Override
				public void onCancel() {
					 
				}
	        }).show();
		}else{
			new ChoiceDialog(context, String.format(Res.getString(context,"lab_notice_download_gamebox"),"\n"),new onSelectedListener() {
	            @Override
	            public void onConfirm() {
	            	downloadGamebox();
	            	if(actions!=null&&actions.length>1)
            	    	Event.sendGameClickEvent(actions[1]);
            	    }
				@Override
				public void onCancel() {
					
				}
	        }).show();
		}
	}

	public static boolean isInstallGamebox() {

		return SysCaller.isInstall(Global.gameContext, Global.GAMEBOX_PKG_NAME);
	}

	/** 显示更多游戏：有链接时打开网页，否则启动或下载游戏盒子 */
	public static void showMoreGame(String... urls) {
		if(!checkIsInit()){
			return;
		}
		Context context = Global.gameContext;
		// Only the first URL is used.
		if (urls != null && urls.length != 0) {
			Intent intent = new Intent(context, BrowserActivity.class);
			intent.putExtra("home_page_url", urls[0]);
			intent.putExtra("home_page_title", Res.getString(context, "lab_more_game"));
			context.startActivity(intent);
		} else {
			String pkgName = Global.GAMEBOX_PKG_NAME;
			if (SysCaller.isInstall(context, pkgName)) {
				// An installed gamebox that is already running is left as it is, and nothing
				// opens.
				if (!Tools.isAppRunning(context, pkgName)) {
					SysCaller.openApp(pkgName, context);
				}
			} else {
				// Uses the same cached or fetched lookup as the no-argument downloadGamebox.
				App app = Global.apps.get(Global.appId);
				if (app != null) {
					downloadApp(context, app);
				} else {
					new Thread() {
						@Override
						public void run() {
							App appInfo = new AppNet(Global.gameContext).getAppInfo(Global.GAMEBOX_APP_ID);
							if (appInfo != null) {
								Global.apps.put(Global.GAMEBOX_APP_ID, appInfo);
								downloadApp(Global.gameContext, appInfo);
							}
						}
					}.start();
				}
			}
		}
	}
	
	/** 显示网页版广告 */
	public static void showWebAd() {
		// Has no init check.
		AdWebDialog dialog = new AdWebDialog(Global.gameContext);
		dialog.show();

	}
	public static void showItemDetailPage(String id ,String remark){

		HashMap<String, String> data = new HashMap<String, String>();
		// The id is sent as the "data" parameter. The Bundle enables the default fallback page.
		data.put("data", id);
		Bundle args = new Bundle();
		args.putBoolean("is_show_default", true);
		args.putString("default_page_url", "award/shiwu.html");
		SingleAPI.showWebView(URLConfig.URL_WAR_ITEM, data,args);
	}
	
	public static void  showGetAwardPage(){
		showWebView(URLConfig.URL_GET_AWARD, null);
	}
	
	
	public static void showFriendsDialog() {
		showWebView(URLConfig.VIEW_FRIEND_URL, null);
	}

	public static void showAddFriendPage() {
		showWebView(URLConfig.VIEW_ADD_FRIEND_URL, null);
	}

	public static void showMyTeam() {
		showWebView(URLConfig.VIEW_MY_TEAM_URL, null);
	}

	public static void showTeamDetail(int warId) {
		HashMap<String, String> data = new HashMap<String, String>();
		// The war id reaches the page as the "war_id" parameter.
		data.put("war_id",  String.valueOf(warId));
		showWebView(URLConfig.VIEW_TEAM_URL, data);
	}
	
	
	public static void showWarRankPage(int type, String topTag){
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("type",  String.valueOf(type));
		// Only the type is sent, as the "type" parameter.
		showWebView(URLConfig.URL_WAR_TOP_PAGE, data , (Bundle)null );
 
	}
	
}
