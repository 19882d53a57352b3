/*
 * Offers to upload a game score for the logged-in account, showing the account's city and
 * nickname, the score, a button that opens ChangeNicknameDialog and a confirm button. The
 * constructor stores the score data, loads the strings and registers mHandler with Global, and
 * dismiss unregisters it. Each show rebuilds the whole view tree in init. Confirm starts
 * SingleAPI.uploadScore on a new thread and closes the dialog. Upload results reaching mHandler as
 * messages show a toast and pass a result code to SingleAPI.sendCommitResult, while nickname or
 * province change messages close the dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.utils.CityUtil;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;

public class UploadScoreDialog extends BaseAlertDialog {
	
	/**
	 * These codes share one switch with Global's message constants, so they must differ from
	 * Global.MSG_CHANGE_NICKNAME_SUCCESS and MSG_CHANGE_PROVINCE_SUCCESS, since duplicate case
	 * labels do not compile.
	 */
	private static final int MSG_UPLOAD_SCORE_SUCCESS = 1;	//提交成绩
	private static final int MSG_UPLOAD_SCORE_FAILED = 2;	//提交失败
	
	private TextView tvMsg = null;
	private Button btnConfirm = null;
	private TextView tvScore = null;
	private Button btnUpdate = null;
	private String strMsg = null;
	private String strConfirm = null;
	private String strCancel = null;
	String strUploadFailed = null;
	String strUploadSuccess = null;
	private String strTitle = null;
	private String strSelect = null;
	String strLoginFirst = null;
	 
	/**
	 * The -1 and null defaults are always overwritten by the constructor. These values are only
	 * forwarded, unchanged, to SingleAPI.uploadScore and ChangeNicknameDialog.
	 */
	int score = -1;
	int boss = -1;
	int plane = -1;
	String singing = null;
	String uuid = null;
	
	public UploadScoreDialog(Context context, int score,String uuid,int boss,int plane,String singing,int type) {
		super(context);
		this.score = score;
		this.type=type;
		this.boss = boss;
		this.plane = plane;
		this.singing = singing;
		this.uuid = uuid;
		// The strings must be loaded before the handler is registered, because handleMessage and
		// init read them.
		loadResource();
		// Paired with the unregisterHandler call in dismiss, so the registration lasts only while
		// the dialog is open.
		Global.getInstance(mContext).registerHandler(mHandler);
	}
	
	private void loadResource() {
		strMsg = Res.getString(mContext, "lab_upload_score_msg");
		strConfirm = Res.getString(mContext, "lab_next_step");
		strCancel = Res.getString(mContext, "lab_cancel");
		strUploadFailed = Res.getString(mContext, "lab_upload_score_failed");
		strUploadSuccess = Res.getString(mContext, "lab_upload_score_success");
		strTitle = Res.getString(mContext, "lab_upload_score");
		strSelect = Res.getString(mContext, "lab_select");
		strLoginFirst = Res.getString(mContext, "lab_not_login");
	}
	
	/**
	 * Shared by both buttons. Any action other than cancel, up, outside or hover-exit shows the
	 * pressed image. Returning false leaves the event unconsumed, so the buttons' click listeners
	 * still fire.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
				v.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
			} else {
				v.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_confirm_cancel_ck.png"));
			}
			return false;
		}
	};
	
	public void dismiss() {
		super.dismiss();
		Global.getInstance(mContext).unregisterHandler(mHandler);
	}

	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPLOAD_SCORE_SUCCESS:
				showToast(strUploadSuccess);
				// msg.obj must be non-null here, because toString is called on it and the result
				// is passed on as the commit message.
				SingleAPI.sendCommitResult(1,msg.obj.toString());
				// falls through: close the dialog after a successful upload
			case Global.MSG_CHANGE_NICKNAME_SUCCESS:
			case Global.MSG_CHANGE_PROVINCE_SUCCESS:
				dismiss();
				break;
			// The failure is reported as -1 when there is no network, -2 when no account is logged
			// in, and -3 otherwise. Network is checked first, so an offline user with no account
			// gets -1.
			case MSG_UPLOAD_SCORE_FAILED:
				showToast(strUploadFailed);
				if(!SysCaller.isNetWorking(Global.gameContext)){
					SingleAPI.sendCommitResult(-1,"commit score failed");
				}else{
					if(AccountAPI.getCurrentAccount()== null){
						SingleAPI.sendCommitResult(-2,"commit score faile because not login");
					}else{
						SingleAPI.sendCommitResult(-3,"commit score failed");
					}
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Builds the views on every show(), replacing the rlInfo and rlBottom that rlCenter held.
	 */
	public void init() {
		// Clearing rlCenter first stops a repeated show from stacking a second copy of rlInfo and
		// rlBottom.
		rlCenter.removeAllViews();
		tvTitle.setText(strTitle);
		tvTitle.setTextColor(Color.WHITE);
		RelativeLayout rlInfo = new RelativeLayout(mContext);
		// These ids act as anchors for RelativeLayout rules: rlBottom sits below 4121, tvScore
		// sits below 12307 and rlInfoLeft sits left of 12295.
		rlInfo.setId(4121);
		rlInfo.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		tvMsg = new TextView(mContext);
		tvMsg.setId(12307);
		// With no account logged in the message stays empty and confirm asks to log in first.
		// strMsg must hold two format slots: city name, then nickname.
		Account account = AccountAPI.getCurrentAccount();
		if (account != null)
			tvMsg.setText(Html.fromHtml(String.format(strMsg, CityUtil.getInstance().getCityName(account.province), account.nickname)));
		android.widget.RelativeLayout.LayoutParams rlMsgParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tvMsg.setLayoutParams(rlMsgParams);
		
		tvScore = new TextView(mContext);
		tvScore.setText(String.valueOf(score));
		android.widget.RelativeLayout.LayoutParams rlScoreParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rlScoreParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlScoreParams.addRule(RelativeLayout.BELOW, 12307);
		// The margins are raw pixel values and are not scaled by density.
		rlScoreParams.setMargins(0, 30, 0, 0);
		tvScore.setLayoutParams(rlScoreParams);
		
		RelativeLayout rlInfoLeft = new RelativeLayout(mContext);
		rlInfoLeft.setId(4098);
		android.widget.RelativeLayout.LayoutParams rlInfoLeftParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rlInfoLeftParams.addRule(RelativeLayout.LEFT_OF, 12295);
		rlInfoLeftParams.setMargins(0, 0, 10, 0);
		rlInfoLeft.setLayoutParams(rlInfoLeftParams);
		rlInfoLeft.addView(tvMsg);
		rlInfoLeft.addView(tvScore);
		
		btnUpdate = new Button(mContext);
		btnUpdate.setId(12295);
		btnUpdate.setText(strSelect);
		btnUpdate.setTextColor(Color.WHITE);
		btnUpdate.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		btnUpdate.setOnTouchListener(touchListener);
		android.widget.RelativeLayout.LayoutParams ffparams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ffparams.addRule(RelativeLayout.ALIGN_TOP);
		ffparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnUpdate.setLayoutParams(ffparams);
		btnUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same score data and type are handed on. This dialog stays open, and mHandler
				// closes it when a nickname or province change message arrives.
				new ChangeNicknameDialog(mContext, score, true,uuid,boss,plane,singing,type).show();
			}
		});
		rlInfo.addView(rlInfoLeft);
		rlInfo.addView(btnUpdate);

		RelativeLayout rlBottom = new RelativeLayout(mContext);
		android.widget.RelativeLayout.LayoutParams rlBottomParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rlBottomParams.addRule(RelativeLayout.BELOW, 4121);
		rlBottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlBottomParams.setMargins(0, 20, 0, 20);
		rlBottom.setLayoutParams(rlBottomParams);
		btnConfirm = new Button(mContext);
		btnConfirm.setText(strConfirm);
		btnConfirm.setTextColor(Color.WHITE);
		btnConfirm.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		btnConfirm.setOnTouchListener(touchListener);
		android.widget.RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		confirmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		confirmParams.setMargins(0, 0, 30, 0);
		btnConfirm.setLayoutParams(confirmParams);
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The account is checked again at click time, not taken from the one used to build
				// the message text.
				if (AccountAPI.getCurrentAccount() != null) {
					// uploadScore runs on its own thread, so the click handler returns at once.
					// Its outcome comes back only through messages.
					new Thread() {
						public void run() {
							SingleAPI.uploadScore(score, uuid, boss, plane, singing,type);
						};
					}.start();
					dismiss();
				} else {
					showToast(strLoginFirst);
				}
			}
		});
		rlBottom.addView(btnConfirm);

		rlCenter.addView(rlInfo);
		rlCenter.addView(rlBottom);
		setContentView(rlContainer);
	}
	/**
	 * Set by the constructor and forwarded to both uploadScore and ChangeNicknameDialog.
	 */
	int type = 0;
	@Override
	public void show() {
		// init runs after the base show, so the content is rebuilt each time the dialog is shown.
		super.show();
		init();
	}
}
