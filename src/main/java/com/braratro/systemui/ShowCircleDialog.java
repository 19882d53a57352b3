/*
 * Shows the payment_qqgame layout in a full-screen dialog that is built and shown only while the
 * field is still null. closeDialog dismisses the dialog but leaves the field set, so a later
 * showDialog in this class does nothing. Key events go to CircleKeyListener, and
 * CircleDismissListener receives this object on dismissal. The dialog keeps the default cancelable
 * setting and allows outside touches to cancel it. MyDialog.showDialog does not set
 * GameState.dialogShowing for this id.
 */
package com.braratro.systemui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.unicom.dcLoader.R;

public class ShowCircleDialog extends GameShowDialog{
	Dialog  champtionListDialog=null;
	final MyDialog myDialog;
	public ShowCircleDialog(MyDialog dialog){
		this.myDialog=dialog;
	}
	@Override
	public void closeDialog() {
		if(champtionListDialog!=null&&champtionListDialog.isShowing()){
			champtionListDialog.dismiss();
		}
		
	}

	@Override
	public void showDialog(Object data) {
		// Repeated calls while the field is set neither build a second dialog nor show the
		// existing one again.
		if(champtionListDialog==null){
			champtionListDialog = new Dialog(mActivity, R.menu.main);
			champtionListDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			champtionListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			champtionListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
			View layout = LayoutInflater.from(mActivity).inflate(com.telrelix.cmgsingledemo.R.layout.payment_qqgame, null);
			// Both listeners are attached before show, so they also cover cancellations by the
			// back key or an outside touch.
			champtionListDialog.setOnDismissListener(new CircleDismissListener(this));
			champtionListDialog.setOnKeyListener(new CircleKeyListener(this));
			champtionListDialog.setContentView(layout);
			champtionListDialog.setCanceledOnTouchOutside(true);
			champtionListDialog.show();
		}
	}

}
