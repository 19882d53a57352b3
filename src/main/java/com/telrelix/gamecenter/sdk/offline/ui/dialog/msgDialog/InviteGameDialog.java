/*
 * Shows a message from another user (nickname, gender, avatar, HTML text) and offers to open or
 * fetch the game named by its appId. The constructor loads the background flag image and reference
 * sizes. show() then picks a portrait or landscape offset, builds the whole view tree in code
 * through setWidget, fills in the sender's data and wires the buttons. A worker thread fetches the
 * avatar and hands it to mHandler. A delayed message on the same handler starts the confirm
 * button's blinking background. The confirm button opens the installed game, opens a Play Store
 * listing, or opens a download URL in the browser. dismiss clears every pending handler message.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog.msgDialog;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.config.BaseConfig;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.App;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.models.SysInformation;
import com.telrelix.gamecenter.sdk.offline.utils.BundleUtil;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

public class InviteGameDialog extends SDKBaseAlertMsgDialog {
	/**
	 * The message being shown; show() dismisses at once when it is null, and setData and the
	 * confirm listener read its fields.
	 */
	SysInformation sms = null;

	ImageView ivIcon = null;

	private TextView tvMsg = null;

	ImageButton imgBtnCancel = null;

	ImageButton imgBtnConfirm = null;

	private ImageView ivGenderFlag = null;
	private TextView tvNickname = null;

	AnimationDrawable drawBtn = null;
	private ImageView ivTitle = null;
	private String strLabGame = null;

	private boolean needCloseCurrentGame = true;
	/**
	 * Background flag downloaded in the constructor; its intrinsic size drives marT, marL and the
	 * ivBg size.
	 */
	private BitmapDrawable drawFlag = null;

	private static final int RW = RelativeLayout.LayoutParams.WRAP_CONTENT;
	private static final int RL = RelativeLayout.LayoutParams.FILL_PARENT;
	/**
	 * Codes handled by mHandler: 2 starts the confirm button animation, 1 delivers a loaded avatar
	 * bitmap.
	 */
	private static final int MSG_CHANGE_ANIMATION = 2;
	private static final int MSG_AVATAR_LOAD_FINISH = 1;

	public InviteGameDialog(Context context, SysInformation info, boolean needCloseCurrentGame) {
		super(context);
		this.sms = info;
		this.needCloseCurrentGame = needCloseCurrentGame;
		// The URL is built from the dialog root, "invite_game_" and the configured version, so the
		// image matches the current background set.
		Bitmap b = new ImageDownloader(mContext).getPic(BaseConfig.DIALOG_FLAG_BG_URL_ROOT + "invite_game_"
				+ BaseConfig.dialog_flag_bg_url_root_version + ".png");
		drawFlag = new BitmapDrawable(b);
		util.fit(drawFlag);
		loadResource();
		// Reference sizes are set in the constructor so they are in place before show() runs any
		// layout code.
		TITLE_W = 314;// 314
		TITLE_H = 75;// 75

		FLAG_W = 195;// 195
		FLAG_H = 397;// 397

		CONTENT_W = 439;// 439
		CONTENT_H = 241;// 241

	}

	/**
	 * 构建按钮背景动画
	 * 
	 * @return 按钮背景动画
	 */
	final AnimationDrawable getBtnBg() {
		// Each call builds a fresh looping animation that alternates the normal and pressed images
		// every 300 ms. It also overwrites drawBtn, so the field always refers to the most
		// recently built animation.
		drawBtn = new AnimationDrawable();
		drawBtn.addFrame(util.getDrawable("assets/pic/dialog_invite_game_btn.png"), 300);
		drawBtn.addFrame(util.getDrawable("assets/pic/dialog_invite_game_btn_ck.png"), 300);
		drawBtn.setOneShot(false);
		return drawBtn;
	}

	/**
	 * Landscape placement: the content block is put in the right part of the flag image so that
	 * its bottom lines up with the flag's bottom.
	 */
	private void initH() {
		// title
		int titleH = adapterPicH(util.getDrawable("assets/pic/dialog_invite_game_title.png").getIntrinsicHeight(), TYPE_TITLE);
		// bg
		int bgH = adapterPicH(drawFlag.getIntrinsicHeight(), TYPE_FLAG);
		int bgW = adapterPicW(drawFlag.getIntrinsicWidth(), TYPE_FLAG);
		int contentH = adapterPicH(
				util.getDrawable("assets/pic/dialog_invite_game_content.png").getIntrinsicHeight(), TYPE_CONTENT);
		// rlCenter starts at marT and rlBg sits 0.6*titleH below that with height contentH, so its
		// bottom lands at bgH. For example, bgH 600, contentH 240 and titleH 100 give marT 300.
		marT = (int) (bgH - contentH - titleH * 0.6);
		// Integer division runs first: bgW 398 gives 79*3 = 237 rather than 238.
		marL = bgW / 5 * 3;

		// Must come after marT and marL are set, because setWidget copies them into rlCenter's
		// margins.
		setWidget();
	}

	/**
	 * Portrait placement: the content is flush left and lifted 2.3 title heights above the flag's
	 * bottom. bgH 600 and titleH 100 give marT 370, and the cast truncates any fraction.
	 */
	private void initV_() {
		// title
		int titleH = adapterPicH(util.getDrawable("assets/pic/dialog_invite_game_title.png").getIntrinsicHeight(), TYPE_TITLE);
		int bgH = adapterPicH(drawFlag.getIntrinsicHeight(), TYPE_FLAG);
		marT = (int) (bgH - titleH * 2.3);
		marL = 0;

		setWidget();
	}

	private void loadResource() {
		strLabGame = Res.getString(mContext, "lab_game");
	}

	/**
	 * Only fGender 1 gets the male images; any other value gets the female ones. These are
	 * placeholders until the avatar thread delivers a bitmap.
	 */
	private void setData() {
		if (sms.fGender == 1) {
			// 这是一个男性
			ivGenderFlag.setImageDrawable(util.getDrawable("assets/pic/gender_male.png"));
			ivIcon.setImageDrawable(util.getDrawable("assets/pic/draw_male.png"));

		} else {
			// 这是一个女性
			ivGenderFlag.setImageDrawable(util.getDrawable("assets/pic/gender_female.png"));

			ivIcon.setImageDrawable(util.getDrawable("assets/pic/draw_female.png"));
		}

		// The avatar is fetched off the UI thread. Only a non-null bitmap is posted, so on failure
		// the gender placeholder stays.
		new Thread() {
			public void run() {
				Bitmap bm = AccountAPI.getAvatar(mContext, sms.avatar, sms.sys_avatar);
				if (bm != null) {
					Message msg = new Message();
					msg.what = MSG_AVATAR_LOAD_FINISH;
					msg.obj = bm;
					mHandler.sendMessage(msg);
				}
			};
		}.start();
		// The content is parsed as HTML, so markup in the message shows as styled text.
		tvMsg.setText(Html.fromHtml(sms.content));
		Log.i("debug", "sms.content is " + sms.content);
		tvNickname.setText(sms.fromUname);
	}

	private void setFunction() {
		imgBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		// Swaps to the pressed image while the finger is down. It returns false so the click
		// listener still fires.
		imgBtnCancel.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Release, cancel, outside and hover-exit restore the normal image. Every other
				// action, including DOWN and MOVE, shows the pressed image.
				if (arg1.getAction() == MotionEvent.ACTION_CANCEL || arg1.getAction() == MotionEvent.ACTION_OUTSIDE
						|| arg1.getAction() == MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
					imgBtnCancel.setImageDrawable(util.getDrawable("assets/pic/dialog_invite_game_cancel.png"));
				} else {
					imgBtnCancel.setImageDrawable(util.getDrawable("assets/pic/dialog_invite_game_cancel_ck.png"));
				}
				return false;
			}
		});
		imgBtnConfirm.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_CANCEL || arg1.getAction() == MotionEvent.ACTION_OUTSIDE
						|| arg1.getAction() == MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
					// On release a new blinking animation is built and started, replacing the
					// static pressed background.
					drawBtn = getBtnBg();
					imgBtnConfirm.setBackgroundDrawable(drawBtn);
					drawBtn.start();
				} else {
					// While pressed, the animation is dropped and the static pressed image is
					// shown instead.
					imgBtnConfirm.removeCallbacks(drawBtn);
					imgBtnConfirm.setBackgroundDrawable(util.getDrawable("assets/pic/dialog_invite_game_btn_ck.png"));
				}
				return false;
			}
		});

		imgBtnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Defaults are overwritten in the download branch before they are sent. With appId
				// <= 0, or an app missing from Global.apps, the click only closes the dialog.
				int evType = 2;
				boolean isDownload = true;
				int appId = sms.appId;
				if (appId > 0) {
					App app = Global.apps.get(appId);
					// Installed games are opened. Otherwise, if the app is known, the download
					// path below runs.
					if (app != null && SysCaller.isInstall(mContext, app.pkgName)) {
						Account account = AccountAPI.getCurrentAccount();
						// The target is this same game. It is launched only if it is not already
						// running. If it is running, the dialog closes without sending the click
						// event.
						if (sms.appId == Global.appId) {
							if (!Tools.isCurrentAppRunning(mContext)) {
								SysCaller.openApp(app.pkgName, mContext);
							} else {
								dismiss();
								return;
							}
						} else {
							// Another game is opened with a follow bundle for toUid and fromUid.
							// The token value is passed only when both account and token exist;
							// the two fallback branches pass null identically.
							if (account != null && account.token != null) {
								SysCaller.openApp(app.pkgName, mContext,
										BundleUtil.getFollowGameBundle(account.token.value, sms.toUid, sms.fromUid));
							} else {
								if (account != null) {
									SysCaller
											.openApp(app.pkgName, mContext, BundleUtil.getFollowGameBundle(null,
													sms.toUid, sms.fromUid));
								} else {
									SysCaller.openApp(app.pkgName, mContext,
											BundleUtil.getFollowGameBundle(null, sms.toUid, sms.fromUid));
								}
							}
						}
						// Sent after either launch path, with the game's id and source code 13.
						Event.sendClickLoginEvent(app.appId, 13);
					} else if (app != null) {
						// Play Store is used only when the app is a market download, the Play
						// Store package is installed and googlePlayUrl is non-empty. setPackage
						// keeps the intent from resolving to any other handler.
						if(app.downType == App.DOWNLOAD_TYPE_FROM_MARKET && getPackage(mContext,"com.android.vending") && app.googlePlayUrl!=null && !"".equals(app.googlePlayUrl)){
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.googlePlayUrl));
							intent.setPackage("com.android.vending");
							PendingIntent.getActivity(mContext, 0, intent, 0);
							mContext.startActivity(intent);
							isDownload = true;
							evType = 2;
						} else {
							// Fallback: the event type becomes 1 and the browser is opened with
							// downUrl after the download event is sent.
							isDownload = false;
							evType = 1;
						}
						Event.sendDownloadEvent(app.appId, 13, evType);
						if (!isDownload) {
							SysCaller.callWebBrowser(mContext, app.downUrl);
						}
					}
				}
				// Reached on every path except the already-running one, which returned after its
				// own dismiss.
				dismiss();
			}
		});

	}

	/**
	 * rlMain holds ivBg behind rlCenter, and rlCenter is offset by marL/marT. rlCenter holds the
	 * content background with the avatar, nickname, message, line and confirm button, then the
	 * title and the cancel button on top. The final view tree replaces the dialog content.
	 */
	private void setWidget() {
		// dialog 主布局
		RelativeLayout rlMain = new RelativeLayout(mContext);
		int fontSizeMsg = 12;
		int imgIconWH = 72;
		// Widths above 480 get a 96 icon with font 10, exactly 480 gets 96 with font 12, and
		// narrower gets 72 with font 12.
		if (width > 480) {
			imgIconWH = 96;
			fontSizeMsg = 10;
		} else if (width == 480) {
			imgIconWH = 96;
			fontSizeMsg = 12;
		} else {
			imgIconWH = 72;
			fontSizeMsg = 12;
		}

		int titleH = adapterPicH(util.getDrawable("assets/pic/dialog_invite_game_title.png").getIntrinsicHeight(), TYPE_TITLE);
		int titleW = adapterPicW(util.getDrawable("assets/pic/dialog_invite_game_title.png").getIntrinsicWidth(), TYPE_TITLE);
		int bgH = adapterPicH(drawFlag.getIntrinsicHeight(), TYPE_FLAG);
		int bgW = adapterPicW(drawFlag.getIntrinsicWidth(), TYPE_FLAG);
		int contentH = adapterPicH(
				util.getDrawable("assets/pic/dialog_invite_game_content.png").getIntrinsicHeight(), TYPE_CONTENT);
		int contentW = adapterPicW(
				util.getDrawable("assets/pic/dialog_invite_game_content.png").getIntrinsicWidth(), TYPE_CONTENT);
		// bg

		ivBg = new ImageView(mContext);
		int ivBgId = 0x00003044;

		ivBg.setId(ivBgId);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bgW, bgH);
		ivBg.setLayoutParams(lp);

		// 中间布局
		RelativeLayout rlCenter = new RelativeLayout(mContext);
		rlCenter.setBackgroundColor(Color.TRANSPARENT);
		// 中间布局的位置
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(contentW, RW);
		lp1.setMargins(marL, marT, 0, 0);
		rlCenter.setLayoutParams(lp1);

		// btn Cancel
		imgBtnCancel = new ImageButton(mContext);
		imgBtnCancel.setPadding(0, 0, 0, 0);
		imgBtnCancel.setBackgroundDrawable(null);
		imgBtnCancel.setImageDrawable(util.getDrawable("assets/pic/dialog_invite_game_cancel.png"));
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RW, RW);

		int imgCancelH = util.getDrawable("assets/pic/dialog_invite_game_cancel.png").getIntrinsicHeight();
		int imgCancelW = util.getDrawable("assets/pic/dialog_invite_game_cancel.png").getIntrinsicWidth();

		// 适配宽高
		int imgBtnCancelMarL = (int) (contentW - imgCancelW * 0.8);
		if (dm.widthPixels - imgCancelW < imgBtnCancelMarL) {
			imgBtnCancelMarL = dm.widthPixels - imgCancelW;
		}
		// Half the title height puts the cancel button just above the content background, which
		// starts at 0.6*titleH.
		int imgBtnCancelMarT = (int) (titleH * 0.5);

		lp4.topMargin = imgBtnCancelMarT;
		lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgBtnCancel.setLayoutParams(lp4);

		// 标题
		ivTitle = new ImageView(mContext);
		ivTitle.setPadding(0, 0, 0, 0);
		ivTitle.setImageDrawable(util.getDrawable("assets/pic/dialog_invite_game_title.png"));
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(titleW, titleH);
		lp5.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ivTitle.setLayoutParams(lp5);

		Log.i("debug", " bgH:" + contentH + " bgW:" + contentW + " imgCancelH:" + imgCancelH + " imgCancelW:"
				+ imgCancelW + " imgBtnCancelMarL:" + imgBtnCancelMarL + " imgBtnCancelMarT:" + imgBtnCancelMarT);

		// dialog 布局
		// 用户头像和消息布局
		RelativeLayout rlInto = new RelativeLayout(mContext);
		// The inner block is contentW minus padding on both sides, and 55% of contentH tall. For
		// example, contentW 400 and padding 40 give 320, and contentH 240 gives 132.
		int paddingLR = adapterWidth(40);
		int paddingTB = adapterWidth(40);
		RelativeLayout.LayoutParams lp12 = new RelativeLayout.LayoutParams(contentW - paddingLR * 2, (int) (contentH * 0.55));
		lp12.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp12.topMargin = paddingTB;
		lp12.leftMargin = paddingLR;
		rlInto.setLayoutParams(lp12);

		// 用户头像
		ivIcon = new ImageView(mContext);
		// Fixed ids let RelativeLayout rules refer to views: the gender row is placed BELOW this
		// icon.
		int idIcon = 0x00003014;
		ivIcon.setId(idIcon);
		ivIcon.setPadding(2, 2, 2, 2);
		ivIcon.setBackgroundDrawable(util.getDrawable("assets/pic/dialog_avatar_bg.png"));
		RelativeLayout.LayoutParams lp13 = new RelativeLayout.LayoutParams(adapterWidth(imgIconWH), adapterWidth(imgIconWH));

		lp13.setMargins(adapterWidth(10), adapterWidth(5), 0, 0);
		ivIcon.setLayoutParams(lp13);

		// 性别和用户名
		RelativeLayout rlGenderLayout = new RelativeLayout(mContext);
		rlGenderLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams lp17 = new RelativeLayout.LayoutParams(adapterWidth(imgIconWH), RW);
		lp17.addRule(RelativeLayout.BELOW, idIcon);
		lp17.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp17.setMargins(0, adapterWidth(5), 0, 0);
		rlGenderLayout.setLayoutParams(lp17);

		ivGenderFlag = new ImageView(mContext);
		// The nickname is placed RIGHT_OF this id.
		int idGenderFlag = 0x00003017;
		ivGenderFlag.setId(idGenderFlag);
		RelativeLayout.LayoutParams lp16 = new RelativeLayout.LayoutParams(RW, RW);

		ivGenderFlag.setLayoutParams(lp16);

		tvNickname = new TextView(mContext);
		tvNickname.setTextSize(fontSizeMsg);
		tvNickname.setTextColor(0xff573d0f);// 87,61,15
		tvNickname.setSingleLine();

		RelativeLayout.LayoutParams lp18 = new RelativeLayout.LayoutParams(RW, RW);

		lp18.addRule(RelativeLayout.RIGHT_OF, idGenderFlag);
		lp18.setMargins(adapterWidth(5), 0, 0, 0);
		tvNickname.setLayoutParams(lp18);

		rlGenderLayout.addView(ivGenderFlag);
		rlGenderLayout.addView(tvNickname);

		// 用户头像和性别 用户名布局
		RelativeLayout rlIconAndNick = new RelativeLayout(mContext);
		// rlMsgAndLine is placed RIGHT_OF this block.
		rlIconAndNick.setId(0x0000400b);
		RelativeLayout.LayoutParams lp19 = new RelativeLayout.LayoutParams(RW, RW);
		rlIconAndNick.setLayoutParams(lp19);

		rlIconAndNick.addView(ivIcon);
		rlIconAndNick.addView(rlGenderLayout);

		// 消息
		RelativeLayout rlMsgAndLine = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams lp14 = new RelativeLayout.LayoutParams(RW, RW);

		lp14.addRule(RelativeLayout.RIGHT_OF, rlIconAndNick.getId());
		lp14.setMargins(adapterWidth(10), 0, 0, 0);
		rlMsgAndLine.setLayoutParams(lp14);

		// 消息行
		tvMsg = new TextView(mContext);
		// The separator line is placed BELOW this id.
		tvMsg.setId(0x00003013);
		tvMsg.setTextColor(0xff4b9edb);// 75,158,219
		tvMsg.setTextSize(fontSizeMsg);
		RelativeLayout.LayoutParams lp15 = new RelativeLayout.LayoutParams(RW, RW);

		lp15.setMargins(0, adapterWidth(5), 0, 0);
		tvMsg.setLayoutParams(lp15);

		// 横线和按钮布局
		// line
		ImageView ivLine = new ImageView(mContext);
		ivLine.setPadding(0, 0, 0, 0);
		ivLine.setBackgroundDrawable(null);
		ivLine.setImageDrawable(util.getDrawable("assets/pic/dialog_invite_game_content_line.png"));
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(RW, RW);

		lp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp6.setMargins(0, adapterWidth(10), 0, 0);
		lp6.addRule(RelativeLayout.BELOW, tvMsg.getId());
		ivLine.setLayoutParams(lp6);

		// 确定按钮
		// Button
		imgBtnConfirm = new ImageButton(mContext);
		imgBtnConfirm.setPadding(0, 0, 0, 0);
		imgBtnConfirm.setBackgroundDrawable(util.getDrawable("assets/pic/dialog_invite_game_btn.png"));
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(RW, RW);

		lp7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp7.setMargins(0, 0, adapterWidth(10), adapterWidth(5));
		imgBtnConfirm.setLayoutParams(lp7);

		// After 2 s the handler starts the blinking confirm background. dismiss removes this
		// message if the dialog closes earlier.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(MSG_CHANGE_ANIMATION);
			}
		}, 2 * 1000);

		// 加载 消息 和 按钮
		rlMsgAndLine.addView(tvMsg);
		rlMsgAndLine.addView(ivLine);
		rlMsgAndLine.addView(imgBtnConfirm);

		rlInto.addView(rlIconAndNick);
		rlInto.addView(rlMsgAndLine);

		// 设置背景
		RelativeLayout rlBg = new RelativeLayout(mContext);
		rlBg.setBackgroundDrawable(util.getDrawable("assets/pic/dialog_invite_game_content.png"));
		RelativeLayout.LayoutParams lp20 = new RelativeLayout.LayoutParams(contentW, contentH);

		// The content starts 0.6 title heights down, so the title overlaps its top edge.
		lp20.setMargins(0, (int) (titleH * 0.6), 0, 0);
		rlBg.setLayoutParams(lp20);
		rlBg.addView(rlInto);

		rlCenter.addView(rlBg);
		
		// 加载title 操作
		rlCenter.addView(ivTitle);
		// 加载关闭按钮
		rlCenter.addView(imgBtnCancel);

		// Added first so the flag image stays behind rlCenter.
		rlMain.addView(ivBg);
		rlMain.addView(rlCenter);

		setContentView(rlMain);
	}

	/**
	 * Runs on the thread that created the dialog. It receives the worker thread's avatar and the
	 * delayed animation trigger.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_AVATAR_LOAD_FINISH:
				ivIcon.setImageBitmap((Bitmap) msg.obj);
				break;
			case MSG_CHANGE_ANIMATION:
				// getBtnBg also stores its result in drawBtn, so the background set here is the
				// same object that is started.
				AnimationDrawable adraw = getBtnBg();
				imgBtnConfirm.setBackgroundDrawable(drawBtn);
				adraw.start();
				break;
			}
		};
	};

	@Override
	public void dismiss() {
		super.dismiss();
		// Drops the pending animation message and any avatar result not yet handled, so neither
		// touches a closed dialog.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void show() {
		// The order matters: the layout creates the views that setIvBg, setData and setFunction
		// then fill and wire. Portrait is chosen when width < height, landscape otherwise,
		// including square screens.
		super.show();
		if (sms == null) {
			dismiss();
		} else {
			if (dm.widthPixels < dm.heightPixels) {
				initV_();
			} else {
				initH();
			}
			setIvBg("invite_game", drawFlag);
			setData();
			setFunction();
		}
	}

}
