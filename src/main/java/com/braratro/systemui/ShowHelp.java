/*
 * Shows the helpment help screen, including over the pause menu when opened from there.
 * ShowHelpBackListener handles the back button. On any dismissal the listener clears the static
 * MyDialog.ShowHelp and GameState.dialogShowing. The default cancelable setting is kept, so the
 * back key can close the screen, while outside touches cannot.
 */
package com.braratro.systemui;

import game.GameState;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.unicom.dcLoader.R;

public class ShowHelp extends GameShowDialog{
	Dialog  champtionListDialog=null;
	final MyDialog myDialog;
	public ShowHelp(MyDialog dialog){
		this.myDialog=dialog;
	}
	@Override
	public void closeDialog() {
		if(champtionListDialog!=null&&champtionListDialog.isShowing()){
			// Clearing here covers a close through closeDialog; the dismiss listener clears it
			// again for every route.
			GameState.dialogShowing=false;
			champtionListDialog.dismiss();
		}
		
	}

	@Override
	public void showDialog(Object data) {
		// A fresh dialog is built on each call; closeDialog reaches only the latest one.
		champtionListDialog = new Dialog(mActivity, R.menu.main);
		champtionListDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		champtionListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		champtionListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		View layout = LayoutInflater.from(mActivity).inflate(com.Garbeno.KOking.enwo.R.layout.helpment, null);
		Button backbut = (Button) layout.findViewById(com.Garbeno.KOking.enwo.R.id.helpback);
		backbut.setOnClickListener(new ShowHelpBackListener(this));
		// The listener is attached before show, so a back-key cancellation also clears the flags.
		champtionListDialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				myDialog.ShowHelp = false;
				GameState.dialogShowing=false;
			}
		});
		champtionListDialog.setContentView(layout);
		champtionListDialog.setCanceledOnTouchOutside(false);
		champtionListDialog.show();
		
	}

}
