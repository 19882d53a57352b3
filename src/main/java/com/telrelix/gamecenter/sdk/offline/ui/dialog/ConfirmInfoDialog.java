/*
 * Shows a message with confirm and cancel buttons and reports the choice to an optional
 * OnResultListener before closing. The title defaults to a resource string loaded in the
 * constructor and can be replaced with setTitle() before show(), which builds the views. Either
 * button calls its listener method first, if a listener is set, and then dismisses the dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Res;

public class ConfirmInfoDialog extends BaseAlertDialog {

	private TextView tvMsg = null;
	private Button btnConfirm = null;
	private Button btnCancel = null;

	private String strMsg = null;
	private String strConfirm = null;
	private String strCancel = null;
	private String strTitle = null;

	/**
	 * May stay null; the buttons then only dismiss.
	 */
	OnResultListener mListener = null;

	public ConfirmInfoDialog(Context context, String msg) {
		super(context);
		loadResource();
		strMsg = msg;
	}

	public void setOnResultListener(OnResultListener listener) {
		mListener = listener;
	}

	private void loadResource() {
		strConfirm = Res.getString(mContext, "lab_confirm");
		strCancel = Res.getString(mContext, "lab_cancel");
		// This runs from the constructor, where strTitle is still null, so the default title is
		// always loaded; setTitle() replaces it afterwards.
		if (strTitle == null) {
			strTitle = Res.getString(mContext, "lab_confirm_info");
		}
	}

	/**
	 * Answers the base class's back-key hook with false.
	 */
	@Override
	protected boolean needBackKey() {
		return false;
	}

	/**
	 * Takes effect only if called before show(), because init() reads strTitle when the dialog is
	 * shown.
	 */
	public void setTitle(String strtitle) {
		this.strTitle = strtitle;
	}

	public void init() {
		tvTitle.setText(strTitle);
		tvTitle.setTextColor(Color.WHITE);
		tvMsg = new TextView(mContext);
		tvMsg.setText(strMsg);
		// The id exists only so the button row can be placed below the message.
		tvMsg.setId(0x00001019);
		LayoutParams pwdPram = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pwdPram.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvMsg.setLayoutParams(pwdPram);

		LinearLayout layout = new LinearLayout(mContext);
		// A weight sum of 5 against three children of weight 1 gives each a fifth of the spare
		// width and leaves two fifths unused, with Gravity.CENTER keeping the group centred.
		layout.setWeightSum(5);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, tvMsg.getId());
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.setMargins(0, 30, 0, 20);
		layout.setLayoutParams(layoutParams);

		btnConfirm = new Button(mContext);
		btnConfirm.setText(strConfirm);
		btnConfirm.setTextColor(Color.WHITE);
		btnConfirm.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		confirmParams.weight = 1;
		btnConfirm.setOnTouchListener(touchListener);
		btnConfirm.setLayoutParams(confirmParams);

		// Invisible spacer between the two buttons
		Button btn = new Button(mContext);
		btn.setBackgroundDrawable(null);
		LinearLayout.LayoutParams space = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		space.weight = 1;
		btn.setLayoutParams(space);

		btnCancel = new Button(mContext);
		btnCancel.setText(strCancel);
		btnCancel.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cancelParams.weight = 1;
		btnCancel.setLayoutParams(cancelParams);
		btnCancel.setBackgroundDrawable(util.getDrawable("assets/pic/draw_btn_confirm_cancel.png"));
		btnCancel.setOnTouchListener(touchListener);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel reports onCancel and Confirm reports onConfirm; each closes the dialog
				// afterwards even when no listener is set.
				if (mListener != null) {
					mListener.onCancel();
				}
				dismiss();
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onConfirm();
				}
				dismiss();
			}
		});

		layout.addView(btnConfirm);
		layout.addView(btn);
		layout.addView(btnCancel);

		rlCenter.setPadding(16, 16, 16, 16);
		rlCenter.addView(tvMsg);
		rlCenter.addView(layout);

		setContentView(rlContainer);
	}

	@Override
	public void show() {
		super.show();
		init();
	}

	// Shows the pressed background while a button is held down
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

			// Returning false leaves the event unconsumed, so the buttons' click listeners still
			// run.
			return false;
		}
	};

	/**
	 * Exactly one of these methods is called per button press, on the UI thread, before the dialog
	 * closes.
	 */
	public interface OnResultListener {
		public void onCancel();

		public void onConfirm();
	}

}
