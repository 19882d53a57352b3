/*
 * Shows a full-screen, transparent, title-less dialog without setting a content view. Each
 * showDialog call builds a new dialog, which neither the back key nor an outside touch can cancel.
 * ChallengeLevelDismissListener receives this object on dismissal, and closeDialog dismisses the
 * current dialog only while it is showing.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.unicom.dcLoader.R;

public class ShowChallengeLevelDialog extends GameShowDialog{
	Dialog  challengerLevelDialog=null;
	final MyDialog myDialog;
	public ShowChallengeLevelDialog(MyDialog dialog){
		this.myDialog=dialog;
	}
	@Override
	public void closeDialog() {
		if(challengerLevelDialog!=null&&challengerLevelDialog.isShowing()){
			challengerLevelDialog.dismiss();
		}
		
	}

	@Override
	public void showDialog(Object data) {
		challengerLevelDialog = new Dialog(mActivity, R.menu.main);
		challengerLevelDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		challengerLevelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Must be called before any content is added to the window.
		challengerLevelDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		LayoutInflater.from(mActivity);
		challengerLevelDialog.setCanceledOnTouchOutside(false);
		challengerLevelDialog.show();
		challengerLevelDialog.setCancelable(false);
		// The listener is attached after show and still runs on the later dismissal.
		challengerLevelDialog.setOnDismissListener(new ChallengeLevelDismissListener(this));
	}

	

}
