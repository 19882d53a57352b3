/*
 * Shows the failure screen with two buttons, each of which dismisses it and switches to scene 26.
 * failcancel leaves the pause state as it is, clears genericReturn and pauses the background track
 * when music is on. failyes unpauses, clears gameOver and sets restartRequested before the switch.
 * Neither the back key nor an outside touch cancels the dialog, and MyFailDismissListener receives
 * this object on dismissal.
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

public class MyFailDialog extends GameShowDialog{
	Dialog  myfail=null;
	final MyDialog myDialog;
	int selectnum;
	public MyFailDialog(MyDialog dialog){
		this.myDialog=dialog;
	}
	@Override
	public void closeDialog() {
		if(myfail!=null&&myfail.isShowing()){
			myfail.dismiss();
		}
	}

	@Override
	public void showDialog(Object data) {
		selectnum=0;
		myfail = new Dialog(mActivity, R.menu.main);
		myfail.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		myfail.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		myfail.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		View layout = LayoutInflater.from(mActivity).inflate(com.Garbeno.KOking.enwo.R.layout.myfail, null);
		// The cancel button declines a retry and leaves the game paused.
		LinearLayout ChaZhanNo = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.failcancel);
		ChaZhanNo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myfail.dismiss();
				if(GameState.genericReturn){  //通用返回
					GameState.genericReturn=false;
				}
				// The track is paused only when music is enabled, so a muted game does not touch
				// the player.
				if(GameState.musicOn){
					EngineActivity.musicPlayer.pauseBgMusic(GameState.bgMusicId);
					GameState.setMusicPlaying(false);
				}
				GameState.setScene(26);
			}
		});
		LinearLayout ChaZhanYes = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.failyes);
		// The confirm button sets up a restart.
		ChaZhanYes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myfail.dismiss();
				GameState.setPaused(false);
				GameState.gameOver=false;
				// Set before setScene(26), so the flag is already in place when the scene change
				// is made.
				GameState.restartRequested = true;
				GameState.setScene(26);
			}
		});
		myfail.setContentView(layout);
		myfail.setCanceledOnTouchOutside(false);
		myfail.show();
		// Set after show, so the dialog closes only through its buttons or closeDialog.
		myfail.setCancelable(false);
		myfail.setOnDismissListener(new MyFailDismissListener(this));
	}

}
