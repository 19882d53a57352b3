/*
 * Shows a web page in an activity that wraps an LTWebView in an optional title bar (back and
 * refresh icons) and a bottom bar of up to four link buttons. The LTActivity overrides
 * loadResource and setupWidgets read the intent extras and build the view tree. onCreate then adds
 * app, locale, version and account-token query parameters to the home URL and loads it, optionally
 * behind a bundled local page. A static instance lets other code call setData and setUrl to
 * retitle the page and rebuild the buttons, with view changes posted through mHandler.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.listener.OnResultListener;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.URLDATA;
import com.telrelix.gamecenter.sdk.offline.ui.LTActivity;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.LTWebView;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Locale;

public class BrowserActivity extends LTActivity{
	public static final String FULL_SCREEN="full_screen";
	public static final String SCREEN="screen";
	public static final String BTN_TITLE_1="btn_title_1";
	public static final String BTN_URL_1="btn_url_1";
	public static final String BTN_TITLE_2="btn_title_2";
	public static final String BTN_URL_2="btn_url_2";
	public static final String BTN_TITLE_3="btn_title_3";
	public static final String BTN_URL_3="btn_url_3";
	public static final String BTN_TITLE_4="btn_title_4";
	public static final String BTN_URL_4="btn_url_4";
	public static final String HOME_PAGE_TITLE="home_page_title";
	public static final String HOME_PAGE_URL="home_page_url";
	/**
	 * Static, so it holds across instances in the process; the only assignment in this class sets
	 * it to false, when a default page is about to be loaded.
	 */
	public static boolean isShowErrorPage=true;
	
	public static final int SCORE_PAGE=0x001;
	public static final int PRIZE_PAGE=0x002;
	public static final int HISTORY_SCORE_PAGE=0x003;
	
	/**
	 * Handler message codes: MSG_UPDATA_BTN rebuilds the bottom bar through initBtn, and
	 * MSG_SHOW_TOAST shows msg.obj as toast text.
	 */
	private static final int MSG_UPDATA_BTN=0x004;
	private static final int MSG_SHOW_TOAST=0x008;
	
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
	 * newer instance created before the old one is destroyed keeps its reference.
	 */
	private static BrowserActivity mInstance=null;
	private RelativeLayout rlTop=null;
	private RelativeLayout rlCenter=null;
	private RelativeLayout rlBottom=null;
	private RelativeLayout rlRoot=null;
	private LinearLayout llBtn=null;
	LTWebView mWebView=null;
	ImageView ivBack=null;
	ImageView ivRefresh=null;
	private Button btn_1=null;
	private Button btn_2=null;
	private Button btn_3=null;
	private Button btn_4=null;
	SDKDrawableUtil util=null;
	private TextView tvTitle=null;
	private String strPageUrl=null;
	private String strPageTitle=null;
	private String strTitle_1="";
	private String strTitle_2="";
	private String strTitle_3="";
	private String strTitle_4="";
	String strUrl_1="";
	String strUrl_2="";
	String strUrl_3="";
	String strUrl_4="";
	/**
	 * Holds the SCREEN extra; when it equals FULL_SCREEN, setupWidgets never attaches the top and
	 * bottom bars.
	 */
	private String isFullScreen="";
	private CookieManager manager = null;
	/**
	 * Becomes true only when both default-page extras are present and the URL extra is non-null;
	 * it decides whether onCreate wraps the home URL in the bundled local page.
	 */
	private boolean isLoadDefaultPage=false;
	private String defaultPage=null;
	public static final String PARAM_KEYS = "param_key";
	public static final String PARAM_VALUES = "param_values";
	public static final String PARAM_DEFAULT_PAGE_URL = "default_page_url";
	public static final String PARAM_IS_SHOW_DEFAULT_PAGE = "is_show_default";
	/**
	 * Request code that onActivityResult matches before it treats the result as a picked image
	 * (0x3e9 is 1001).
	 */
	public static final int RESULT_CODE = 0x3e9;
	private URLDATA urldata=null;
	/**
	 * Inserts "&" unless the URL already ends with "&" or "?", then appends key=value verbatim;
	 * for example "a?x=1" plus ("k","v") gives "a?x=1&k=v", while "a?" gives "a?k=v".
	 */
	private String addParam(String url,String key, String value){
		if(!url.endsWith("&")&&!url.endsWith("?")){
			url+="&";
		}
		url += key + "=" + value;
		return url;
	}	
	/**
	 * True only for a non-null, non-empty string; fields read from absent extras are null, so this
	 * covers both cases.
	 */
	private boolean checkValidate(String str){
		if(str!=null&&!"".equals(str)){
			return true;
		}
		return false;
	}
	private int findStepShouldBack() {
		int step=0;
		WebBackForwardList bf=mWebView.getWebView().copyBackForwardList();
		int curr=bf.getCurrentIndex();
		while (curr >= 0) {
			String url = bf.getItemAtIndex(curr).getUrl();
			if (url.contains("file:///")) {
				step -= 2;
				curr -= 2;
			} else {
				break;
			}
		}
		return step;
	}
	private String formatUrl(String url,Bundle data) {
		if(!url.contains("?")){
			url+="?";
		}
		if(data!=null&&data.containsKey(PARAM_KEYS)&&data.containsKey(PARAM_VALUES)){
			ArrayList<String> keys =data.getStringArrayList(PARAM_KEYS);
			ArrayList<String> values =data.getStringArrayList(PARAM_VALUES);
			// Pairs keys and values by index up to the shorter list, so extra entries on either
			// side are dropped.
			int length=keys.size()>values.size()?values.size():keys.size();
			for(int i=0;i<length;i++){
				url=addParam(url,keys.get(i),values.get(i));
			}
			
		}
		url = addParam(url, "appid", String.valueOf(Global.appId));
		url = addParam(url, "api", String.valueOf(Constants.api));
		Locale la = Locale.getDefault();
		url = addParam(url, "language", la.getLanguage());
		Locale lc = Locale.getDefault();
		url = addParam(url, "country", lc.getCountry());
		url = addParam(url, "channel_id", Utils.getChannelId(mContext));
		url = addParam(url, "version", Utils.getVersion(mContext));
		url = addParam(url, "versionCode", String.valueOf(Utils.getVersionCode(mContext)));
		// Uses the current account's token, or else the last login record's token, or "" if
		// neither exists. In the fallback case a background fastLogin is started, but the URL is
		// built at once with the fallback token and does not wait for it.
		Account act = AccountAPI.getCurrentAccount();
		String token="";
		if (act != null) {
			token=act.token.value;
		}else{
			if(AccountAPI.getLastLoginRecord(mContext)!=null){
				token=AccountAPI.getLastLoginRecord(mContext).token.value;
			}
			new Thread(){
				public void run() {
					SingleAPI.fastLogin();
				};
			}.start();
		}
		url = addParam(url, "token", token);
		return url;
	}
	public static BrowserActivity getInstance() {
		return mInstance;
	}
	/**
	 * Built with the no-argument constructor while the activity is constructed, so it runs on that
	 * thread's looper; setData and the upload callbacks post here so that toasts and view changes
	 * run on it whatever thread calls them.
	 */
	Handler mHandler=new Handler(){
    	public void handleMessage(android.os.Message msg) {
    		switch(msg.what){
    			case MSG_UPDATA_BTN:
    				initBtn();
    				break;
    			case MSG_SHOW_TOAST:
    				SDKGameboxToast.getInstance(mContext).show((String)msg.obj);
    				break;
    		}
    	};
    };
    /**
     * Clears the bar first so repeated setData calls don't add a button twice. Titles are always
     * applied, but a button is attached only when its URL is non-empty.
     */
    final void initBtn(){
    	llBtn.removeAllViews();
    	tvTitle.setText(strPageTitle);
    	btn_1.setText(strTitle_1);
  		btn_2.setText(strTitle_2);
  		btn_3.setText(strTitle_3);
  		btn_4.setText(strTitle_4);
    	if(checkValidate(strUrl_1)) llBtn.addView(btn_1);
    	if(checkValidate(strUrl_2)) llBtn.addView(btn_2);
    	if(checkValidate(strUrl_3)) llBtn.addView(btn_3);
    	if(checkValidate(strUrl_4)) llBtn.addView(btn_4);
    }
    /**
     * The top bar is removed before it is added, since adding a view that already has a parent
     * throws. The title is shown and then reset to "", so the next setUrl still finds no valid
     * title and checks again.
     */
    private void reFreshTop() {
    	if(rlRoot==null) return;
    	rlRoot.removeView(rlTop);
    	strPageTitle=Res.getString(mContext, "lab_hot_weibo");
    	tvTitle.setText(strPageTitle);
    	rlRoot.addView(rlTop);
    	ivBack.setImageDrawable(util.getDrawable("assets/pic/iv_home.png"));
    	strPageTitle= "";
        ivBack.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View arg0) {
  				finish();
  			}
  		});
    }
	@Override
	public void loadResource() {
		util=SDKDrawableUtil.getInstance(mContext);
		Intent in=getIntent();
		strPageTitle=in.getStringExtra(HOME_PAGE_TITLE);
		strPageUrl=in.getStringExtra(HOME_PAGE_URL);
		strTitle_1=in.getStringExtra(BTN_TITLE_1);
		strTitle_2=in.getStringExtra(BTN_TITLE_2);
		strTitle_3=in.getStringExtra(BTN_TITLE_3);
		strTitle_4=in.getStringExtra(BTN_TITLE_4);
		strUrl_1=in.getStringExtra(BTN_URL_1);
		strUrl_2=in.getStringExtra(BTN_URL_2);
		strUrl_3=in.getStringExtra(BTN_URL_3);
		strUrl_4=in.getStringExtra(BTN_URL_4);
		isFullScreen=in.getStringExtra(SCREEN);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		  if (requestCode == RESULT_CODE) {
	            switch (resultCode) {
	            case Activity.RESULT_OK:
	            	
	                if (data != null) {
	                    ContentResolver resolver = getContentResolver();
	                    Uri originalUri = data.getData(); //获得图片的uri 
	                    Bitmap bm = null;
	                    try {
	                        bm = BitmapFactory.decodeStream(resolver.openInputStream(originalUri));
							if(bm==null) break;
							// Rejects only when both sides exceed 512 pixels: 600x400 passes,
							// 600x600 shows the "too large" toast.
							if(bm.getWidth()>512&&bm.getHeight()>512){
								String msg = Res.getString(mContext, "lab_pic_large");
								SDKGameboxToast.getInstance(mContext).show(msg);
								break;
							}
	                        final JavaScriptInterface ji = mWebView.getCaller();
	                        if (ji != null) {
	                            ji.upload(bm, new OnResultListener() {

	                                @Override
	                                public void onSuccess(String... values) {
	                                	if(values[1]!=null){
	                                		Message msg=new Message();
	                					    msg.obj=values[1];
	                					    msg.what=MSG_SHOW_TOAST;
	                					    mHandler.sendMessage(msg);
	                					    
	                                	}
	                                	if(values[0]!=null&&!"".equals(values[0]))
	                                	   mWebView.getWebView().loadUrl(values[0]);
	                                    // Sends the current account's avatar to the page as
	                                    // {"avatar": …} through onEditUserInfoSuccess.
	                                    JSONObject json = new JSONObject();
	                                    try {
	                                        json.put("avatar", AccountAPI.getCurrentAccount().avatar);
	                                        ji.onEditUserInfoSuccess(json.toString());
	                                    } catch (JSONException e) {
	                                        e.printStackTrace();
	                                    }
									}

	                                @Override
	                                public void onFailed(String... results) {
	                                	if(results[1]!=null){
	                                		Message msg=new Message();
	                					    msg.obj=results[1];
	                					    msg.what=MSG_SHOW_TOAST;
	                					    mHandler.sendMessage(msg);
	                                	}
	                                	if(results[0]!=null&&!"".equals(results[0]))
	                                	   mWebView.getWebView().loadUrl(results[0]);
	                                	
								}
	                            });
	                        }
	                    } catch (FileNotFoundException e) {
	                    }
	                }
	                break;
	            default:
	            	
	                break;
	            }

	        }
	     
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance=this;
		util=SDKDrawableUtil.getInstance(mContext);
		CookieSyncManager.createInstance(mContext);
		manager = CookieManager.getInstance();
		manager.setAcceptCookie(true);
		Intent in=getIntent();
		Bundle data=in.getExtras();
		// Both extras must be present; a null default-page URL turns the mode off, and turning it
		// on also clears the static isShowErrorPage.
		if(data!=null&&data.containsKey(PARAM_IS_SHOW_DEFAULT_PAGE)&&data.containsKey(PARAM_DEFAULT_PAGE_URL)){
			isLoadDefaultPage=data.getBoolean(PARAM_IS_SHOW_DEFAULT_PAGE);
			defaultPage=data.getString(PARAM_DEFAULT_PAGE_URL);
			if(defaultPage==null){
				isLoadDefaultPage=false;
			}else if(isLoadDefaultPage){
				isShowErrorPage=false;
			}
			
		}
		if(isLoadDefaultPage){
			String path="award/shiwu.html";
			String name="award.zip";
			String defaultPageUrl=Utils.getLocalUrl(mContext, name, path,true);
			if(!strPageUrl.contains("?")){
				strPageUrl+="?flag=1";
			}else{
				strPageUrl+="&flag=1";
			}
			
			String tmppageUrl=defaultPageUrl+"?"+formatUrl(strPageUrl, data);
			mWebView.getWebView().loadUrl(tmppageUrl);
		}else{
			mWebView.getWebView().loadUrl(formatUrl(strPageUrl, data));
		}
		
		setFunction();
		
		
	}
	@Override
	protected void onDestroy() {
		if (mWebView.getWebView() != null) {
			mWebView.getWebView().stopLoading();
		}
		if(mInstance==this) mInstance=null;
		super.onDestroy();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				int step=-1;
				WebBackForwardList bf=mWebView.getWebView().copyBackForwardList();
				int curr=bf.getCurrentIndex();
				if (bf == null || bf.getSize() == 0||bf.getCurrentItem()==null||bf.getCurrentItem().getUrl()==null) {
					return super.onKeyDown(keyCode, event);
				}
				try {
					// On a local page with at most two history entries, the key is passed on to
					// the default handling instead of navigating.
					if(bf.getCurrentItem().getUrl().contains("file:///")){
						if(bf.getSize()<=2){
							return super.onKeyDown(keyCode, event);
						}
						// skip back past the local pages, two entries at a time
						step= findStepShouldBack();
					}else{
						// On a remote page whose previous entry is local, it goes back two
						// entries; for history [A remote, L local, B remote] with B current, step
						// -2 lands on A.
						if(curr>0){
							if(bf.getItemAtIndex(curr-1).getUrl().contains("file:///")){
								step=-2;
							}
						}
					}
					// With step left at -1, this is a plain one-entry back; if the web view can't
					// move that far, the key is passed on to the default handling.
					if(step<0){
						if(mWebView.getWebView().canGoBack()&&mWebView.getWebView().canGoBackOrForward(step)){
							mWebView.getWebView().goBackOrForward(step);
							return true;
						}else{
							return super.onKeyDown(keyCode, event);
						}
					}else{
						if(mWebView.getWebView().canGoBack()){
							mWebView.getWebView().goBack();
							return true;
						}
					}
				} catch (Exception e) {
					// Any failure while reading the history is logged, and the key falls back to
					// the default handling.
					com.telrelix.gamecenter.sdk.offline.utils.Log.printStackTrace(e);
					return super.onKeyDown(keyCode, event);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * An empty title keeps the current one, while null is stored as is. Items are cast to URLDATA,
	 * only the first four fill slots 1 to 4, and slots past the list size keep their earlier
	 * values. The rebuild is posted as a message so it runs on the handler's thread.
	 */
	public void setData(String ptitle,ArrayList list){
		if(!"".equals(ptitle)){
			strPageTitle=ptitle;}
		if(list!=null){
			for(int i=0;i<list.size();i++){
				urldata=(URLDATA) list.get(i);
				switch(i){
					case 0:strTitle_1=urldata.title;strUrl_1=urldata.url;
					break;case 1:strTitle_2=urldata.title;strUrl_2=urldata.url;
					break;case 2:strTitle_3=urldata.title;strUrl_3=urldata.url;
					break;case 3:strTitle_4=urldata.title;strUrl_4=urldata.url;
					break;default:break;
				}
			}
		}
		Message msg=new Message();
	    msg.what=MSG_UPDATA_BTN;
	    mHandler.sendMessage(msg);
	}
	/**
	 * Acts only while no page title is set: a URL containing "weibo" brings back the top bar
	 * through reFreshTop, and any other URL removes the top bar.
	 */
	public void setUrl(String url){
		if(!checkValidate(strPageTitle)){
			if(url.contains("weibo")){
				reFreshTop();
			}else{
				if(rlRoot!=null){
		        	rlRoot.removeView(rlTop);
		        }
			}
		}
	}
	@Override
	public void setupWidgets() {
		tvTitle=new TextView(mContext);
		tvTitle.setText(strPageTitle);
		tvTitle.setTextSize(20);
		tvTitle.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvTitle.setLayoutParams(lp);
		
		rlRoot=new RelativeLayout(mContext);
		rlRoot.setPadding(0, 0, 0, 0);
		RelativeLayout.LayoutParams lpRoot=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		rlRoot.setLayoutParams(lpRoot);
		//TOP
		rlTop=new RelativeLayout(mContext);
		rlTop.setPadding(0, 0, 0, 0);
		rlTop.setId(0x1017);
		rlTop.setBackgroundDrawable(util.getDrawable("assets/pic/draw_browser.png"));
		RelativeLayout.LayoutParams top = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		top.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		top.addRule(RelativeLayout.CENTER_VERTICAL);
		top.setMargins(0, 0, 0, 0);
		rlTop.setLayoutParams(top);
		
		//bottom
		rlBottom=new RelativeLayout(mContext);
		rlBottom.setId(0x4009);
		rlBottom.setBackgroundDrawable(util.getDrawable("assets/pic/draw_browser.png"));
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlBottom.setLayoutParams(rlp);
		
		//Center
		rlCenter=new RelativeLayout(mContext);
		rlCenter.setPadding(0, 0, 0, 0);
		rlCenter.setId(0x400c);
		RelativeLayout.LayoutParams center=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		center.addRule(RelativeLayout.BELOW, 0x1017);
		center.addRule(RelativeLayout.ABOVE, 0x4009);
		center.setMargins(0, 0, 0, 0);
		rlCenter.setLayoutParams(center);
		//back iv
		ivBack=new ImageView(mContext);
		ivBack.setImageDrawable(util.getDrawable("assets/pic/draw_btn_back_bg.png"));
		RelativeLayout.LayoutParams backlp=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		backlp.addRule(RelativeLayout.CENTER_VERTICAL);
		backlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ivBack.setLayoutParams(backlp);
		//refresh iv
		ivRefresh=new ImageView(mContext);
		ivRefresh.setImageDrawable(util.getDrawable("assets/pic/draw_iv_refresh.png"));
		RelativeLayout.LayoutParams rep = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rep.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rep.addRule(RelativeLayout.CENTER_VERTICAL);
		ivRefresh.setLayoutParams(rep);
		//webview
		if(mWebView != null){
			mWebView.getWebView().stopLoading();
			mWebView = null;
		}
		mWebView=new LTWebView(this,new LTWebView.onPageClose() {
			
			@Override
			public void onClose() {
				finish();
			}
		});
		RelativeLayout.LayoutParams wp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mWebView.setLayoutParams(wp);
		// bottom
		llBtn=new LinearLayout(mContext);
		LinearLayout.LayoutParams lpf = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpf.gravity=Gravity.CENTER;
		llBtn.setLayoutParams(lpf);
		
		// One params object with weight 1 is shared by all four buttons, so the buttons that are
		// attached split the bar's width equally.
		LinearLayout.LayoutParams btnlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		btnlp.weight=1;
		//bottom btn
		btn_1=new Button(mContext);
		btn_1.setText(strTitle_1);
		btn_1.setBackgroundDrawable(util.getDrawable("assets/pic/draw_score_btn.png"));
		btn_1.setLayoutParams(btnlp);
		btn_2=new Button(mContext);
		btn_2.setText(strTitle_2);
		btn_2.setBackgroundDrawable(util.getDrawable("assets/pic/draw_score_btn.png"));
		btn_2.setLayoutParams(btnlp);
		btn_3=new Button(mContext);
		btn_3.setText(strTitle_3);
		btn_3.setBackgroundDrawable(util.getDrawable("assets/pic/draw_score_btn.png"));
		btn_3.setLayoutParams(btnlp);
		btn_4=new Button(mContext);
		btn_4.setText(strTitle_4);
		btn_4.setBackgroundDrawable(util.getDrawable("assets/pic/draw_score_btn.png"));
		btn_4.setLayoutParams(btnlp);
		
		rlTop.addView(ivBack);
		rlTop.addView(ivRefresh);
		rlTop.addView(tvTitle);
		
		rlCenter.addView(mWebView);
		
		rlBottom.addView(llBtn);
		// In full-screen mode the bars are built but never attached, so only the center area with
		// the web view is shown.
		if(!FULL_SCREEN.equals(isFullScreen)){
			rlRoot.addView(rlTop);
			rlRoot.addView(rlBottom);
		}
		rlRoot.addView(rlCenter);
		this.setContentView(rlRoot);
	}
	/**
	 * Wires the click and touch handlers once, after the first page load. The buttons read their
	 * URL field at click time, so later setData calls take effect without wiring them again.
	 */
	private void setFunction(){
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ivBack.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Any other action shows the pressed background, and up, outside, cancel or
				// hover-exit clears it; returning false lets the click listener still fire.
				switch (arg1.getAction()) {
                default: {
                    ivBack.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_ck_bg.png"));
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_HOVER_EXIT: {
                	ivBack.setBackgroundDrawable(null);
                    break;
                }
            }
				return false;
			}
		});
		ivRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mWebView.getWebView().reload();
			}
		});
		
		ivRefresh.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
                default: {
                	ivRefresh.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_ck_bg.png"));
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_HOVER_EXIT: {
                	ivRefresh.setBackgroundDrawable(null);
                    break;
                }
            }
				return false;
			}
		});
		btn_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mWebView.getWebView().loadUrl(strUrl_1);
			}
		});
	
		btn_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mWebView.getWebView().loadUrl(strUrl_2);
			}
		});
		
		btn_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mWebView.getWebView().loadUrl(strUrl_3);
			}
		});
		
		btn_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mWebView.getWebView().loadUrl(strUrl_4);
			}
		});
	}

}
