/*
 * Shows a dialog where the user picks a province from a spinner before moving on to score upload.
 * Each show() rebuilds the content; confirm needs a spinner position above zero, dismisses the
 * dialog, and hands the province update to a worker thread. That thread posts a success or failure
 * message to mHandler, which the constructor registered with Global. On success the handler opens
 * an UploadScoreDialog with the score fields held here, and on either outcome it unregisters
 * itself. dismiss() also unregisters it.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.utils.CityUtil;

import java.util.List;
import java.util.Map;

public class SelectProvinceDialog extends BaseAlertDialog {

	Spinner etProvince = null;
	private Button btnConfirm = null;
	private TextView tvNotice = null;

	private String strLabProvince = null;
	private String strConfirm = null;
	private String strCancel = null;
	String strUpdateProvinceFailed = null;
	String strUpdateProvinceSuccess = null;
	private String strTitle = null;
	private String strNotice = null;
	String strSelectProvince = null;


	/**
	 * Score, uuid and related values are kept only to be handed unchanged to UploadScoreDialog
	 * after a successful province update.
	 */
	int score = -1;
	int boss = -1;
	int plane = -1;
	String singing = null;
	String uuid = null;

	/**
	 * Swaps the button to the pressed image while a touch is in progress and back on up, cancel,
	 * outside or hover exit; returning false leaves the event unconsumed so the click listener
	 * still fires.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP ||
					event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
				v.setBackgroundDrawable(util
						.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
			} else {
				v.setBackgroundDrawable(util
						.getDrawable("assets/pic/draw_btn_confirm_cancel_ck.png"));
			}
			return false;
		}
	};
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the dialog, so the
	 * toasts and the next dialog run there even though the worker thread sends the message.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// province update succeeded
			case Global.MSG_CHANGE_PROVINCE_SUCCESS:
				showToast(strUpdateProvinceSuccess);

				// The dialog chain continues only on success; a failure leaves the user with just
				// the toast.
				new UploadScoreDialog(mContext, score, uuid, boss, plane, singing, type).show();
				Global.getInstance(mContext).unregisterHandler(mHandler);

				break;
			// province update failed
			case Global.MSG_CHANGE_PROVINCE_FAILED:
				showToast(strUpdateProvinceFailed);
				Global.getInstance(mContext).unregisterHandler(mHandler);

				break;
			default:
				break;
			}
		};
	};

	int type;

	/**
	 * The string fields are loaded before the score fields are set; the handler is registered
	 * last, once every value it forwards is in place.
	 */
	public SelectProvinceDialog(Context context, int score, String uuid, int boss, int plane, String singing, int type) {
		super(context);
		loadResource();
		this.score = score;

		this.type = type;
		this.uuid = uuid;
		this.boss = boss;
		this.plane = plane;
		this.singing = singing;

		// Registered at construction, not at show(), so the handler stays registered until a 1208
		// or 1209 message arrives or the dialog is dismissed.
		Global.getInstance(mContext).registerHandler(mHandler);
	}

	private void loadResource() {
		strLabProvince = Res.getString(mContext, "lab_province");
		strConfirm = Res.getString(mContext, "lab_next_step");
		strNotice = Res.getString(mContext, "lab_change_nickname_notice");
		strCancel = Res.getString(mContext, "lab_cancel");
		strUpdateProvinceFailed = Res
				.getString(mContext, "lab_update_provice_failed");
		strUpdateProvinceSuccess = Res.getString(mContext,
				"lab_update_province_success");
		strTitle = Res.getString(mContext, "lab_select_province");
		strSelectProvince = Res.getString(mContext, "lab_default_select_province");
	}

	@Override
	public void dismiss() {
		super.dismiss();
		Global.getInstance(mContext).unregisterHandler(mHandler);
	}

	public void init() {

		// Clearing first keeps repeated show() calls from stacking a second copy of the views.
		rlCenter.removeAllViews();
		tvTitle.setText(strTitle);

		tvTitle.setTextColor(Color.WHITE);

		tvNotice = new TextView(mContext);
		// These ids tie the layout together: the spinner row is placed below 0x2001 and the button
		// row below 0x1019.
		tvNotice.setId(0x2001);
		tvNotice.setText(strNotice);
		RelativeLayout.LayoutParams params_tEdittext = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params_tEdittext.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params_tEdittext.setMargins(0, 20, 0, 0);
		tvNotice.setLayoutParams(params_tEdittext);

		LinearLayout lLayout = new LinearLayout(mContext);
		lLayout.setId(0x1019);
		lLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams params_lLayout = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params_lLayout.setMargins(0, 10, 0, 0);
		params_lLayout.addRule(RelativeLayout.BELOW, 0x2001);
		lLayout.setLayoutParams(params_lLayout);

		TextView tvUserName = new TextView(mContext);
		tvUserName.setTextColor(Color.BLACK);
		tvUserName.setText(strLabProvince);
		etProvince = new Spinner(mContext);
		LinearLayout.LayoutParams params_etUserName = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params_etUserName.weight = 1;
		etProvince.setLayoutParams(params_etUserName);
		
		Account account = AccountAPI.getCurrentAccount();

		// Each map in the city list supplies its "key" entry as the text of one spinner row.
		ProviceAdapter adapter = new ProviceAdapter(mContext, CityUtil.getInstance().getCitys(), android.R.layout.simple_list_item_1, new String[] { "key"}, new int[]{android.R.id.text1});

		etProvince.setAdapter(adapter);
		// The spinner position doubles as the province code, so a stored province of 3 selects row
		// 3; 0 or a missing account falls back to row 0, the position confirm rejects.
		if (account!=null && account.province  > 0){
			etProvince.setSelection(account.province);
		}else{
			etProvince.setSelection(0);

		}
		lLayout.addView(tvUserName);
		lLayout.addView(etProvince);

		RelativeLayout rlBtnConfirmAndCancel = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams params_rlBtnConfirmAndCancel = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params_rlBtnConfirmAndCancel.addRule(RelativeLayout.BELOW, 0x1019);
		params_rlBtnConfirmAndCancel
				.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params_rlBtnConfirmAndCancel.setMargins(0, 20, 0, 50);

		rlBtnConfirmAndCancel.setLayoutParams(params_rlBtnConfirmAndCancel);

		btnConfirm = new Button(mContext);
		btnConfirm.setText(strConfirm);
		btnConfirm.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams params_btnConfirm = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params_btnConfirm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params_btnConfirm.setMargins(0, 0, 30, 0);

		btnConfirm.setLayoutParams(params_btnConfirm);
		btnConfirm.setBackgroundDrawable(util
				.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		btnConfirm.setOnTouchListener(touchListener);

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Held final so the worker thread reads the position as it was at click time.
				final int selectedItemPosition = etProvince.getSelectedItemPosition();
				Log.i("debug", "index " + selectedItemPosition);
				// Position 0 only shows the prompt toast and keeps the dialog open; position 5,
				// for example, dismisses it and starts the update.
				if (selectedItemPosition > 0) {
					dismiss();
					new Thread(){
						@Override
						public void run() {
							Account account = AccountAPI.getCurrentAccount();
							// With no current account no message is sent, leaving the dialog
							// dismissed.
							if (account != null) {
								// update
								Message msg = new Message();
								// Success is the default, so choosing the province the account
								// already holds skips the network call and still reports success.
								msg.what = Global.MSG_CHANGE_PROVINCE_SUCCESS;
								if (selectedItemPosition != account.province) {

									// do updation
									if (AccountAPI.updateCityInfo(mContext, account.username,
											selectedItemPosition)) {
										msg.what = Global.MSG_CHANGE_PROVINCE_SUCCESS;
										// The in-memory account changes only after updateCityInfo
										// returns true, so a failed call leaves the old province
										// in place.
										account.province = selectedItemPosition;
										account.hasSelectInfos.add("city");
									} else {
										msg.what = Global.MSG_CHANGE_PROVINCE_FAILED;
									}
								}
								mHandler.sendMessage(msg);
							}
						}
						
					}.start();
				}else{
					showToast(strSelectProvince);
				}
			}
		});

		rlBtnConfirmAndCancel.addView(btnConfirm);

		rlCenter.addView(tvNotice);
		rlCenter.addView(lLayout);
		rlCenter.addView(rlBtnConfirmAndCancel);

		// init() builds the views again on every show(), replacing the ones rlCenter held.
		setContentView(rlContainer);

	}

	@Override
	public void show() {
		super.show();
		init();
	}
	
	

	/**
	 * Forces black item text so the rows read against the dialog background whatever the default
	 * text color is.
	 */
	class ProviceAdapter extends SimpleAdapter{

		public ProviceAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public void setViewText(TextView v, String text) {
            v.setTextColor(Color.BLACK);
            super.setViewText(v, text);
		}
		
	}

}
