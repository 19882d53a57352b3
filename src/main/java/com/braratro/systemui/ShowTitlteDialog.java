/*
 * Shows a full-screen, transparent, title-less dialog using the default dialog theme and without
 * setting a content view. Before that, it parses element 1 of the String[] data into
 * myDialog.indexDialog and clears myDialog.isgameover. closeDialog clears GameState.dialogShowing
 * before dismissing the dialog, but only while it is showing.
 */
package com.braratro.systemui;

import game.GameState;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

public class ShowTitlteDialog extends GameShowDialog{
	Dialog  champtionListDialog=null;
	final MyDialog myDialog;
	public ShowTitlteDialog(MyDialog dialog){
		this.myDialog=dialog;
	}
	@Override
	public void closeDialog() {
		if(champtionListDialog!=null&&champtionListDialog.isShowing()){
			GameState.dialogShowing=false;
			champtionListDialog.dismiss();
		}
		
	}

	@Override
	public void showDialog(Object data) {
		String[] tempString = (String[]) data; // 接收展示内容
		// data needs at least two entries, and element 1 must parse as an int; for example {"",
		// "3"} sets indexDialog to 3, while a non-numeric value throws NumberFormatException
		// before any dialog is built.
		myDialog.indexDialog =Integer.parseInt(tempString[1]);
		// The single-argument constructor applies the context's default dialog theme, unlike the
		// other dialogs, which pass a second argument.
		champtionListDialog = new Dialog(mActivity);
		champtionListDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  //设置全屏
		champtionListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));  //透明背景
		champtionListDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); //设置无标题
		myDialog.isgameover=false;  //没有结束游戏
		LayoutInflater.from(mActivity);
		
			champtionListDialog.setCanceledOnTouchOutside(false);
			champtionListDialog.show();
	}

}
