package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.LTWebView;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class BrowserDialog extends Dialog {

	public static final int SCORE_PAGE = 1;
	public static final int PRIZE_PAGE = 2;
	public static final int HISTORY_SCORE_PAGE = 3;
	public static final int RESULT_CODE = 1001; // 返回结果的resultCode
	public static final String HOME_PAGE_URL = "home_page_url";

	public static final String HOME_PAGE_TITLE = "home_page_title";

	/**
	 * Static, so it is shared by every dialog: init sets it to false when a default page is
	 * requested, and nothing in this class sets it back to true.
	 */
	public static boolean isShowErrorPage = true;// 是否显示加载失败的页面

	// 是否显示默认页面
	public static final String PARAM_IS_SHOW_DEFAULT_PAGE = "is_show_default";// 是否显示默认页面参数的key
	public static final String PARAM_DEFAULT_PAGE_URL = "default_page_url";// 默认页面路径参数的key
	public static final String PARAM_KEYS = "param_key";// 连接参数的所有key
	public static final String PARAM_VALUES = "param_values";// 连接参数的所有values
	public static final String SCREEN = "screen";// 当前是横屏是竖屏

	/**
	 * Set in the constructor before init runs and cleared in dismiss, so it holds the most
	 * recently built dialog until a dismiss.
	 */
	public static Dialog instance = null;

	private RelativeLayout rlTop = null;
	private RelativeLayout rlCenter = null;
	private RelativeLayout rlRoot = null;
	LTWebView mWebView = null;
	ImageView ivBack = null;
	ImageView ivRefresh = null;

	SDKDrawableUtil util = null;
	private TextView tvTitle = null;// Title

	private static final int MSG_SHOW_TOAST = 8;

	private String strPageUrl = null;// web页面加载的主页面
	private String strPageTitle = null;// Title
	private CookieManager manager = null;
	
	private Context mContext;
	private Intent intent;

	// 显示默认页面的参数
	private boolean isLoadDefaultPage = false;
	private String defaultPage = null;

	/**
	 * requestWindowFeature must run before setupWidgets calls setContentView, because Android
	 * rejects window features once content is set.
	 */
	public BrowserDialog(Context ctx, Intent it) {
		super(ctx, android.R.style.Theme_Panel);
		this.mContext=ctx;
		this.intent=it;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadResource();
		setupWidgets();

		instance = this;
		init();
	}

	/**
	 * 将URL后面添加参数
	 */
	private String addParam(String url, String key, String value) {
		// Appends "&" unless the URL already ends in "&" or "?", then adds key=value without URL
		// encoding. For example "a?x=1" plus ("k","v") gives "a?x=1&k=v", and "a?" gives "a?k=v".
		// A null value becomes the text "null".
		if (!url.endsWith("&") && !url.endsWith("?"))
			url += "&";
		url += key + "=" + value;
		return url;
	}

	private boolean checkValidate(String data) {
		if (data != null && !"".equals(data)) {
			return true;
		} else {
			return false;
		}
	}

	private int findStepShouldBack() {
		int step = 0;
		/*
		 * 失败页面存在时，点击返回键，直接返回到正确的页面
		 */
		WebBackForwardList list = mWebView.getWebView().copyBackForwardList();
		int index = list.getCurrentIndex();
		while (index >= 0
				&& list.getItemAtIndex(index).getUrl().contains("file:///")) {
			index = index - 2;
			step = step - 2;
		}
		return step;
	}

	/**
	 * 组合页面需要加载的url
	 * 
	 * @param bundle
	 *            intent携带的参数 里面包含了需要连接的key和values
	 */
	private String formatUrl(String url, Bundle bundle) {
		String originUrl = url;
		if (!originUrl.contains("?")) {
			originUrl += "?";
		}
		if (bundle != null && bundle.containsKey(PARAM_KEYS)
				&& bundle.containsKey(PARAM_VALUES)) {
			ArrayList<String> keys = bundle.getStringArrayList(PARAM_KEYS);
			ArrayList<String> values = bundle
					.getStringArrayList(PARAM_VALUES);
			int size = keys.size() > values.size() ? values.size() : keys.size();// 取数量少的那一个，防止报出数组越界异常
			for (int i = 0; i < size; i++) {
				originUrl = addParam(originUrl, keys.get(i), values.get(i));
			}
		}

		originUrl = addParam(originUrl, "appid", String.valueOf(Global.appId));
		originUrl = addParam(originUrl, "api", String.valueOf(Constants.api));
		originUrl = addParam(originUrl, "language", Locale.getDefault()
				.getLanguage());
		originUrl = addParam(originUrl, "country", Locale.getDefault()
				.getCountry());
		originUrl = addParam(originUrl, "channel_id", Utils
				.getChannelId(mContext));
		originUrl = addParam(originUrl, "version", Utils.getVersion(mContext));
		originUrl = addParam(originUrl, "versionCode", String.valueOf(Utils
				.getVersionCode(mContext)));
		// Uses the current account's token if there is one, otherwise the last login record's
		// token or "". In the second case SingleAPI.fastLogin runs on a new thread, and the URL
		// built here does not wait for it.
		String token = "";
		Account account = AccountAPI.getCurrentAccount();
		if (account != null) {
			token = account.token.value;
		} else {
			token = AccountAPI.getLastLoginRecord(mContext) == null ? ""
					: AccountAPI.getLastLoginRecord(mContext).token.value;
			new Thread() {
				@Override
				public void run() {
					SingleAPI.fastLogin();
				}
			}.start();
		}

		originUrl = addParam(originUrl, "token", token);
		return originUrl;
	}

	/**
	 * Removing rlTop and adding it back makes it the last child of rlRoot, so it is drawn above
	 * rlCenter. It shows the "lab_hot_weibo" title and a home icon whose click dismisses the
	 * dialog.
	 */
	private void reFreshTop() {
		if (rlRoot != null) {// 将rlTop移除
			rlRoot.removeView(rlTop);
			strPageTitle = Res.getString(mContext, "lab_hot_weibo");
			tvTitle.setText(strPageTitle);
			rlRoot.addView(rlTop);

			ivBack.setImageDrawable(util.getDrawable("assets/pic/iv_home.png"));
			// Clearing the title means later setUrl calls fail checkValidate again and run this
			// method again.
			strPageTitle = "";
			ivBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	/**
	 * The touch listeners return false, so the click listeners still fire. The pressed background
	 * shows for any action except up, cancel, outside or hover-exit, which clear it.
	 */
	private void setFunction() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ivBack.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT
						|| event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {

					ivBack.setBackgroundDrawable(null);

				} else {
					ivBack.setBackgroundDrawable(util
							.getDrawable("assets/pic/draw_btn_ck_bg.png"));
				}
				return false;
			}
		});
		ivRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWebView.getWebView().reload();
			}
		});
		ivRefresh.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT
						|| event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {

					ivRefresh.setBackgroundDrawable(null);

				} else {
					ivRefresh.setBackgroundDrawable(util
							.getDrawable("assets/pic/draw_btn_ck_bg.png"));
				}
				return false;
			}
		});
	}

	/**
	 * Stops any load in progress before closing, and clears the static instance.
	 */
	@Override
	public void dismiss() {
		if (mWebView.getWebView() != null) {
			mWebView.getWebView().stopLoading();
		}
		instance = null;
		super.dismiss();
	}

	/**
	 * Needs strPageUrl to be non-null, because both branches call contains on it.
	 */
	protected void init() {
		util = SDKDrawableUtil.getInstance(mContext);
		CookieSyncManager.createInstance(mContext);
		manager = CookieManager.getInstance();
		manager.setAcceptCookie(true);

		// 如果有参数并且需要显示默认页面，则进入此处逻辑
		Bundle bundle = intent.getExtras();
		// Both keys must be present; otherwise isLoadDefaultPage stays false and the remote page
		// loads.
		if (bundle != null && bundle.containsKey(PARAM_IS_SHOW_DEFAULT_PAGE)
				&& bundle.containsKey(PARAM_DEFAULT_PAGE_URL)) {
			isLoadDefaultPage = bundle.getBoolean(PARAM_IS_SHOW_DEFAULT_PAGE);
			defaultPage = bundle.getString(PARAM_DEFAULT_PAGE_URL);

			// 如果没有传入默认页面的路径，则不显示默认页面，并按正常逻辑加载
			if (defaultPage == null) {
				isLoadDefaultPage = false;
			} else if (isLoadDefaultPage) {
				isShowErrorPage = false;// 这里控制如果页面加载失败，不现实加载失败页面而显示默认页
			}
		}

		// 加载逻辑
		if (isLoadDefaultPage) {// 加载默认页面
			String defaultPagePath = Utils.getLocalUrl(mContext, "award.zip",
					"award/shiwu.html", true);
			if (!strPageUrl.contains("?")) {// 添加站点标识
				strPageUrl += "?flag=1";
			} else {
				strPageUrl += "&flag=1";
			}
			defaultPagePath = defaultPagePath + "?"
					+ formatUrl(strPageUrl, bundle);
			mWebView.getWebView().loadUrl(defaultPagePath);
		} else {// 加载链接中的正页面
			mWebView.getWebView().loadUrl(formatUrl(strPageUrl, bundle));
		}

		setFunction();

	}

	/**
	 * Sets util here as well as in init, because setupWidgets needs it before init runs.
	 */
	public void loadResource() {
		util = SDKDrawableUtil.getInstance(mContext);
		strPageTitle = intent.getStringExtra(HOME_PAGE_TITLE);
		strPageUrl = intent.getStringExtra(HOME_PAGE_URL);
	}

	/**
	 * Only a back-key down is intercepted; every other key goes to Dialog's default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// -1 means go back one entry; more negative values skip local file pages. For example,
			// in history [A, file F, B] with B current, entry 1 is a file page, so step becomes -2
			// and A loads.
			int step = -1;
			/*
			 * 失败页面存在时，点击返回键，直接返回到正确的页面
			 */
			WebBackForwardList list = mWebView.getWebView().copyBackForwardList();
			int index = list.getCurrentIndex();
			if (list != null && list.getSize() != 0) {// 记录清空的时候返回
				if (list.getCurrentItem() != null
						&& list.getCurrentItem().getUrl() != null) {
					try {
						//当前的图片页面
						if (list.getCurrentItem().getUrl().contains("file:///")) {// 存在图片url
							// With a file page current and two or fewer entries, there is no
							// earlier page to skip to, so the key gets the default dialog
							// handling.
							if (list.getSize() <= 2) {
								return super.onKeyDown(keyCode, event);
							}
							step = findStepShouldBack();
						} else if (index > 0) {
							// 如果前一个记录是图片 则后退两步
							if (list.getItemAtIndex(index - 1).getUrl()
									.contains("file:///")) {
								step = -2;
							}
						}
						
						
						// Goes back by step only if the WebView reports that offset as reachable;
						// otherwise the default handling takes the key.
						if (step < 0) {
							if (mWebView.getWebView().canGoBack()
									&& mWebView.getWebView()
											.canGoBackOrForward(step)) {
								mWebView.getWebView().goBackOrForward(step);
							} else {
								return super.onKeyDown(keyCode, event);
							}
						} else {
							if (mWebView.getWebView().canGoBack()) {
								mWebView.getWebView().goBack();
							} else {
								return super.onKeyDown(keyCode, event);
							}
						}
						return true;
					} catch (Exception e) {
						Log.printStackTrace(e);
						return super.onKeyDown(keyCode, event);
					}
				} else {
					return super.onKeyDown(keyCode, event);
				}
			} else {
				return super.onKeyDown(keyCode, event);
			}

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Acts only while strPageTitle is null or empty. A URL containing "weibo" brings back the top
	 * bar; any other URL removes it. A null url throws a NullPointerException.
	 */
	public void setUrl(String url) {
		if (!checkValidate(strPageTitle)) {
			if (url.contains("weibo")) {
				reFreshTop();
			} else {
				if (rlRoot != null) {
					rlRoot.removeView(rlTop);
				}
			}
		}
	}

	/**
	 * The views are built in code; rlCenter is placed under rlTop through the BELOW rule, which
	 * refers to rlTop by the id set on it here.
	 */
	public void setupWidgets() {

		tvTitle = new TextView(mContext);
		tvTitle.setText(strPageTitle);
		tvTitle.setTextSize(20);
		tvTitle.setTextColor(0xffffffff);

		RelativeLayout.LayoutParams tvt = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvt.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvTitle.setLayoutParams(tvt);

		// 整个页面
		rlRoot = new RelativeLayout(mContext);
		rlRoot.setPadding(0, 0, 0, 0);
		RelativeLayout.LayoutParams rlpRoot = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		rlRoot.setLayoutParams(rlpRoot);

		// 最上的RelativeLayout
		rlTop = new RelativeLayout(mContext);
		rlTop.setPadding(0, 0, 0, 0);
		int rlTopId = 0x1017;
		rlTop.setId(rlTopId);
		rlTop.setBackgroundDrawable(util
				.getDrawable("assets/pic/draw_browser.png"));
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl.addRule(RelativeLayout.CENTER_VERTICAL);
		rl.setMargins(0, 0, 0, 0);
		rlTop.setLayoutParams(rl);

		rlCenter = new RelativeLayout(mContext);
		rlCenter.setPadding(0, 0, 0, 0);
		int rlCenterId = 0x400c;
		rlCenter.setId(rlCenterId);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.BELOW, rlTopId);
		rlp.addRule(RelativeLayout.ABOVE, 0x4009);
		rlp.setMargins(0, 0, 0, 0);
		rlCenter.setLayoutParams(rlp);

		ivBack = new ImageView(mContext);
		ivBack.setImageDrawable(util
				.getDrawable("assets/pic/draw_btn_back_bg.png"));
		RelativeLayout.LayoutParams ivp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivp.addRule(RelativeLayout.CENTER_VERTICAL);
		ivp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ivBack.setLayoutParams(ivp);

		ivRefresh = new ImageView(mContext);
		ivRefresh.setImageDrawable(util.getDrawable("assets/pic/draw_iv_refresh.png"));
		RelativeLayout.LayoutParams ivr = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ivr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivr.addRule(RelativeLayout.CENTER_VERTICAL);
		ivRefresh.setLayoutParams(ivr);

		// mWebView is null on the first call from the constructor; this branch only applies if
		// setupWidgets is called again on the same dialog.
		if (mWebView != null) {
			mWebView.getWebView().stopLoading();
			mWebView = null;
		}
		// When the web view reports that its page has closed, the dialog is dismissed.
		mWebView = new LTWebView(mContext,new LTWebView.onPageClose() {
			@Override
			public void onClose() {
				dismiss();
			}
		});
		RelativeLayout.LayoutParams wvp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mWebView.setLayoutParams(wvp);

		rlTop.addView(ivBack);
		rlTop.addView(ivRefresh);
		rlTop.addView(tvTitle);
		rlCenter.addView(mWebView);

		rlRoot.addView(rlTop);
		rlRoot.addView(rlCenter);

		setContentView(rlRoot);
		

		// Writes the display's width and height in pixels into the window's attributes object.
		Window window = this.getWindow();
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = metrics.widthPixels;
	    lp.height = metrics.heightPixels;
	}
}
