/*
 * A confirm-or-cancel dialog with one line of text, built entirely in code. The constructor reads
 * the screen size and picks the content width. Each show builds fresh views through initView and
 * sets them as the content. Each button disables itself, calls the matching onSelectedListener
 * method if one is set, then dismisses. Paddings and margins pass through adapterWidth, which
 * shrinks them on screens narrower than 480 pixels.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog.msgDialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.listener.onSelectedListener;
import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;

/**
 * 单行提示框，带确定和取消按钮<br>
 */
public class ChoiceDialog extends Dialog {
	private Context mContext = null;
	private LinearLayout llContent = null;
	private LinearLayout llLeft = null;
	private LinearLayout llRight = null;
	private LinearLayout root = null;
	private TextView tvContent = null;
	ImageButton cancelBtn = null;
	ImageButton confirmBtn = null;
	private String strContent = null;
	SDKDrawableUtil util = null;
	onSelectedListener onSelectListener = null;

	private RelativeLayout llMiddle = null;

	/**
	 * width and height are the default display's pixel size, read once in the constructor. They
	 * are not updated on rotation.
	 */
	private DisplayMetrics dm = null;
	private int showWidth = -1;
	int width = -1;

	int height = -1;

	public ChoiceDialog(Context context, String content, onSelectedListener onSelectListener) {
		super(context, android.R.style.Theme_Panel);
		this.mContext = context;
		this.strContent = content;
		this.onSelectListener = onSelectListener;
		util = SDKDrawableUtil.getInstance(mContext);
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		dm = new DisplayMetrics();

		wm.getDefaultDisplay().getMetrics(dm);
		loadResource();

		width = dm.widthPixels;
		height = dm.heightPixels;
		// Landscape uses 60% of the width and portrait uses 80%. For 1280x720, the width is 1280 *
		// 0.6 = 768. For 720x1280, it is 720 * 0.8 = 576. For 320x480, it is 256, which the floor
		// below raises to 300.
		if (width > height) {
			showWidth = (int) (width * 0.6);
		} else {
			showWidth = (int) (width * 0.8);
		}
		if (showWidth < 300) {
			showWidth = 300;
		}
	}

	private void loadResource() {
	}

	// 屏幕宽度小于480时按比例缩小
	private int adapterWidth(int defW) {
		// Scales a pixel size in proportion to a 480-pixel-wide screen. For width 320 and defW 50,
		// the result is 320 / 480 * 50 = 33.3, which truncates to 33. At 480 or wider, defW is
		// returned unchanged.
		if (width < 480) {
			// Multiplying by 1.0 forces floating-point math. Plain int division of 320 by 480
			// would give 0 and collapse every scaled size to 0.
			defW = (int) ((width * 1.0) / 480 * defW);
		}
		return defW;
	}

	private LinearLayout initView() {
		root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams rootParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		root.setLayoutParams(rootParams);

		// llLeft and llRight hold only edge images that frame the centre panel. They have no
		// children.
		llLeft = new LinearLayout(mContext);
		llLeft.setBackgroundDrawable(util.getDrawable("assets/pic/confirm_info_left.png"));
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		llLeft.setLayoutParams(leftParams);

		llRight = new LinearLayout(mContext);
		llRight.setBackgroundDrawable(util.getDrawable("assets/pic/confirm_info_right.png"));
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		llRight.setLayoutParams(rightParams);

		llContent = new LinearLayout(mContext);
		llContent.setOrientation(LinearLayout.VERTICAL);
		llContent.setGravity(Gravity.CENTER_VERTICAL);
		llContent.setPadding(adapterWidth(0), adapterWidth(50), adapterWidth(0), adapterWidth(40));
		llContent.setBackgroundDrawable(util.getDrawable("assets/pic/confirm_info_center_v.png"));
		// The centre panel gets the computed showWidth, with the edge images on either side.
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(showWidth, LayoutParams.MATCH_PARENT);
		contentParams.gravity = Gravity.CENTER_VERTICAL;
		contentParams.weight = 1f;
		llContent.setLayoutParams(contentParams);

		llMiddle = new RelativeLayout(mContext);
		LinearLayout.LayoutParams middleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		middleParams.setMargins(0, 20, 0, 0);
		llMiddle.setLayoutParams(middleParams);

		tvContent = new TextView(mContext);
		tvContent.setText(strContent);
		tvContent.setId(12337);
		tvContent.setGravity(Gravity.CENTER_HORIZONTAL);
		tvContent.setTextColor(0xff56a4dd);
		tvContent.setTextSize(16f);
		LinearLayout.LayoutParams contentTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		contentTextParams.gravity = Gravity.CENTER_HORIZONTAL;
		contentTextParams.setMargins(0, 0, 0, 20);
		tvContent.setLayoutParams(contentTextParams);

		confirmBtn = new ImageButton(mContext);
		confirmBtn.setBackgroundDrawable(null);
		confirmBtn.setImageDrawable(util.getDrawable("assets/pic/draw_btn_confirm_bg.png"));
		RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Confirm is pinned to the right and cancel to the left inside the same RelativeLayout
		// row.
		confirmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		confirmParams.setMargins(adapterWidth(20), adapterWidth(20), 0, adapterWidth(10));
		confirmBtn.setLayoutParams(confirmParams);
		confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabling first stops a second tap from calling onConfirm again before dismiss
				// takes effect. A null listener just closes the dialog.
				confirmBtn.setEnabled(false);
				if (onSelectListener != null) {
					onSelectListener.onConfirm();
				}
				dismiss();
			}
		});
		// Swaps between normal and pressed images. It returns false so the click listener still
		// runs.
		confirmBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE
						|| event.getAction() == MotionEvent.ACTION_UP) {
					confirmBtn
							.setImageDrawable(util.getDrawable("assets/pic/draw_btn_confirm_bg.png"));
				} else {
					confirmBtn.setImageDrawable(util
							.getDrawable("assets/pic/draw_btn_confirm_ck_bg.png"));
				}
				return false;
			}
		});

		cancelBtn = new ImageButton(mContext);
		cancelBtn.setBackgroundDrawable(null);
		cancelBtn.setImageDrawable(util.getDrawable("assets/pic/draw_btn_cancel_bg.png"));
		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cancelParams.setMargins(0, adapterWidth(20), adapterWidth(20), adapterWidth(10));
		cancelBtn.setLayoutParams(cancelParams);
		cancelBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE
						|| event.getAction() == MotionEvent.ACTION_UP) {
					cancelBtn.setImageDrawable(util.getDrawable("assets/pic/draw_btn_cancel_bg.png"));
				} else {
					cancelBtn.setImageDrawable(util
							.getDrawable("assets/pic/draw_btn_cancel_ck_bg.png"));
				}
				return false;
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirrors confirm: disable, call onCancel if a listener is set, then close.
				cancelBtn.setEnabled(false);
				if (onSelectListener != null) {
					onSelectListener.onCancel();
				}
				dismiss();
			}
		});

		llMiddle.addView(cancelBtn);
		llMiddle.addView(confirmBtn);

		llContent.addView(tvContent);
		llContent.addView(llMiddle);

		root.addView(llLeft);
		root.addView(llContent);
		root.addView(llRight);

		return root;
	}

	@Override
	public void show() {
		super.show();
		// Building new views on each show resets both buttons to enabled, even if the dialog
		// object is shown again after a click.
		setContentView(initView());
	}

}
