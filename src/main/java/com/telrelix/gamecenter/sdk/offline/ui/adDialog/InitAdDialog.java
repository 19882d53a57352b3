/*
 * Fetches an advertisement image from the SDK backend, shows it in a translucent full-screen
 * dialog and closes itself after a timed slide-and-fade animation. After construction, init()
 * decides whether to show anything, and initImages() fetches the ad description on a background
 * thread. Both that thread and the image download thread report back only through mHandler, which
 * builds the views, wires the clicks and starts the auto-close timer. Every close goes either
 * straight through close()/dismiss() or through closeDialog() and the close animation, whose end
 * calls dismiss(). Each dismiss() reports to the InitAdCallback.
 */
package com.telrelix.gamecenter.sdk.offline.ui.adDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.ImageLoadBiz;
import com.telrelix.gamecenter.sdk.offline.listener.InitAdCallback;
import com.telrelix.gamecenter.sdk.offline.listener.onSelectedListener;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.AdImage;
import com.telrelix.gamecenter.sdk.offline.models.App;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserActivity;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.msgDialog.ChoiceDialog;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.ImageUtil;
import com.telrelix.gamecenter.sdk.offline.utils.LocalizeUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as mBitmap, mPictureInfo and time are written by background threads and read on the
 * handler thread, so their values depend on message order rather than locking.
 */
public class InitAdDialog extends Dialog {

	/**
	 * Holds the four values read from the ad's "data" object.
	 */
	static class PictureInfo {
		String packageName;
		String imageUrl;
		String linkUrl;
		int showTime;

		public PictureInfo() {

		}

		/**
		 * A missing key keeps its default value: null for the strings and 0 for showTime, so
		 * {"image":"a","showtime":3} gives packageName null and showTime 3. A key whose value has
		 * the wrong type throws, and the method then returns null instead of a partly filled
		 * object.
		 */
		public static PictureInfo parse(JSONObject json) {
			PictureInfo object = new PictureInfo();
			try {
				if (json.has("package")) {
					object.packageName = json.getString("package");
				}
				if (json.has("image")) {
					object.imageUrl = json.getString("image");
				}
				if (json.has("url")) {
					object.linkUrl = json.getString("url");
				}
				if (json.has("showtime")) {
					object.showTime = json.getInt("showtime");
				}
			} catch (Exception e) {
				object = null;
				Log.println(e.toString());
			}
			return object;
		}

	}

	/**
	 * onFinish is called once the image view has been built and the auto-close timer started.
	 */
	public interface OnDataLoadListener {
		void onFinish();

		void onError();
	}

	private static final String TAG = "InitAdDialog";
	/**
	 * This flag is static, so it is shared by every instance, and each constructor sets it back to
	 * true; init() closes at once when it is false.
	 */
	public static boolean needShow = true;
	private static final long CLOSE_DIALOG_TIME = 1000; // 倒计时的间隔为一秒
	/**
	 * Five seconds after show(), the dialog closes if no bitmap has arrived by then.
	 */
	private static final long NO_PIC_CLOSE_TIME = 5000;
	private static final int VS_PAGE = 1;
	private static final int TASK_LIST_PAGE = 2;
	private static final int SCORE_STORE_PAGE = 3;
	private static final int OPEN_FUNCTION = 4;
	private static final int OPEN_PAGE = 5;
	private static final int GAME_FUNCTION = 6;
	/**
	 * At the end of the timer, 1 closes only while mBitmap is still null, 2 posts
	 * MSG_DISMISS_DIALOG to run the close animation, and 3 closes directly without animation.
	 */
	private static final int TYPE_NO_PIC = 1; // 关闭对话框的条件
	private static final int TYPE_AUTO_CLODE = 2;
	private static final int TYPE_CLOSE = 3;
	// 消息码
	private static final int MSG_DOWNLOAD_IMAGE = 1;
	private static final int MSG_GET_AD_RESOURCE_FAILED = 2;
	private static final int MSG_GET_AD_RESOURCE_SUCCESS = 3;
	private static final int MSG_DISMISS_DIALOG = 4;
	private static final int LOCAL_DOWNLOAD = 1;
	private static final int GOOGLE_PLAY = 2;
	// 屏幕状态
	private static final int HORIZONTAL_SCREEN_OPEN = 1;
	private static final int HORIZONTAL_SCREEN_CLOSE = 2;
	private static final int VERTICAL_SCREEN_OPEN = 3;
	private static final int VERTICAL_SCREEN_CLOSE = 4;

