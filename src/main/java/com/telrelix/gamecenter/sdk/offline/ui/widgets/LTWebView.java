/*
 * Full-size WebView container with a centred loading spinner that handles every navigation itself.
 * Its WebViewClient chooses, for each URL, whether to hand it to another app or load it in place.
 * On a load error it shows a local award or error page and keeps the failed address in failedUrl.
 * reloadFailedUrl later rebuilds that address with the current account's token, logging in first
 * when there is no account; the spinner is toggled from callbacks and through mHandler.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserActivity;
import com.telrelix.gamecenter.sdk.offline.ui.brower.JavaScriptInterface;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

public class LTWebView extends RelativeLayout{
	Context mContext;
	WebView ltWebView;
	ProgressBar pbLoading;
	private ProgressDialog pdLoading;
	/**
	 * Last non-local URL that failed to load; set in onReceivedError and read by reloadFailedUrl.
	 */
	String failedUrl = null;
	
	private static final String PREFIX_MARKET = "market://";
	
	public JavaScriptInterface caller = null;
	private onPageClose listener;
	
	public LTWebView(Context context, onPageClose listener) {
		super(context);
		this.mContext = context;
		this.listener = listener;
		
		// Cookies are enabled before init builds the WebView, so the first page load can store
		// them.
		CookieSyncManager.createInstance(mContext);//Cookie
		manager = CookieManager.getInstance();
		manager.setAcceptCookie(true);
		
		// init runs after every field initializer, so the chrome client, view client and mHandler
		// are already set when it wires them up.
		init();
	}

	/**
	 * Returns the whole key=value piece of the query that contains param, or null when the URL has
	 * no '?'; matching is by substring and the last match wins, so for "p?id=1&flag=2" and "flag"
	 * the result is "flag=2".
	 */
	final String getUrlParam(String url, String param){
		String target = null;
		String[] parts = url.split("[?]");
		if(parts.length < 2){
			return null;
		}
		String full = parts[1];
		String list[] = full.split("[&]");
		for(String s : list){
			if(s.contains(param)){
				target = s;
			}
		}
		return target;
	}
	
	/**
	 * Returns the text after the first '=' of the piece found by getUrlParam, or null if there is
	 * none; for "p?flag=2" and "flag" the result is "2".
	 */
	final String getUrlParamValue(String url, String param){
		String tmp = getUrlParam(url, param);
		String result = null;
		if(tmp != null){
			String s[] = tmp.split("[=]");
			if(s.length > 1){
				result = s[1];
			}
		}
		return result;
	}
	
	/**
	 * Assigned in the constructor; field initializers run before the constructor body, so this
	 * null does not overwrite it.
	 */
	private CookieManager manager = null;
	
	private void init(){
		pbLoading = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);
		LayoutParams param = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pbLoading.setLayoutParams(param);
		param.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		ltWebView = new WebView(mContext);
		ltWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
		WebSettings settings = ltWebView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		settings.setJavaScriptEnabled(true);
		
		ltWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		ltWebView.setWebChromeClient(ltWebChromeClient);
		ltWebView.setWebViewClient(ltWebViewClient);
		
		// When the context is a BrowserActivity its constructor is used; otherwise the cast throws
		// and the plain-context constructor is used instead.
		try{
			caller = new JavaScriptInterface((BrowserActivity)mContext,this);
		}catch(Exception e){
			caller = new JavaScriptInterface(mContext,this);
			Log.printStackTrace(e);
		}
		ltWebView.addJavascriptInterface(caller, "jsi");
		
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		ltWebView.setLayoutParams(params);
		
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// The WebView is added first so that the spinner is drawn above it.
		addView(ltWebView);
		addView(pbLoading);

		ltWebView.requestFocus();
	}
	
	private WebChromeClient ltWebChromeClient = new WebChromeClient(){
	};
	
	private WebViewClient ltWebViewClient = new WebViewClient(){
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			pbLoading.setVisibility(View.GONE);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if(BrowserActivity.getInstance() != null){
				BrowserActivity.getInstance().setUrl(url);
			}
			Log.d("debug", "to : " + url);
			pbLoading.setVisibility(View.VISIBLE);
			pbLoading.bringToFront();
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Log.d("debug", "errorCode : "+errorCode+" failingUrl : "+failingUrl);
			// Local file pages are skipped, so a failing award or error page does not start
			// another fallback load.
			if(!failingUrl.contains("file:///")){
				failedUrl = failingUrl;
				String flag = getUrlParam(failingUrl, "flag");
				// With a flag parameter the local award page is loaded with the data value as its
				// query, so "x?flag=1&data=abc" loads it with "?abc"; without one, the local error
				// page is shown.
				if(flag != null){
					String url = Utils.getLocalUrl(mContext, 
							"award.zip", 
							"award/shiwu.html", true);
					String data = getUrlParamValue(failingUrl, "data");
					view.loadUrl(url+"?"+data);
				}else{
					Utils.openWebPage(mContext, ltWebView, "error.zip", "error/error.html", false);
				}
			}
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Always returns true, so the WebView never follows a link by itself and each allowed
			// URL is loaded here. Market links go to SysCaller, the two store domains open in the
			// client app when it is installed and accepts the intent, and a URL containing "tel:"
			// is dropped.
			if(isMarketUrl(url)){
				pbLoading.setVisibility(View.VISIBLE);
				pbLoading.bringToFront();
				openWithMarket(url);
				pbLoading.setVisibility(View.GONE);
			}else if(url.contains(Constants.TAOBAO_DOMAIN) || url.contains(Constants.TMALL_DOMAIN)){
				if(IsPackInstalled(Constants.TAOBAO_CLENT_PACK)){
					if(!OpenTaobaoTmallLink(url)){
						pbLoading.setVisibility(View.VISIBLE);
						pbLoading.bringToFront();
						view.loadUrl(url);
					}
				}else{
					pbLoading.setVisibility(View.VISIBLE);
					pbLoading.bringToFront();
					view.loadUrl(url);
				}
			}else{
				if(url.indexOf("tel:") < 0){
					pbLoading.setVisibility(View.VISIBLE);
					pbLoading.bringToFront();
					view.loadUrl(url);
				}
			}
			return true;
		}
	};
	final boolean isMarketUrl(String url){
		return url.toLowerCase().indexOf(PREFIX_MARKET) != -1;
	}
	
	final void openWithMarket(String url){
		SysCaller.callWebBrowser(mContext, url);
	}
	
	/**
	 * Any exception or error, including a package that is not found, yields false.
	 */
	public boolean IsPackInstalled(String pakagename)
	{
		try{
			if(mContext.getPackageManager().getPackageInfo(pakagename, PackageManager.GET_ACTIVITIES) != null)
				return true;
			else
				return false;
		}catch(Exception e){
			return false;
		}catch(Error e){
			return false;
		}
	}
	
	//打开淘宝/天猫链接，已安装淘宝客户端时用客户端打开
	public boolean OpenTaobaoTmallLink(String str){
		// Pins the intent to the client package only when the host ends with a store domain and
		// that package is installed; otherwise the system picks a handler. Returns false if
		// parsing or startActivity throws, such as for a null host.
		boolean ret = false;
		try {
			Intent intent = new Intent("android.intent.action.VIEW");
			Uri item_url = Uri.parse(str); 
			intent.setData(item_url);
			String host = item_url.getHost();
			if((host.trim().endsWith(Constants.TAOBAO_DOMAIN) || host.trim().endsWith(Constants.TMALL_DOMAIN))
					&& IsPackInstalled(Constants.TAOBAO_CLENT_PACK)
					){
				intent.setPackage(Constants.TAOBAO_CLENT_PACK); // 选择淘宝客户端
			}
			mContext.startActivity(intent);
			
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}catch(Error e){
			e.printStackTrace();
		}
		
		return ret;
	}
	
    /**
     * Adds '?' if the URL has none and '&' between pairs, and a pair with only a key gets an empty
     * value; for "h/p" with {{"a","1"},{"b"}} the result is "h/p?a=1&b=". A null or empty param
     * returns url unchanged.
     */
    public String formatUrl(String url, String[][] param) {
    	if(param!=null && param.length>0) {
    		if(!url.contains("?")) {
    			url += "?";
    		}
    		
    		for(int i=0; i<param.length; i++) {
    			String[] s = param[i];
    			String key = s[0];
    			String value = "";
    			if(s.length>1) {
    				value = s[1];
    			}
    			if(!url.endsWith("?") && !url.endsWith("&")){
    				url += "&";
    			}
    			
    			String info = key + "=" + value;
    			url += info;

    		}
    	}
    	
    	return url;
    }
	
	public JavaScriptInterface getCaller(){
		return caller;
	}
	public WebView getWebView(){
		return ltWebView;
	}
	public interface onPageClose{
		public void onClose();
	}
	
	public void onPageClose(){
		if(listener != null){
			listener.onClose();
		}
	}
	
	/**
	 * Splits failedUrl into its path and query pairs, trims a leading or trailing '&', swaps token
	 * values, and loads the rebuilt URL.
	 */
	public void reloadFailedUrl(){
		try {
			String fullUrl[]=failedUrl.split("[?]");
			
			String[] p = null;
			if(fullUrl.length>1) {
				String url = fullUrl[1];
				if(url.startsWith("&")) {
					url = url.substring(1);
				}
				if(url.endsWith("&")) {
					url = url.substring(0, url.length()-1);
				}
				p = url.split("[&]");
			}
			
			String parameter[][] = new String[p.length][2];
			
			boolean hasToken = true;
			
			if(p!=null && p.length>0) {
				for(int i=0; i<p.length; i++) {
					
					String[] s = p[i].split("[=]");
					
					String key = s[0];
					
					String value = "";
					
					parameter[i][0] = key;
					
					// token参数换成当前账号的token，未登录时先快速登录
					if(key.contains("token")) {
						
						try {
							// With an account, its token becomes the value. Without one, a thread
							// runs fastLogin and, if an account then exists, reruns this method on
							// mHandler's thread; the current call loads nothing.
							Account account = AccountAPI.getCurrentAccount();
							if(account != null) {
								hasToken = true;
								value = account.token.value;
							}else {
								hasToken = false;
								mHandler.sendEmptyMessage(MSG_SHOW_LOAD);
								new Thread(){
									public void run() {
										SingleAPI.fastLogin();
										mHandler.sendEmptyMessage(MSG_HIDE_LOAD);
										if(AccountAPI.getCurrentAccount() != null) {
											mHandler.post(new Runnable() {
												public void run() {
													reloadFailedUrl();
												}
											});
										}
									}
								}.start();
							}
						} catch (Exception e) {
							Log.printStackTrace(e);
						}
						
					}else {
						if(s.length>1) {
							value = s[1];
						}
					}
					parameter[i][1] = value;
				}

				String url = formatUrl(fullUrl[0], parameter);
				
				if(url != null){
					if(hasToken) {
						ltWebView.loadUrl(url);
					}
					return;
				}
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		
		// Reached when there is no query or parsing throws; the stored URL is loaded as it is.
		ltWebView.loadUrl(failedUrl);
	}
	private static final int MSG_SHOW_LOAD = 1;
	private static final int MSG_HIDE_LOAD = 2;
	/**
	 * Runs on the thread that built the view, which lets the login thread switch the spinner on
	 * and off.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOW_LOAD:
				pbLoading.setVisibility(View.VISIBLE);
				break;
			case MSG_HIDE_LOAD:
				pbLoading.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};
}
