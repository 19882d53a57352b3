/*
 * Asks a multiple-choice question while the game is paused. The prompt comes from
 * GameState.questionText and the three button labels from GameState.answerOptions[0..2]. Choosing
 * a button dismisses the dialog, records that button's index in AnswerState.answers at
 * GameState.questionIndex and switches to scene 16. DaTiDismissListener receives this object on
 * dismissal, and the back key and outside touches do not cancel the dialog.
 */
package com.braratro.systemui;

import game.GameState;
import game.quiz.AnswerState;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.dcLoader.R;

public class DaTiDialog extends GameShowDialog{
	final MyDialog myDialog;
	Dialog  datidialog=null;
	public DaTiDialog(MyDialog dialog){
		this.myDialog=dialog;
	}
	@Override
	public void closeDialog() {
		if(datidialog!=null&&datidialog.isShowing()){
			datidialog.dismiss();
		}
	}

	@Override
	public void showDialog(Object data) {
		datidialog = new Dialog(mActivity, R.menu.main);
		datidialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		datidialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		datidialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		View layout = LayoutInflater.from(mActivity).inflate(com.Garbeno.KOking.enwo.R.layout.datidialog, null);
		GameState.setPaused(true);
		TextView datitext = (TextView) layout.findViewById(com.Garbeno.KOking.enwo.R.id.datitext);
		datitext.setText(GameState.questionText);
		TextView datitextbut1 = (TextView) layout.findViewById(com.Garbeno.KOking.enwo.R.id.datitextbut01);
		// answerOptions must have at least three entries; a shorter array throws
		// ArrayIndexOutOfBoundsException while the dialog is being built.
		datitextbut1.setText(GameState.answerOptions[0]);
		TextView datitextbut2 = (TextView) layout.findViewById(com.Garbeno.KOking.enwo.R.id.datitextbut02);
		datitextbut2.setText(GameState.answerOptions[1]);
		TextView datitextbut3 = (TextView) layout.findViewById(com.Garbeno.KOking.enwo.R.id.datitextbut03);
		datitextbut3.setText(GameState.answerOptions[2]);
		LinearLayout buttondatibut01 = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.datibut01);
		LinearLayout buttondatibut02 = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.datibut02);
		LinearLayout buttondatibut03= (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.datibut03);
		// All three answer buttons get the same background, so the only thing that tells them
		// apart is their label.
		buttondatibut01.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_billing_cancel);
		buttondatibut01.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				datidialog.dismiss();
				// Example: tapping the first button with questionIndex 4 stores 0 in answers[4]. A
				// questionIndex outside the answers array throws before setScene runs.
				AnswerState.answers[GameState.questionIndex]=0;
				GameState.setScene(16);
			}
		});
		buttondatibut02.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_billing_cancel);
		buttondatibut02.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				datidialog.dismiss();
				// Same steps as the first button, but it records index 1.
				AnswerState.answers[GameState.questionIndex]=1;
				GameState.setScene(16);
			}
		});
		buttondatibut03.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_billing_cancel);
		buttondatibut03.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				datidialog.dismiss();
				// Same steps again, recording index 2.
				AnswerState.answers[GameState.questionIndex]=2;
				GameState.setScene(16);
			}
		});
		datidialog.setContentView(layout);
		datidialog.setCanceledOnTouchOutside(true);
		datidialog.show();
		// Set after setCanceledOnTouchOutside(true), so an answer button or closeDialog is the
		// only way to close the dialog.
		datidialog.setCancelable(false);
		datidialog.setOnDismissListener(new DaTiDismissListener(this));
	}

}
