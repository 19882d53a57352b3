/*
 * Shows a full-screen translucent dialog that displays a locally stored web page and refreshes
 * that page in the background from a server-supplied archive. On show(), the layout is built and
 * slid in, and the page at index/index.html in the download directory is loaded. A worker thread
 * then fetches the resource entry. If the entry is new, has a positive status and names a URL and
 * a checksum, the url and md5 fields are set and a message sent through mHandler starts a second
 * thread that downloads, verifies and unpacks the archive. Nothing here reloads the web view
 * afterwards, so the refreshed page appears on a later show.
 */
package com.telrelix.gamecenter.sdk.offline.ui.adDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.ImageLoadBiz;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.LTWebView;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.MD5Util;
import com.telrelix.gamecenter.sdk.offline.utils.SynFileDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.WebPageDownLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebDialog extends Dialog{
	/**
	 * Only the constructor assigns this, so it holds the most recently constructed instance;
	 * dismiss does not clear it.
	 */
	public static AdWebDialog dialog = null;
	Context mContext = null;
	private LTWebView mWebView = null;
	private RelativeLayout layout = null;
	/**
	 * Screen size captured at construction: width greater than height selects the horizontal
	 * animations, and the value is also the slide distance.
	 */
	private int height;
	private int width;
	
	private static final int VERTICAL_OPEN_BROWSER = 1;
	private static final int VERTICAL_CLOSE_BROWSER = 2;
	private static final int HORIZONTAL_OPEN_BROWSER = 3;
	private static final int HORIZONTAL_CLOSE_BROWSER = 4;
	private static final int MSG_DOWNLOAD_RESOURCE =1;
	
	/**
	 * Set by loadWebPage's worker thread and read by the download thread and unZip; they stay null
	 * until an entry with a positive status arrives.
	 */
	String url = null;
	String md5 = null;
	JSONObject webResouce = null;
	public AdWebDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mContext = context;
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		dialog = this;
		height = metrics.heightPixels;
		width = metrics.widthPixels;
	}

	/**
	 * The close animation lasts 1000 ms, and the timer of the same length dismisses afterwards;
	 * isShowing skips dismiss if the dialog was already closed in the meantime.
	 */
	private void close() {
		if(width>height)
			setAnimation(HORIZONTAL_CLOSE_BROWSER);
		else
			setAnimation(VERTICAL_CLOSE_BROWSER);
			
		// dismiss once the close animation has finished
		new CountDownTimer(1000, 1000) {
			public void onTick(long millisUntilFinished) {
			}
			@Override
			public void onFinish() {
				if(AdWebDialog.this.isShowing())
					dismiss();
			}
		}.start();
	}

	/**
	 * Must run before setAnimation, which animates layout. The web view's onClose callback
	 * dismisses at once, without the close animation.
	 */
	private void initView() {
		layout = new RelativeLayout(mContext);
		layout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(lp);
		mWebView = new LTWebView(mContext, new LTWebView.onPageClose(){
			@Override
			public void onClose() {
				dismiss();
			}});
		RelativeLayout.LayoutParams wlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		wlp.addRule(RelativeLayout.BELOW, 4118+1);
		mWebView.setLayoutParams(wlp);
		layout.addView(mWebView);
		setContentView(layout);
		if(width>height)
			setAnimation(HORIZONTAL_OPEN_BROWSER);
		else
			setAnimation(VERTICAL_OPEN_BROWSER);

	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message mes) {
			switch (mes.what) {
			case MSG_DOWNLOAD_RESOURCE:
				// The no-argument Handler is bound to the constructing thread's looper, so the
				// blocking download is moved onto a new thread.
				new Thread() {
						public void run() {
							try {
								String webPageName = FileUtil.getFileNameFromDownloadUrl(url);
								String downloadPath = WebPageDownLoader.getWebPagePath(mContext);
								SynFileDownloader fd = new SynFileDownloader(webPageName,url,downloadPath);
								fd.download();
								// Only the archive whose checksum the resource entry names is unpacked.
								if (md5.equalsIgnoreCase(MD5Util.getFileMD5String(new File(downloadPath, webPageName))))
									unZip();
							} catch (Exception e) {
								// On any failure the record stays unchanged, so the next show
								// compares unequal and downloads again.
								e.printStackTrace();
							}
						}
					}.start();
				break;
			default:
				break;
			}
		}
	};

	private void loadWebPage() {
			new Thread() {
				public void run() {
					try {
						ImageLoadBiz mImageLoadBiz = new ImageLoadBiz();
						webResouce = mImageLoadBiz.getWebResource(Global.appId);
						if (webResouce != null) {
							String preInfo = new ImageLoadBiz().readWebPageRecord(mContext);
							// An entry whose string form equals the stored record has already been
							// unpacked and is skipped; a null record always counts as new.
							if( (preInfo == null || !preInfo.equals(webResouce.toString())) && webResouce.has("status")){
								int status = webResouce.getInt("status");
								// A status of zero or below leaves url and md5 untouched and sends
								// no message.
								if(status>0){
									if (webResouce.has("data"))
										url = webResouce.getString("data");
									if (webResouce.has("md5"))
										md5 = webResouce.getString("md5");
									if (url != null && !url.equals("") && md5 != null && !md5.equals("")) {
										Message mMessage = new Message();
										mMessage.what = MSG_DOWNLOAD_RESOURCE;
										mHandler.sendMessage(mMessage);
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}.start();
		
	}

	private void openWebPage(){
		// This local url shadows the field and names the unpacked page file, not the download
		// address.
		String url = WebPageDownLoader.getWebPagePath(mContext)+"index/index.html";
		File webPage = new File(url);
		// A missing page also removes the stored record, forcing the next loadWebPage to download
		// again even if the server entry is unchanged, while index.zip is unpacked in its place.
		if(!webPage.exists()){
			ImageLoadBiz mImageLoadBiz = new ImageLoadBiz();
			mImageLoadBiz.removeWebPageRecord(mContext);
			FileUtil.unZip(mContext,"index.zip",WebPageDownLoader.getWebPagePath(mContext));
		}
		mWebView.getWebView().loadUrl("file:///"+url);
	}
	
	private void setAnimation(int mType) {
		AnimationSet aniSet = null;
		Animation alphaAnimation = null;
		Animation translateAnimation = null;
		
		switch (mType) {
		case VERTICAL_OPEN_BROWSER:
			alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
			// Example: with height 1920, open moves from y = -1920 to 0 while fading from half to
			// full opacity; close runs both the other way.
			translateAnimation = new TranslateAnimation(0f, 0f, height*-1, 0f);
			break;
		case VERTICAL_CLOSE_BROWSER:
			alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
			translateAnimation = new TranslateAnimation(0f, 0f, 0f, height*-1);
			break;
		case HORIZONTAL_OPEN_BROWSER:
			alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
			translateAnimation = new TranslateAnimation(0f, 0f, width * -1, 0f);
			break;
		case HORIZONTAL_CLOSE_BROWSER:
			alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
			translateAnimation = new TranslateAnimation(0f, 0f, 0f, width * -1);
			break;
		default:
			break;
		}
		alphaAnimation.setDuration(1000);
		translateAnimation.setDuration(1000);
		aniSet = new AnimationSet(true);
		aniSet.addAnimation(alphaAnimation);
		aniSet.addAnimation(translateAnimation);
		layout.startAnimation(aniSet);
	}

	final void unZip() {
		try {
			// The record is written only when getWebPage reports success, so a failed unpack is
			// retried on a later show.
			if (WebPageDownLoader.getWebPage(mContext, url)) {
				ImageLoadBiz mImageLoadBiz = new ImageLoadBiz();
				mImageLoadBiz.writeWebPageRecord(mContext,  webResouce.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dismiss() {
		// The null checks cover dismiss being reached before initView has built the web view.
		if(mWebView != null && mWebView.getWebView()!=null){
			mWebView.getWebView().stopLoading();
		}
		super.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the animated close, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
		}
		return false;
	}

	@Override
	public void show() {
		// initView must come first because openWebPage uses mWebView; loadWebPage runs last, so
		// the current local page shows while the check for a newer one proceeds.
		super.show();
		initView();
		openWebPage();
		loadWebPage();
	}
	
}
