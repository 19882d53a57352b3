/*
 * Shows a full-screen, transparent, title-less dialog without setting a content view. Each
 * showDialog call builds a new dialog, which neither the back key nor an outside touch can cancel.
 * LittleLevelDismissListener receives this object on dismissal, and closeDialog dismisses the
 * current dialog only while it is showing.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.unicom.dcLoader.R;

public class ShowLittleLevelDialog extends GameShowDialog{
	Dialog  showLittleLevelDialog=null;
	final MyDialog myDialog;
	public ShowLittleLevelDialog(MyDialog dialog){
		this.myDialog=dialog;
	}
	@Override
	public void closeDialog() {
		if(showLittleLevelDialog!=null&&showLittleLevelDialog.isShowing()){
			showLittleLevelDialog.dismiss();
		}
		
	}

	@Override
	public void showDialog(Object data) {
		showLittleLevelDialog = new Dialog(mActivity, R.menu.main);
		showLittleLevelDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		showLittleLevelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Must come before any content is added to the window.
		showLittleLevelDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		LayoutInflater.from(mActivity);
		showLittleLevelDialog.setCanceledOnTouchOutside(false);
		showLittleLevelDialog.show();
		showLittleLevelDialog.setCancelable(false);
		// The listener is attached after show and still runs when the dialog is dismissed later.
		showLittleLevelDialog.setOnDismissListener(new LittleLevelDismissListener(this));
	}

	

}
