/*
 * Shows a full-screen, transparent, title-less dialog without setting a content view, and resets
 * selectnum to 0 each time. Each showDialog call builds a new dialog, which neither the back key
 * nor an outside touch can cancel. GameBuyCoinDismissListener receives this object on dismissal,
 * and closeDialog dismisses the current one only while it is showing.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.unicom.dcLoader.R;

public class GameBuyCoinDialog extends GameShowDialog{
	Dialog  gamebuycoin=null;
	final MyDialog myDialog;
	int selectnum;
	public GameBuyCoinDialog(MyDialog dialog){
		this.myDialog=dialog;
	}
	@Override
	public void closeDialog() {
		if(gamebuycoin!=null&&gamebuycoin.isShowing()){
			gamebuycoin.dismiss();
		}
	}

	@Override
	public void showDialog(Object data) {
		selectnum=0;
		gamebuycoin = new Dialog(mActivity, R.menu.main);
		gamebuycoin.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		gamebuycoin.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		gamebuycoin.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		LayoutInflater.from(mActivity);
		
		gamebuycoin.setCanceledOnTouchOutside(false);
		gamebuycoin.show();
		// Set after show, so the dialog closes only through closeDialog or the dialog's own
		// dismissal.
		gamebuycoin.setCancelable(false);
		gamebuycoin.setOnDismissListener(new GameBuyCoinDismissListener(this));		
	}

}
