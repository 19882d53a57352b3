/*
 * Asks the player to confirm leaving for the main menu; it is opened from the pause menu. Cancel
 * goes to ToMaiMenuCancelListener. Confirm clears the leave-menu guard and level state, unpauses,
 * dismisses itself, clears genericReturn, pauses music when it is on, closes the pause dialog and
 * switches to scene 26. The back key and outside touches cannot cancel it, and
 * ToMaiMenuDismissListener receives this object on dismissal.
 */
package com.braratro.systemui;

import game.GameState;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.Garbeno.KOking.engine.EngineActivity;
import com.unicom.dcLoader.R;

public class ToMaiMenuDialog extends GameShowDialog{
	Dialog  mytomenu=null;
	final MyDialog myDialog;
	int selectnum;
	public ToMaiMenuDialog(MyDialog dialog){
		this.myDialog=dialog;
	}
	@Override
	public void closeDialog() {
		if(mytomenu!=null&&mytomenu.isShowing()){
			mytomenu.dismiss();
		}
	}

	@Override
	public void showDialog(Object data) {
		selectnum=0;
		mytomenu = new Dialog(mActivity, R.menu.main);
		mytomenu.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mytomenu.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mytomenu.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		View layout = LayoutInflater.from(mActivity).inflate(com.Garbeno.KOking.enwo.R.layout.mytomenu, null);
		LinearLayout TomenuNo = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.tomenucancel);
		TomenuNo.setOnClickListener(new ToMaiMenuCancelListener(this));
		LinearLayout TomenuYes = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.tomenuyes);
		TomenuYes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing isShowMain lets the pause menu's main-menu button open this dialog
				// again.
				myDialog.isShowMain=false;
				GameState.inLevel=false;
				EngineActivity.wasRunning=false;
				GameState.setPaused(false);
				mytomenu.dismiss();
				if(GameState.genericReturn){  //通用返回
					GameState.genericReturn=false;
				}
				// The current track is paused only when music is enabled.
				if(GameState.musicOn){
					EngineActivity.musicPlayer.pauseBgMusic(GameState.bgMusicId);
					GameState.setMusicPlaying(false);
				}
				// Closes only the instance registered under SHOWPAUSEDIALOG (id 1); the
				// ShowPauseDialog2 instances under ids 4 and 6 are separate and are not touched
				// here. That close also clears dialogShowing and unpauses again.
				myDialog.closeDialog(MyDialog.SHOWPAUSEDIALOG);
				GameState.setScene(26);
			}
		});
		mytomenu.setContentView(layout);
		mytomenu.setCanceledOnTouchOutside(false);
		mytomenu.show();
		// Set after show, so the dialog closes only through its buttons or closeDialog.
		mytomenu.setCancelable(false);
		mytomenu.setOnDismissListener(new ToMaiMenuDismissListener(this));
	}

}
