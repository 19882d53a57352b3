/*
 * Shows one script line in a dialog. data must be a String[] whose element 0 is the text.
 * DialogStyles.flags[17] picks the layout: 0 selects commondialogtitle and any other value selects
 * commondialogtitle2. It also sets the button background for values 1 to 4 and 6 to 11, while 5
 * hides the head image and its text. Opening sets MyDialog.isshowtipdialog and resets
 * scriptCounter and scriptFrame. Unlike most dialogs here, the back key and outside touches can
 * cancel it, and ScriptDismissListener receives this object on dismissal.
 */
package com.braratro.systemui;

import game.GameState;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.dialogs.DialogStyles;
import com.unicom.dcLoader.R;

public class ShowScriptDialog extends GameShowDialog {
	Dialog champtionListDialog = null;
	final MyDialog myDialog;

	public ShowScriptDialog(MyDialog dialog) {
		this.myDialog = dialog;
	}

	@Override
	public void closeDialog() {
		if (champtionListDialog != null && champtionListDialog.isShowing()) {
			champtionListDialog.dismiss();
			// In this class the flag is reset only through closeDialog while the dialog is
			// showing; a button tap or back-key cancellation goes through ScriptDismissListener
			// instead.
			MyDialog.isshowtipdialog = false;
		}

	}

	@Override
	public void showDialog(Object data) {
		// A data value that is not a String[] throws ClassCastException here; null data passes the
		// cast and throws NullPointerException when element 0 is read.
		String[] tempString = (String[]) data; // 接收展示内容
		champtionListDialog = new Dialog(mActivity, R.menu.main);
		champtionListDialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		champtionListDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(0));
		champtionListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		View layout = null;
		// Example: flags[17] == 0 selects commondialogtitle, and no branch below matches 0, so the
		// button keeps its layout background. flags[17] == 5 selects commondialogtitle2 and hides
		// both head views.
		if(DialogStyles.flags[17] == 0){
			layout = inflater.inflate(com.Garbeno.KOking.enwo.R.layout.commondialogtitle, null);
		}else{
			layout = inflater.inflate(com.Garbeno.KOking.enwo.R.layout.commondialogtitle2, null);
		}
		// Set before the dialog is shown and reset in closeDialog.
		MyDialog.isshowtipdialog = true;
		// Both counters restart at 0 for each new script line.
		GameState.scriptCounter = 0;
		GameState.scriptFrame = 0;
		LinearLayout talkheadimg = (LinearLayout) layout
				.findViewById(com.Garbeno.KOking.enwo.R.id.talkheadimg);
		LinearLayout headimgtext = (LinearLayout) layout
				.findViewById(com.Garbeno.KOking.enwo.R.id.headimgtext);

		TextView infodialogmessage = (TextView) layout
				.findViewById(com.telrelix.cmgsingledemo.R.style.dialog);
		infodialogmessage.setText(tempString[0]); // 设置文本
		// 改变风格
		LinearLayout dialogbutton = (LinearLayout) layout
				.findViewById(com.telrelix.cmgsingledemo.R.style.back_button_normal);

		// Values outside 1 to 11, including 0, match no branch and leave the views as inflated.
		if (DialogStyles.flags[17] == 1) {
			dialogbutton.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_sure_btn_unable);
		} else if (DialogStyles.flags[17] == 2) {
			dialogbutton.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_tab_land_top);
		} else if (DialogStyles.flags[17] == 3) {
			dialogbutton
					.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_tab_land_top_select);
		} else if (DialogStyles.flags[17] == 4) {
			dialogbutton.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_tab_port_left);
		} else if (DialogStyles.flags[17] == 5) {
			talkheadimg.setVisibility(View.GONE);
			headimgtext.setVisibility(View.GONE);
		} else if (DialogStyles.flags[17] == 6) {
			Log.i("", "");
			dialogbutton.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_tab_port_right);
		} else if (DialogStyles.flags[17] == 7) {
			Log.i("", "");
			dialogbutton
					.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_tab_port_right_select);
		} else if (DialogStyles.flags[17] == 8) {
			Log.i("", "");
			dialogbutton
					.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_third_pay_way);
		} else if (DialogStyles.flags[17] == 9) {
			dialogbutton.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.google_checkout);
		} else if (DialogStyles.flags[17] == 10) {
			dialogbutton.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_tab_land_bottom);
		} else if (DialogStyles.flags[17] == 11) {
			dialogbutton
					.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_tab_land_bottom_select);
		}

		LinearLayout chazhankno = (LinearLayout) layout
				.findViewById(com.Garbeno.KOking.enwo.R.id.dialogbutton);
		// Tapping this button dismisses the dialog, which in turn triggers ScriptDismissListener.
		chazhankno.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (champtionListDialog != null) {
					champtionListDialog.dismiss();
				}
			}
		});

		champtionListDialog.setContentView(layout);
		// Unlike the other dialogs, it stays cancelable, so the back key and outside touches can
		// close it too.
		champtionListDialog.setCancelable(true);
		champtionListDialog.setCanceledOnTouchOutside(true);
		champtionListDialog.show();
		// Attached after show; it still runs for every later dismissal.
		champtionListDialog
				.setOnDismissListener(new ScriptDismissListener(this));
	}

}
