/*
 * Shows a full-screen, transparent, title-less dialog without setting a content view, and resets
 * selectnum to 0 each time. Every showDialog call builds a new dialog, which neither the back key
 * nor an outside touch can cancel. GameBeforePrepareDismissListener receives this object on
 * dismissal, and closeDialog dismisses the current dialog only while it is showing.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.unicom.dcLoader.R;

public class GameBeforePrepareDialog extends GameShowDialog{
	Dialog  gamebeforeprepare=null;
	final MyDialog myDialog;
	int selectnum;
	public GameBeforePrepareDialog(MyDialog dialog){
		this.myDialog=dialog;
	}
	@Override
	public void closeDialog() {
		if(gamebeforeprepare!=null&&gamebeforeprepare.isShowing()){
			gamebeforeprepare.dismiss();
		}
	}

	@Override
	public void showDialog(Object data) {
		selectnum=0;
		gamebeforeprepare = new Dialog(mActivity, R.menu.main);
		gamebeforeprepare.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		gamebeforeprepare.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Must come before any content is added to the window.
		gamebeforeprepare.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		LayoutInflater.from(mActivity);
		gamebeforeprepare.setCanceledOnTouchOutside(false);
		gamebeforeprepare.show();
		gamebeforeprepare.setCancelable(false);
		// The listener is attached after show and still runs when the dialog is dismissed later.
		gamebeforeprepare.setOnDismissListener(new GameBeforePrepareDismissListener(this));		
	}

}