	/**
	 * Pixel sizes of the default display, read once in the constructor; later rotation does not
	 * update them.
	 */
	private int width = 0;
	private int height = 0;

	private WindowManager wm = null;
	DisplayMetrics dm = null;
	Context mContext = null;
	private SDKDrawableUtil util = null;
	private InitAdCallback callback = null;

	Bitmap mBitmap = null;
	private RelativeLayout llImage = null;

	AdImage newImage = null;
	App app = null;
	/**
	 * Auto-close delay in milliseconds, default 4000. The success message overwrites it with
	 * showTime * 1000.
	 */
	int time = 4 * 1000;

	JSONObject adJson = null;

	private String strNoFunction = null;

	private boolean isFullScreen = false;

	private LinearLayout layout = null;

	private ImageView imageView = null;

	/**
	 * Lets the cancel event be sent at most once, whether the user taps the close icon or presses
	 * back.
	 */
	boolean isSendCancel = false;
	private String strIsDownloadApp = null;

	/**
	 * Fraction of screen width used by the non-full-screen image, for example 1080 * 0.8 = 864 px.
	 */
	float rate = 0.8f;
	private AnimationSet animationSet;
	private Animation animation_alpha;
	private Animation animation_translate;

	OnDataLoadListener mListener;

	public InitAdDialog(Context context, InitAdCallback callback) {
		this(context, true, callback);
	}

	public InitAdDialog(Context context, boolean isFullScreen,
			InitAdCallback callback) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mContext = context;

		util = SDKDrawableUtil.getInstance(mContext);
		// Resets the shared static flag so that each new dialog starts out allowed to show.
		needShow=true;

		wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
		width = dm.widthPixels;

