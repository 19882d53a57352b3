/*
 * Shows a short message under a fixed title with one confirm button that dismisses the dialog. The
 * constructor stores the context and message, then loads the button label. Each show() runs
 * init(), setData() and setFunction() in that order, because the last two use the views that
 * init() creates.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Res;

public class ShowInfoDialog extends BaseAlertDialog {

	private Context mContext = null;
	private TextView tvMsg = null;
	Button btnConfirm = null;

	private String strTitle = null;
	private String msg = null;
	private String strConfirm = null;

	public ShowInfoDialog(Context context, String msg) {
		super(context);
		this.mContext = context;
		this.msg = msg;
		loadResource();
	}

	private void init() {

		tvMsg = new TextView(mContext);
		tvMsg.setTextColor(Color.BLACK);
		// The button is positioned below this id, so the message always sits above it.
		tvMsg.setId(0x3013);
		RelativeLayout.LayoutParams params_tvMsg = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params_tvMsg.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvMsg.setLayoutParams(params_tvMsg);

		btnConfirm = new Button(mContext);
		btnConfirm.setText(strConfirm);
		btnConfirm.setPadding(40, 12, 40, 12);
		btnConfirm.setBackgroundDrawable(util
				.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		RelativeLayout.LayoutParams params_btnConfirm = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params_btnConfirm.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params_btnConfirm.addRule(RelativeLayout.BELOW, 0x3013);
		params_btnConfirm.setMargins(0, 10, 0, 10);
		btnConfirm.setLayoutParams(params_btnConfirm);

		rlCenter.addView(tvMsg);
		rlCenter.addView(btnConfirm);

		setContentView(rlContainer);

	}

	/**
	 * Runs after mContext is assigned in the constructor, since Res needs the context to look up
	 * the label.
	 */
	private void loadResource() {
		strTitle = "提示信息";
		strConfirm = Res.getString(mContext, "lab_confirm");
	}

	private void setData() {
		tvTitle.setText(strTitle);
		tvMsg.setText(msg);
	}

	private void setFunction() {

		// Shows the pressed yellow image while touched and the normal one on release or cancel;
		// returning false lets the click listener still dismiss.
		btnConfirm.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_CANCEL ||
						event.getAction() == MotionEvent.ACTION_OUTSIDE ||
						event.getAction() == MotionEvent.ACTION_HOVER_EXIT ||
						event.getAction() == MotionEvent.ACTION_UP) {
					btnConfirm.setBackgroundDrawable(util
							.getDrawable("assets/pic/draw_btn_yellow.png"));
				} else {
					btnConfirm.setBackgroundDrawable(util
							.getDrawable("assets/pic/draw_btn_yellow_ck.png"));
				}
				return false;
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

	}

	@Override
	public void show() {
		super.show();
		init();
		setData();
		setFunction();
	}

}
