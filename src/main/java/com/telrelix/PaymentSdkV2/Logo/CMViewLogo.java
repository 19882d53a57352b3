/*
 * Asks the user to confirm leaving the app when showLogo is called. If the inherited bl_reserve1
 * is "0", the cn.cmgame billing library's exit flow is used; otherwise the class shows its own
 * AlertDialog. Either way, the answer is stored in the static sendState, which getIsSUC reads: -1
 * means pending, 0 means cancel and 1 means confirm. On confirm, onConfirm runs, then the activity
 * finishes and System.exit(0) ends the process.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

/**
 * 
 * @ClassName: CMViewLogo 
 * @Description: 进行退出动作
 *
 */
public class CMViewLogo extends AbsLogo {

	private static final String TAG = "CMViewLogo";

	private Activity mActivity;
	private Context mContext;

	/**
	 * showLogo overwrites this from bl_reserve1 on every call, so a value set before the call does
	 * not last.
	 */
	public boolean canExit = true;
	/** The caller's own leaving, run on confirm before the process ends. */
	public Runnable onConfirm;
	/**
	 * Because this is static, every instance shares it, and showLogos resets it to -1 on each
	 * call.
	 */
	public static int sendState = -1;// 0 -> cancel 1 ->confirm

	public static int getIsSUC(){
		return sendState;
	}

	/**
	 * This flag stops a second dialog from stacking on one already shown. Only the negative button
	 * clears it, because confirming ends the process.
	 */
	private boolean isShownExit = false;

	private void showLogos(){
		Log.e(TAG, "canExit"+ canExit);
		sendState=-1;

		if (canExit) {
			Log.e(TAG, "canExit is true");
			GameInterface.exit(mActivity, new GameInterface.GameExitCallback() {
						@Override
						public void onConfirmExit() {
							sendState = 1;
							// onConfirm runs before finish and exit, while the process is still
							// alive.
							if (onConfirm != null) onConfirm.run();
							mActivity.finish();
							System.exit(0);
						}

						@Override
						public void onCancelExit() {
							sendState = 0;
						}
					});

		} else {
			Log.e(TAG, "canExit is false");
			if (!isShownExit) {
				AlertDialog dialog = new AlertDialog.Builder(mActivity)

						.setCancelable(false)
						.setTitle("退出")
						.setMessage("是否确定退出？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										sendState = 1;
										Log.e("sendState", "" + sendState);
										if (onConfirm != null) onConfirm.run();
										mActivity.finish();
										System.exit(0);
									}
								})
						.setNegativeButton("返回",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										sendState = 0;
										dialog.dismiss();
										isShownExit = false;
									}
								}).create();
				// Together with setCancelable(false), this leaves the two buttons as the only way
				// to close the dialog, which keeps isShownExit accurate.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();

				isShownExit = true;
			}

		}

	}

	@Override
	public void showLogo(Activity ac) {
		mActivity = ac;

        // Only the exact string "0" selects the library's flow; a value such as "1" shows the
        // local dialog.
        if (bl_reserve1.equals("0")) {
            canExit = true;
        } else {
            canExit = false;
        }
		showLogos();
	}

}
