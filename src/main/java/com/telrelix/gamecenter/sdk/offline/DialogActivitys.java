/*
 * Hosts a transparent, title-less activity whose only job is to show a dialog chosen by an integer
 * action extra in the launching intent. onCreate makes the window invisible and passes the intent
 * extras to dealAction. For the ad-dialog action, that method asks SingleAPI for the half-screen
 * ad dialog, clears InitAdDialog.needShow, and finishes the activity once that dialog is
 * dismissed.
 */
package com.telrelix.gamecenter.sdk.offline;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.ui.adDialog.InitAdDialog;

public class DialogActivitys extends Activity
{

	/**
	 * action的key,传人该参数，且value为action值，来说明本activity要做的事情
	 */
	public static final String PARAM_ACTION = "action";
	/**
	 * 显示半透明广告对话框的动作值
	 */
	public static final int ACTION_AD_DIALOG = 10001;

	private void dealAction(Bundle params)
	{
		// With no extras, no action key or an unknown action value, nothing is shown and the
		// invisible activity stays open.
		if (params == null || !params.containsKey(PARAM_ACTION))
		{
			return;
		}

		switch (params.getInt(PARAM_ACTION))
		{
		case ACTION_AD_DIALOG:
			showAdDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示半透明广告对话框
	 */
	private void showAdDialog()
	{
		Dialog dialog = SingleAPI.showHalfAdDialog(this);
		InitAdDialog.needShow = false;

		dialog.setOnDismissListener(new OnDismissListener()
		{

			@Override
			public void onDismiss(DialogInterface dialog)
			{
				dialog.dismiss();
				// Finishing here ties the activity's lifetime to the dialog, so the invisible host
				// closes together with it.
				DialogActivitys.this.finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		LayoutParams lp = window.getAttributes();
		// Alpha 0 plus the transparent background keep the host window unseen; only the dialog it
		// opens is visible.
		lp.alpha = 0;
		window.setAttributes(lp);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		dealAction(getIntent().getExtras());
	}
}
