/*
 * Lets the player enter a new nickname, saves it through AccountAPI on a worker thread, and then
 * opens the next dialog of a score-upload flow. The constructor stores score, uuid, boss, plane,
 * singing and type only to hand them to SelectProvinceDialog or UploadScoreDialog, and registers
 * mHandler with Global. show() rebuilds the form each time. Pressing the button posts either an
 * empty-name notice straight to mHandler or a success or failure message through Global. mHandler
 * turns that message into a toast and, on success, into the follow-up dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.EtInputFilter;

import java.util.ArrayList;

public class ChangeNicknameDialog extends BaseAlertDialog {

	/**
	 * Shares the handler's switch with Global's nickname codes, so its value must differ from
	 * theirs or the switch will not compile.
	 */
	private static final int MSG_NICKNAME_IS_EMPTY = 1;

	EditText etNickName = null;
	private Button btnConfirm = null;
	private TextView tvNotice = null;

	private String strLabChangeNickName = null;
	private String strConfirm = null;
	private String strCancel = null;

	String strUpdateNickNameFailed = null;
	String strUpdateNickNameSuccess = null;
	private String strChangeNickname = null;
	String strNickNameEmpty = null;
	private String strNotice = null;
	/**
	 * These values are never used here except to be passed unchanged to the follow-up dialogs.
	 */
	int score = -1;
	int boss = -1;
	int plane =-1;
	String singing = null;
	String uuid = null;
	int type = 0;
	/**
	 * When true, a successful change opens SelectProvinceDialog even if the account already has a
	 * city, provided hasSelectInfos is non-null.
	 */
	boolean forceUpate = false;
	public ChangeNicknameDialog(Context context,int score,String uuid,int boss,int plane,String
			singing,int type) {
		this(context, score, false, uuid,boss,plane,singing,type);
	}

	public ChangeNicknameDialog(Context context,int score, boolean forceUpate,String uuid,int boss,int
			plane,String singing,int type) {
		super(context);
		this.forceUpate = forceUpate;
		this.type = type;
		this.boss = boss;
		this.plane = plane;
		this.singing = singing;
		this.uuid = uuid;
		loadResource();
		this.score = score;
		// The handler must be registered before the result arrives; Global.sendMsg delivers codes
		// 1206 and 1207 to it, and it unregisters itself after either one, or when the dialog is
		// closed without confirming.
		Global.getInstance(mContext).registerHandler(mHandler);
	}

	/**
	 * Closing this way unregisters the handler so results stop arriving; the confirm path calls
	 * super.dismiss() instead to keep receiving its own result.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		Global.getInstance(mContext).unregisterHandler(mHandler);
	}

	private void loadResource() {
		strLabChangeNickName = Res.getString(mContext, "lab_new_nickname");
		strConfirm = Res.getString(mContext, "lab_next_step");
		strNotice = Res.getString(mContext, "lab_change_nickname_notice");
		strCancel = Res.getString(mContext, "lab_cancel");
		strUpdateNickNameFailed = Res.getString(mContext, "lab_update_nickname_failed");
		strUpdateNickNameSuccess = Res.getString(mContext, "lab_update_nickname_success");
		strChangeNickname = Res.getString(mContext, "change_nickname");
		strNickNameEmpty = Res.getString(mContext, "lab_nickname_can_not_empty");
	}

    public void init() {
    	// init() runs on every show(), so earlier children are cleared; without this a second show
    	// would stack a second copy of the form.
    	rlCenter.removeAllViews();
    	tvTitle.setText(strChangeNickname);
    	tvTitle.setTextColor(Color.WHITE);

		tvNotice = new TextView(mContext);
		// These ids exist only for the BELOW rules that stack the notice, the input row and the
		// button row.
		tvNotice.setId(0x00002001);
		tvNotice.setText(strNotice);
		LayoutParams _noticeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		_noticeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		_noticeParams.setMargins(0, 20, 0, 0);
		tvNotice.setLayoutParams(_noticeParams);
    	
        LinearLayout layout = new LinearLayout(mContext);
        layout.setId(0x00001019);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, tvNotice.getId());
        layout.setLayoutParams(layoutParams);
		layoutParams.setMargins(0, 10, 0, 0);
        
        TextView tv = new TextView(mContext);
        tv.setTextColor(Color.BLACK);
        tv.setText(strLabChangeNickName);
        
        etNickName = new EditText(mContext);
        // EtInputFilter checks text as it is typed; blank names are still caught only when confirm
        // is pressed.
        InputFilter[] eips = {new EtInputFilter()};
        etNickName.setFilters(eips);
        
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        editParams.weight = 1;
        etNickName.setSingleLine();
        etNickName.setLayoutParams(editParams);
        
		layout.addView(tv);
		layout.addView(etNickName);
        
    	RelativeLayout rll = new RelativeLayout(mContext);
    	LayoutParams rllParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	rllParams.addRule(RelativeLayout.BELOW, layout.getId());
    	rllParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	rllParams.setMargins(0, 20, 0, 50);
    	rll.setLayoutParams(rllParams);
        
		btnConfirm = new Button(mContext);
		btnConfirm.setText(strConfirm);
		btnConfirm.setTextColor(Color.WHITE);
		LayoutParams cancelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
	    cancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    cancelParams.setMargins(0, 0, 30, 0);
		btnConfirm.setLayoutParams(cancelParams);
		btnConfirm.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		// The touch listener only swaps backgrounds and returns false, so the click listener below
		// still fires.
		btnConfirm.setOnTouchListener(touchListener);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The account update runs off the UI thread, and every outcome reaches the UI
					// only as a Message handled by mHandler.
					new Thread() {
						public void run() {
							// A name of only spaces counts as empty: "  " trims to "" and gets the
							// notice, and the dialog stays open.
							if (etNickName.getText().toString().trim().equals("")) {
								Message msg = new Message();
								msg.what = MSG_NICKNAME_IS_EMPTY;
								mHandler.sendMessage(msg);
							} else {
								final Account account = AccountAPI.getCurrentAccount();
								// With no current account nothing is sent and the dialog stays
								// open.
								if (account != null) {
									// Closes without unregistering: the result still has to
									// reach mHandler.
									ChangeNicknameDialog.super.dismiss();
									// Starts as success, so a name equal to the current one after
									// trimming both reports success without calling
									// updateUserInfo.
									Message message = new Message();
									message.what = Global.MSG_CHANGE_NICKNAME_SUCCESS;
									message.obj = strUpdateNickNameSuccess;
									if (!etNickName.getText().toString().trim().equals(account.nickname.trim())) {
										// The comparison trims but the saved text does not: typing
										// " Ann" over "Bob" stores " Ann". Username, gender and
										// email are passed back from the current account.
										boolean result = AccountAPI.updateUserInfo(mContext, account.username, etNickName
												.getText().toString(), account.gender, -1, account.email);
										if (result) {
											message.what = Global.MSG_CHANGE_NICKNAME_SUCCESS;
											message.obj = strUpdateNickNameSuccess;
											// Records the nickname step on the account object; the
											// contains() check keeps "nickname" from being added
											// twice.
											if (account.hasSelectInfos == null) {
												account.hasSelectInfos = new ArrayList<String>();
											}
											if (!account.hasSelectInfos.contains("nickname")) {
												account.hasSelectInfos.add("nickname");
											}
										} else {
											message.what = Global.MSG_CHANGE_NICKNAME_FAILED;
											message.obj = strUpdateNickNameFailed;
										}
									}
									Global.getInstance(mContext).sendMsg(message);
								}
							}
						};
					}.start();
					
				}
			});
		
		rll.addView(btnConfirm);

		rlCenter.addView(tvNotice);
        rlCenter.addView(layout);
        rlCenter.addView(rll);

        setContentView(rlContainer);
        
    }

    @Override
    public void show() {
    	super.show();
		init();
    }

	// Shows the pressed background while the button is held down
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE
					|| event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
				v.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
			} else {
				v.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_confirm_cancel_ck.png"));
			}

			return false;
		}
	};
	
	/**
	 * A Handler built without a Looper runs on the creating thread, so toasts and follow-up
	 * dialogs appear there even though results come from the worker thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// The handler stays registered because the dialog is still open and a retry will need
			// it.
			case MSG_NICKNAME_IS_EMPTY:
				showToast(strNickNameEmpty);
				break;
            case Global.MSG_CHANGE_NICKNAME_SUCCESS: {
                showToast(strUpdateNickNameSuccess);
                // The account is read again when the message is handled. A null account or null
                // hasSelectInfos shows only the toast; otherwise forceUpate or a missing "city"
                // entry opens SelectProvinceDialog, and an account with "city" goes to
                // UploadScoreDialog.
                final Account account = AccountAPI.getCurrentAccount();
                if (account != null) {
                    if (account.hasSelectInfos == null) {

                    } else {
                        if (forceUpate) {
                            SelectProvinceDialog dlg = new SelectProvinceDialog(mContext,score, uuid, boss, plane, singing, type);
                            dlg.show();
                        } else {
                            if (!account.hasSelectInfos.contains("city")) {
                                SelectProvinceDialog dlg = new SelectProvinceDialog(mContext,score, uuid, boss, plane, singing, type);
                                dlg.show();
                            } else {
                                UploadScoreDialog dlg = new UploadScoreDialog(mContext,score, uuid, boss, plane, singing, type);
                                dlg.show();

                            }
                        }
                    }


                }
                // Both result cases unregister, so Global stops delivering to this closed dialog.
                Global.getInstance(mContext).unregisterHandler(mHandler);
                break;
            }

            case Global.MSG_CHANGE_NICKNAME_FAILED:
            
                showToast(strUpdateNickNameFailed);
                Global.getInstance(mContext).unregisterHandler(mHandler);
                break;
            }

		};
	};
}
