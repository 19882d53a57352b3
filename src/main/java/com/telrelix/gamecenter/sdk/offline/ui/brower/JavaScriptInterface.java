/*
 * Bridge object exposed to pages in an embedded web view. Each @JavascriptInterface method can be
 * called from page script, and most of them forward to the SDK layers: some pass a named command
 * with a JSON or text payload to the game engine through SingleAPI.sendMessageToUnity, others call
 * SdkAPI or AccountBiz, and others act on the hosting LTWebView or Activity. Several methods cast
 * the stored context to Activity or BrowserActivity, so the bridge must be built with such a
 * context for them to work. Avatar handling is split: showSelectAvatar launches an image picker
 * whose result arrives elsewhere, while upload and updateAvatar send an image to the account
 * service.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.listener.OnResultListener;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.models.URLDATA;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.LTWebView;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.utils.ImageUtil;
import com.telrelix.gamecenter.sdk.offline.utils.PathConfig;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptInterface {
	Context mContext;
	private WebView mWebView;
	private LTWebView ltWebView = null;
	/**
	 * Both constructors keep the context and take the raw WebView from the wrapper, so webView
	 * must be non-null.
	 */
	public JavaScriptInterface(Context context, LTWebView webView) {
		mContext = context;
		this.ltWebView = webView;
		mWebView = ltWebView.getWebView();
	}
	
	public JavaScriptInterface(BrowserActivity ctx, LTWebView webView) {
		mContext = ctx;
		this.ltWebView = webView;
		mWebView = ltWebView.getWebView();
	}
	@JavascriptInterface
	public void helloWorld() {
		Toast.makeText(mContext, "hello", Toast.LENGTH_SHORT).show();
	}
	/** 关闭当前网页 */
	@JavascriptInterface
	public void closePage() {
		if(ltWebView != null){
			ltWebView.onPageClose();
		}
	}

	
	/** 分享成功时调用 */
	@JavascriptInterface
	public void shareSuccess() {	
		// Reports result code 1 first, then closes the page and shows the success toast.
		SingleAPI.sendCommitResult(1, "success");
		closePage();
		showMsg(Res.getString(mContext, "lab_share_success"));		
	}
	
	/** 分享失败时调用 */
	@JavascriptInterface
	public void shareFailed() {
		// The failure code depends on connectivity of the game context: -3 when the network is up
		// and -1 when it is down.
		if (SysCaller.isNetWorking(Global.gameContext)) {
			SingleAPI.sendCommitResult(-3, "failed");
		}
		else {
			SingleAPI.sendCommitResult(-1, "failed");
		}
		showMsg(Res.getString(mContext, "lab_share_failed"));		
	}
	
	/** 显示错误页面 */
	@JavascriptInterface
	public void showErrorPage() {
		// Loads error/error.html from the error.zip bundle into this bridge's WebView.
		Utils.openWebPage(mContext,
				this.mWebView, "error.zip", "error/error.html", false);
	}
	
	/** 显示对话框 */
	@JavascriptInterface
	public void showDialog(String params) {
		SdkAPI.showDialog(params);
	}
	
	/** 显示提示消息 */
	@JavascriptInterface
	public void showMsg(String msg) {
		SDKGameboxToast.getInstance(mContext).show(msg);
	}
	
	/** 从图库选择头像 */
	@JavascriptInterface
	public void showSelectAvatar() {
		// The picked image comes back through the activity's result callback, with
		// BrowserActivity.RESULT_CODE as the request code.
		selectAvatar(BrowserActivity.RESULT_CODE);
	}
	
	/** 选择头像后，上传头像 */
	public void updateAvatar(File avatar) {
		// This method is not exposed to script, and it does nothing when no account is signed in.
		Account account = AccountAPI.getCurrentAccount();
		if (account != null) {
			String username = account.username;
			AccountAPI.updateCustomAvatart(mContext, username, avatar);
		}
	}
	
	/** 重新加载失败的网页 */
	@JavascriptInterface
	public void reload() {
		this.ltWebView.reloadFailedUrl();
	}
	
	/** 发送消息 */
	@JavascriptInterface
	public void sendMessage(String message) {
		SdkAPI.sendMessage(message);
	}
	
	/** 开启QQ通讯 */
	@JavascriptInterface
	public void openQQT() {
		SdkAPI.openQQT(null);
	}
	
	/** 启动下载并安装 */
	@JavascriptInterface
	public void downloadPkg(String url, String params, String pkgName) {
		SdkAPI.downLoadAndInstall(url, params, pkgName);
	}
	
	@JavascriptInterface
	public String isInstall(String pkgName) {
		try {
			// Returns the strings "1" or "0" rather than a boolean; any error during the lookup
			// counts as not installed.
			return SysCaller.isInstall(mContext, pkgName) ? "1" : "0";
		} catch (Exception e) {			
			return "0";
		}		
	}
	
	@JavascriptInterface
	public void callback(String method, String params) {
		// A null params value becomes an empty string before it reaches the engine. The same guard
		// appears in most forwarding methods below, while addMoney, onEditUserInfoSuccess and
		// giveUserReward pass their argument unchanged.
		SingleAPI.sendMessageToUnity(method, params==null ? "" : params );
	}
	
	//添加金币
	@JavascriptInterface
	public void addMoney(String name){
		SingleAPI.sendMessageToUnity("AddCoinAndCostTicket", name);
	}
	
	@JavascriptInterface
	public void onEditUserInfoSuccess(String jsonParam) {
		SingleAPI.sendMessageToUnity("EditUserInfoCallback", jsonParam);
	}
	
	//开始普通关卡
	@JavascriptInterface
	public void startNormalLevel(String jsonParams) {
		SingleAPI.sendMessageToUnity("StartNormalLevel", jsonParams == null? "" : jsonParams);		
	}
	
	//开始挑战关卡
	@JavascriptInterface
	public void startChallenge(String jsonParams) {
		SingleAPI.sendMessageToUnity("StartChallenge", jsonParams == null? "" : jsonParams);
	}
	
	//开始充值
	@JavascriptInterface
	public void startCharge(String jsonParams) {
		SingleAPI.sendMessageToUnity("StartCharge", jsonParams == null? "" : jsonParams);
	}
	
	//开始推广活动
	@JavascriptInterface
	public void startPromotActivity(String jsonParams) {
		SingleAPI.sendMessageToUnity("StartPromotActivity", jsonParams == null? "" : jsonParams);
	}
	
	//开启游戏助手
	@JavascriptInterface
	public void showGamebox(String tag) {
		SingleAPI.showGamebox(mContext, tag);
	}
	
	//领取钻石
	@JavascriptInterface
	public void AddDidmond(String jsonParams) {
		SingleAPI.sendMessageToUnity("AddDidmond", jsonParams == null? "" : jsonParams);
	}
	
	//添加道具
	@JavascriptInterface
	public void addItem(String item){
		SingleAPI.sendMessageToUnity("AddItem", item == null? "" : item);
	}
	
	/** 更新用户昵称*/
	@JavascriptInterface
	public void updateNickname(String nickname){
		Log.i("updateNickname", nickname);
		AccountBiz biz=new AccountBiz(mContext);
		// Reads Global.curAccount, not AccountAPI.getCurrentAccount as updateAvatar does, and
		// skips the update when it is null; the stored password is sent along with the new
		// nickname.
		Account curAccount = Global.curAccount;
		if(curAccount!=null){
			biz.updateNickname(nickname, curAccount.username, curAccount.password);
		}
		
	}
	
	/** 修改密码 */
	@JavascriptInterface
	public void modifyPassword(String newPwd){
		AccountBiz biz=new AccountBiz(mContext);
		Account curAccount = Global.curAccount;
		if(curAccount!=null){
			// Only the current username is sent along with the new password.
			biz.updatePassword(newPwd, curAccount.username);
		}
	}
	/** 修改用户名*/
	@JavascriptInterface
	public void modifyUsername(String newUsername){
		Log.i("newUsername", newUsername);
		AccountBiz biz=new AccountBiz(mContext);
		Account curAccount = Global.curAccount;
		if(curAccount!=null){
			biz.updateUsername(newUsername,curAccount.username);
		}
	}
	
	
	/** 关闭当前页面*/
	@JavascriptInterface
	public void backToHome(){
		((Activity)mContext).finish();
	}
	
	/** 发放用户奖励*/
	@JavascriptInterface
	public void giveUserReward(String userReward){
		SingleAPI.sendMessageToUnity("giveUserReward", userReward);
	}
	
	@JavascriptInterface
	public void close(){
		closePage();
	}
	
	/**
	 * Opens the system content picker filtered to image MIME types; mContext must be an Activity
	 * for the result to be delivered.
	 */
	private void selectAvatar(int requestCode) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		((Activity)this.mContext).startActivityForResult(intent, requestCode);
	}

	/**
	 * These fields hold the title and URLDATA list last parsed by showPage and persist between
	 * calls, so a payload that lacks a key reuses the previous value.
	 */
	String title="";
	ArrayList datas = null;
	@JavascriptInterface
	public void showPage(String datas){
		Log.i("result", datas);
		try {
			// Expects an object like {"title":..., "data":[{...},...]}; each data element becomes
			// one URLDATA, and the new list replaces the old one. Malformed JSON is logged, and
			// then nothing is passed to the activity.
			JSONObject json = new JSONObject(datas);
			
			if(json.has("title")){
				this.title = json.getString("title");
			}
			
			if(json.has("data")){
				JSONArray array = json.getJSONArray("data");
				this.datas = new ArrayList();
				for (int i = 0 ; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					URLDATA u = new URLDATA(o);
					this.datas.add(u);
				}
			}
			((BrowserActivity) mContext).setData(this.title,this.datas);
		} catch (JSONException e) {
			Log.i("debug", e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Holds the bitmap handled by the upload thread; the thread swaps it for the scaled copy and
	 * recycles it when done.
	 */
	Bitmap avatar = null;
	
	/**
	 * Runs on a new background thread, so listener callbacks arrive off the calling thread. It
	 * writes a PNG to a time-named file under PathConfig.PATH_AVATAR, uploads that file for the
	 * current account and reports through the listener. Afterwards it closes the stream, recycles
	 * the bitmap and deletes the file, whatever the outcome.
	 */
	public void upload(final Bitmap bitmap,final OnResultListener listener){
		this.avatar = bitmap;
		new Thread() {
			public void run() {
				FileOutputStream foutput = null;
				File file = null;
				try {
					
					// The current time in milliseconds names the file, so successive uploads get
					// distinct paths.
					file = new File(PathConfig.PATH_AVATAR + "/" + System.currentTimeMillis() + ".png");

					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					if (!file.exists()) {
						file.createNewFile();
					}
					foutput = new FileOutputStream(file);		
					// The image is scaled to 96 by 96 before encoding; PNG is lossless, so the
					// quality value 100 has no effect.
					avatar = ImageUtil.zoomBitmap(avatar, 96, 96);
					avatar.compress(Bitmap.CompressFormat.PNG, 100, foutput);
					
					String code = null,msg=null;
					Protocol result = AccountAPI.uploadAvatarFromWeb(mContext, AccountAPI.getCurrentAccount().username,file);				
					// Copies url into code and data into msg from the response body map; either
					// one stays null when its key is absent.
					if(result!=null&&result.body!=null){
						if(((HashMap)result.body).containsKey("url")){
							code = (String)((HashMap)result.body).get("url"); 
						}
						if(((HashMap)result.body).containsKey("data")){
							msg = (String)((HashMap)result.body).get("data");
						}
					}
					if(listener!=null){
						// A positive head status counts as success; zero or a negative status
						// calls onFailed with the same values.
						if(result.head.status>0){
							listener.onSuccess(code, msg);
						}else{
							listener.onFailed(code, msg);
						}
					}
				} catch (Exception e) {
					// Any exception while writing or uploading is reported as a failure with two
					// nulls.
					if(listener!=null){
						listener.onFailed(null, null);
					}
				}finally{
					if (foutput != null) {
						try {
							foutput.close();
						} catch (Exception e) {
						}
					}
					// Recycles whichever bitmap the field holds at this point, which is the scaled
					// copy once scaling has run.
					if (avatar != null && !avatar.isRecycled()) {
						avatar.recycle();
					}
					if(file!=null){
						// The file is only a transfer copy, so it is removed after every upload
						// attempt.
						file.delete();
					}
				}
				
			};
		}.start();
	}

}