		this.callback = callback;
		this.isFullScreen = isFullScreen;
	}

	PictureInfo mPictureInfo;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the dialog, so all
	 * view work in handleMessage runs on that thread.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_DOWNLOAD_IMAGE:// 读取图片
				try {
					// The download runs on its own thread; its bitmap is stored in mBitmap before
					// the success message is posted, so the handler sees it.
					final ImageDownloader downloader = new ImageDownloader(mContext);
					// mPictureInfo is not null here, because initImages() posts this message only
					// after a non-null parse.
					final String url = mPictureInfo.imageUrl;
					new Thread() {
						@Override
						public void run() {
							mBitmap = downloader.getAdPic(url);
							if (mBitmap == null) {
								getResourceFailed();
							} else {
								Message msg = new Message();
								msg.what = MSG_GET_AD_RESOURCE_SUCCESS;
								mHandler.sendMessage(msg);
							}
						};
					}.start();
				} catch (Exception e) {
					e.printStackTrace();
					getResourceFailed();
				}

				break;
			case MSG_GET_AD_RESOURCE_SUCCESS:// 图片准备完成

				if (mBitmap != null) {

					// A zero-sized bitmap dismisses the dialog at once, skipping the close
					// animation.
					if (!(mBitmap.getWidth() > 0 && mBitmap.getHeight() > 0)) {
						dismiss();
						return;
					}

					// These steps must run in this order: setFunction() attaches listeners to
					// llImage and imageView, which initView() creates.
					loadResource();
					initView();
					setFunction();
					if (mPictureInfo != null)
						time = mPictureInfo.showTime * 1000;
					closeDialog(time, TYPE_AUTO_CLODE);
					if (mListener != null) {
						mListener.onFinish();
					}

				} else {
					// With no bitmap, the dialog closes without animation.
					close();
				}

				break;
			case MSG_GET_AD_RESOURCE_FAILED:// 弹出对话框关闭
				close();
				break;
			case MSG_DISMISS_DIALOG:// 退出提示框关闭
				/** 动画 */
				if (dm.widthPixels >= dm.heightPixels) {
					initAnimation(HORIZONTAL_SCREEN_CLOSE);
				} else {
					initAnimation(VERTICAL_SCREEN_CLOSE);
				}
				break;

			}
		}
	};

	/**
	 * Dismisses only while the dialog is showing, so repeated calls from timers and clicks do not
	 * dismiss it or fire the callback a second time.
	 */
	final synchronized void close() {
		if (isShowing()) {
			dismiss();
		}
	}

	/**
	 * Each call starts a new, independent timer and none is cancelled. For example, show() starts
	 * a 5000 ms TYPE_NO_PIC timer and a successful load starts a TYPE_AUTO_CLODE one; the first
	 * then does nothing because mBitmap is set.
	 */
	final synchronized void closeDialog(long totalTime, final int type) {
		Log.d("debug", "time : " + totalTime);
		new CountDownTimer(totalTime, CLOSE_DIALOG_TIME) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				switch (type) {
				case TYPE_NO_PIC:
					if (mBitmap == null) {
						close();
					}
					break;
				case TYPE_AUTO_CLODE:
					Message msg = new Message();
					msg.what = MSG_DISMISS_DIALOG;
					// The animation is started through the handler rather than directly from the
					// timer.
					sendMsg(msg);
					break;
				case TYPE_CLOSE:
					close();
					break;
				}

			}

		}.start();
	}

	private void delPic() {

		try {
			ImageLoadBiz dbBiz = new ImageLoadBiz();
			String json = dbBiz.readAdRecord(mContext);
			if (json == null || "".equals(json)) {
				Log.i("debug", "直接保存");
				saveResource();
			} else {
				JSONObject jsonObject = new JSONObject(json);
				AdImage oldImage = new AdImage(jsonObject);
				if (oldImage.md5.equals(newImage.md5)) {
					Log.i("debug", "不删除照片");
				} else {
					Log.i("debug", "删除照片");
					ImageDownloader downloader = new ImageDownloader(mContext);
					downloader.delPic(oldImage.imageUrl);
				}
				saveResource();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void enterGamebox(Bundle extras) {

		if (SysCaller.isInstall(mContext, Global.GAMEBOX_PKG_NAME)) {

			if (Global.appId != Global.GAMEBOX_APP_ID) {
				Event.sendGameClickEvent(Event.ACTION_GAME_ENTER_GAMEBOX_FROM_AD);
			}
			Intent intent = null;
			if (!Tools.isAppRunning(mContext, Global.GAMEBOX_PKG_NAME)) {
				intent = mContext.getPackageManager().getLaunchIntentForPackage(
						Global.GAMEBOX_PKG_NAME);
				Log.i("debug", "gamebox not running");
			} else {
				intent = new Intent();
				intent.setClassName(Global.GAMEBOX_PKG_NAME,
						"com.telrelix.gamebox.ui.GameboxHome");
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				Log.i("debug", "gamebox is running");
			}
			intent.putExtras(extras);
			mContext.startActivity(intent);

		} else {
			if (app.downType == GOOGLE_PLAY
					&& Utils.isInstallGooglePlay(mContext)
					&& Utils.checkisGooglePlayUrl(app.googlePlayUrl)) {
				Utils.openGooglePlay(mContext, app.googlePlayUrl);
				Event.sendGameClickEvent(Event.ACTION_GAME_DOWNLOAD_GAMEBOX_FROM_AD_GOOGLE_PLAY);
			} else {
				new ChoiceDialog(mContext, String.format(strIsDownloadApp,
						app.appName), new onSelectedListener() {

					@Override
					public void onConfirm() {
						Event.sendGameClickEvent(Event.ACTION_GAME_DOWNLOAD_GAMEBOX_FROM_AD_NORMAL);
						SysCaller.callWebBrowser(mContext, app.downUrl);
					}

					@Override
					public void onCancel() {
					}
				}).show();
			}
		}
	}

	final void getResourceFailed() {
		Message msg = new Message();
		msg.what = MSG_GET_AD_RESOURCE_FAILED;
		sendMsg(msg);
	}

	private String getUrl(String url) {
		String language = LocalizeUtil.getInstance(mContext)
				.getCurrentLanguageKey();
		if (url.contains("?")) {
			url += "&appid=" + Global.appId + "&language=" + language
					+ "&token=";
		} else {
			url += "?appid=" + Global.appId + "&language=" + language
					+ "&token=";
		}

		Account account = AccountAPI.getCurrentAccount();
		if (account != null) {
			url += account.token.value;
		}

		return url;
	}

	/**
	 * Builds a new 1000 ms set on each call, replacing the animation fields. fillAfter keeps the
	 * final frame, so a closed image stays off-screen until dismiss() removes the window.
	 */
	final void initAnimation(int screenState) {
		animationSet = new AnimationSet(false);
		animationSet.setDuration(1000);
		animationSet.setFillAfter(true);

		switch (screenState) {
		case HORIZONTAL_SCREEN_OPEN:
			animation_alpha = new AlphaAnimation(1.0f, 0.5f);
			// The constructor arguments are fromX, toX, fromY, toY in absolute pixels, so the
			// image slides down from one screen width above, for example from -1920 to 0.
			animation_translate = new TranslateAnimation(0, 0, -1 * width, 0);
			break;
		case HORIZONTAL_SCREEN_CLOSE:
			animation_alpha = new AlphaAnimation(1.0f, 0.5f);
			animation_translate = new TranslateAnimation(0, 0, 0, -1 * width);
			break;
		case VERTICAL_SCREEN_OPEN:
			animation_alpha = new AlphaAnimation(0.5f, 1.0f);
			// Relative to the view itself: it starts one own-height above and moves down to 0
			// while fading in from half to full opacity.
			animation_translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
					0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			break;
		case VERTICAL_SCREEN_CLOSE:
			// The image moves up by its own height while fading to fully transparent.
			animation_alpha = new AlphaAnimation(1.0f, 0.0f);
			animation_translate = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f);
			break;
		}
		// Only the two close states attach the listener that dismisses the dialog.
		if (screenState == HORIZONTAL_SCREEN_CLOSE || screenState == VERTICAL_SCREEN_CLOSE) {
			animation_translate.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Either close animation ends the dialog; the set is started on
					// llImage, so if llImage is null this listener never fires.
					dismiss();
				}
			});
		}
		animationSet.addAnimation(animation_alpha);
		animationSet.addAnimation(animation_translate);
		// llImage stays null until initView() runs, so an animation requested earlier is built but
		// never started.
		if (llImage != null) {
			llImage.startAnimation(animationSet);

		}
	}

	private void initImage(final int appId)
	{
		new Thread() {
			@Override
			public void run() {
				try {

					JSONObject adObject = loadAdResource(appId);
					if (adObject != null && adObject.has("status")) {
						int status = adObject.getInt("status");

						if (status == 0) {
							getResourceFailed();
							return;
						} else if (status == 1) {

							if (adObject.has("data")) {
								adJson = adObject.getJSONObject("data");
								if (adJson != null) {
									newImage = new AdImage(adJson);
								}
							}
							if (adObject.has("time")) {
								time = adObject.getInt("time");
								if (time <= 0) {
									time = 4 * 1000;
								}
							}
							if (adObject.has("appinfo")) {
								try {
									JSONObject jo = adObject
											.getJSONObject("appinfo");
									if (jo != null) {
										app = new App(jo);
									}
								} catch (Exception e) {
									Log.printStackTrace(e);
								}
							}

							if (adObject != null && newImage != null
									&& newImage.imageUrl != null) {
								rate = newImage.rate;
								if (rate <= 0) {
									rate = 50f;
								}

								Message msg = new Message();
								msg.what = MSG_DOWNLOAD_IMAGE;
								msg.obj = newImage.imageUrl;
								sendMsg(msg);
								return;
							}

						}
					}
					getResourceFailed();
				} catch (JSONException e) {
					e.printStackTrace();
					getResourceFailed();
				}
			}
		}.start();
	}

	/**
	 * Fetches the ad description off the UI thread. If the reply has no "data" or it fails to
	 * parse, nothing is posted, and the dialog waits for another close path such as the timer
	 * started by show().
	 */
	private void initImages() {
		new Thread() {
			@Override
			public void run() {
				try {
					String json = SdkAPI.birdBigAd();
					JSONObject result = new JSONObject(json);
					if (result.has("data")) {
						JSONObject jsondata = result.getJSONObject("data");
						mPictureInfo = PictureInfo.parse(jsondata);
						if (mPictureInfo != null) {
							Message msg = new Message();
							msg.what = MSG_DOWNLOAD_IMAGE;
							// Here time holds the raw showTime; the success message recomputes it
							// in milliseconds.
							time = mPictureInfo.showTime;
							sendMsg(msg);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					getResourceFailed();
					dismiss();
				}
			}
		}.start();
	}

	/**
	 * Builds a root LinearLayout that fills the window and centres llImage. llImage carries the
	 * bitmap as its background, with imageView overlaid as an icon in one corner.
	 */
	final void initView() {
		layout = new LinearLayout(mContext);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(lp);

		llImage = new RelativeLayout(mContext);
		imageView = new ImageView(mContext);
		RelativeLayout.LayoutParams lp1;
		RelativeLayout.LayoutParams lp2;

		// The full-screen image fills its parent; when width is at least height, the bitmap is
		// rotated 270 degrees first.
		if (isFullScreen) {

			BitmapDrawable b = null;
			if (dm.widthPixels >= dm.heightPixels) {

				Bitmap bitmap = ImageUtil.rotateBitmap(mBitmap, 270);
				b = new BitmapDrawable(bitmap);
				initAnimation(HORIZONTAL_SCREEN_OPEN);

			} else {

				b = new BitmapDrawable(mBitmap);
				initAnimation(VERTICAL_SCREEN_OPEN);
			}

			llImage.setBackgroundDrawable(b);

			lp1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);

			imageView.setImageDrawable(util
					.getDrawable("assets/pic/draw_ad_top.png"));
			// The full-screen overlay icon sits at the bottom-right; the non-full-screen cancel
			// icon sits at the top-right.
			lp2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else {
			// Width is a fraction of the screen, and height keeps the bitmap's aspect ratio. For
			// example, width 1080, rate 0.8 and a 600x400 bitmap give w 864, r 1.5 and h 576.
			int w = (int) (width * rate);
			float r = mBitmap.getWidth() * 1.0f / mBitmap.getHeight();
			int h = (int) (w / r);

			BitmapDrawable bd = null;
			if (dm.widthPixels >= dm.heightPixels) {
				Bitmap bitmap = ImageUtil.rotateBitmap(mBitmap, 270);
				bd = new BitmapDrawable(bitmap);
				initAnimation(HORIZONTAL_SCREEN_OPEN);
				lp1 = new RelativeLayout.LayoutParams(w, h);
			} else {

				bd = new BitmapDrawable(mBitmap);
				initAnimation(VERTICAL_SCREEN_OPEN);
				lp1 = new RelativeLayout.LayoutParams(w, h);
			}

			llImage.setBackgroundDrawable(bd);

			imageView.setImageDrawable(util
					.getDrawable("assets/pic/draw_btn_cancel_bg.png"));

			lp2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		imageView.setLayoutParams(lp2);
		llImage.setLayoutParams(lp1);
		llImage.addView(imageView);
		layout.addView(llImage);
		// Replaces any earlier content of the dialog window.
		setContentView(layout);

		Log.i("initView", "initView");

		Log.i("initView", "initView");

	}

	final JSONObject loadAdResource(int appId) {
		return new ImageLoadBiz().getAdResource(appId);
	}

	/**
	 * Reads the localized strings that the download prompts format with the app name.
	 */
	final void loadResource() {
		strNoFunction = Res.getString(mContext, "lab_function_no_use");
		strIsDownloadApp = Res.getString(mContext, "lab_is_downlaod_app");
	}

	private void openGame() {

		if (app != null) {
			Log.d(TAG, "openGame  app not null at "
					+ System.currentTimeMillis());
		} else {
			Log.d(TAG, "openGame  app is null at "
					+ System.currentTimeMillis());
		}
		if (app != null) {
			if (SysCaller.isInstall(mContext, app.pkgName)) {
				SysCaller.openApp(app.pkgName, mContext);
				Event.sendAdEvent(Event.ACTION_GAME_ENTER_GAME_FROM_AD,
						mPictureInfo != null && mPictureInfo.packageName != null ? mPictureInfo.packageName
								: "");
			} else {
				if (app.downType == GOOGLE_PLAY
						&& Utils.isInstallGooglePlay(mContext)
						&& Utils.checkisGooglePlayUrl(app.googlePlayUrl)) {
					Utils.openGooglePlay(mContext, app.googlePlayUrl);
					Event.sendGameClickEvent(15);
				} else {
					new ChoiceDialog(mContext, String.format(strIsDownloadApp,
							app.appName), new onSelectedListener() {

						@Override
						public void onConfirm() {
							Event.sendGameClickEvent(16);
							SysCaller.callWebBrowser(mContext, app.downUrl);
						}

						@Override
						public void onCancel() {
						}
					}).show();
				}
			}
		} else {
			closeDialog(0, TYPE_AUTO_CLODE);
		}
	}

	private void openUrl(String url) {
		Intent intent = new Intent(mContext, BrowserActivity.class);
		if (Global.appId == Global.GAMEBOX_APP_ID) {
			intent.putExtra("home_page_url", getUrl(url + "?from=1"));
		} else {
			intent.putExtra("home_page_url", getUrl(url));
		}
		mContext.startActivity(intent);

	}

	private void saveResource() {
		if (isShowing()) {
			ImageLoadBiz biz = new ImageLoadBiz();
			biz.writeAdRecord(mContext, adJson.toString());
			biz.writeShowAdRecord(mContext, "true");
		}

	}

	/**
	 * Safe to call from any thread; the message is handled on the handler's looper.
	 */
	final void sendMsg(Message msg) {
		mHandler.sendMessage(msg);
	}

	/**
	 * A tap on the image requests the package download, sends the click event and closes without
	 * animation. A tap on the icon closes with the animation.
	 */
	final void setFunction() {
		llImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// If this throws, for example because a field is null, the exception is logged
					// and the finally block still closes the dialog.
					SdkAPI.PackageDownload(mPictureInfo.packageName,
							mPictureInfo.linkUrl);
					Event.sendAdEvent(
							Event.ACTION_AD_CLICK,
							mPictureInfo != null
									&& mPictureInfo.packageName != null ? mPictureInfo.packageName
									: "");
				} catch (Exception e) {
					Log.println(e.toString());
				} finally {
					close();
				}
			}
		});

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isSendCancel) {

					Event.sendAdEvent(
							Event.ACTION_AD_CANCEL,
							mPictureInfo != null
									&& mPictureInfo.packageName != null ? mPictureInfo.packageName
									: "");
					isSendCancel = true;
				}

				// A zero-length timer sends the close through the animated path, the same way the
				// auto-close does.
				closeDialog(0, TYPE_AUTO_CLODE);
			}
		});
	}

	/**
	 * Every dismissal, including the one at the end of the close animation, notifies the callback
	 * before the window is removed.
	 */
	public void dismiss() {
		if (callback != null) {
			Log.i("debug", "onDismiss");
			callback.onResult();
		}
		super.dismiss();
	}

	/**
	 * Call after construction. Before show(), isShowing() is false, so the close() calls here do
	 * nothing when the flag or the stored record suppresses the ad.
	 */
	public void init(OnDataLoadListener listener) {
		this.mListener = listener;
		if (!needShow) {
			close();
		} else {
			ImageLoadBiz dbAdBiz = new ImageLoadBiz();
			String state = dbAdBiz.readShowAdRecord(mContext);
			// A stored record equal to "true" suppresses the ad; null or any other value lets the
			// fetch start.
			if (state != null && "true".equals(state)) {
				close();
			} else {
				initImages();
			}
		}
	}

	/**
	 * A back press sends the cancel event once and starts the animated close. The method returns
	 * false, reporting the key as not handled here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			if (!isSendCancel) {
				Event.sendAdEvent(
						Event.ACTION_AD_CANCEL,
						mPictureInfo != null && mPictureInfo.packageName != null ? mPictureInfo.packageName
								: "");
				isSendCancel = true;
			}
			closeDialog(0, TYPE_AUTO_CLODE);
		}
		return false;
	}

	@Override
	public void show() {
		super.show();
		// The five-second no-picture timer starts at show time. The show event may carry an empty
		// package name if the ad description has not been parsed yet.
		closeDialog(NO_PIC_CLOSE_TIME, TYPE_NO_PIC);

		Event.sendAdEvent(
				Event.ACTION_AD_SHOW,
				mPictureInfo != null && mPictureInfo.packageName != null ? mPictureInfo.packageName
						: "");
	}

}
