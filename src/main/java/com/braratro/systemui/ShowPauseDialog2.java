/*
 * Shows the pause menu, which MyDialog registers under ids 1, 4 and 6 as three separate instances.
 * It has exit, help, store, main-menu and music buttons; exit goes to PauseExitListener. Help
 * opens SHOWHELP on top of the menu. Store and main menu open their dialogs only while the
 * ISmyshopShow or isShowMain guard is clear, then set the guard so repeated taps do not stack
 * copies. closeDialog and the dismiss listener both clear GameState.dialogShowing and unpause;
 * showDialog itself does not pause.
 */
package com.braratro.systemui;

import game.GameState;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.Garbeno.KOking.engine.EngineActivity;
import com.unicom.dcLoader.R;

public class ShowPauseDialog2 extends GameShowDialog{
	/**
	 * The field has the same name as the class; it holds the dialog from the latest showDialog
	 * call.
	 */
	Dialog  ShowPauseDialog2=null;
	final MyDialog myDialog;
	public ShowPauseDialog2(MyDialog dialog){
		this.myDialog=dialog;
	}
	@Override
	public void closeDialog() {
		if(ShowPauseDialog2!=null&&ShowPauseDialog2.isShowing()){
			// The dismiss listener repeats these steps, so closing by any route leaves the game
			// unpaused.
			GameState.dialogShowing=false;
			ShowPauseDialog2.dismiss();
			GameState.setPaused(false);
		}
		
	}

	@Override
	public void showDialog(Object data) {
		ShowPauseDialog2 = new Dialog(mActivity, R.menu.main);
		ShowPauseDialog2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ShowPauseDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		ShowPauseDialog2.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		View layout = LayoutInflater.from(mActivity).inflate(com.Garbeno.KOking.enwo.R.layout.mypause, null);
		LinearLayout rpexit = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.rpexit);
		rpexit.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_leaderboard_default_icon);
		rpexit.setOnClickListener(new PauseExitListener(this));
		LinearLayout pausehelp = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.pausehelp);
		pausehelp.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_leaderboard_invite_friend);
		pausehelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameState.dialogManager.showDialog(MyDialog.SHOWHELP, null);
			}
		});
		LinearLayout pauseshoping = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.pauseshoping);
		pauseshoping.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_leaderboard_list_divider_line);
		pauseshoping.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ISmyshopShow is static and is set to true here; while it stays true, further
				// taps on the store button do nothing.
				if(!myDialog.ISmyshopShow){  //商城未显示
					EngineActivity.activity.setCurSence("游戏暂停界面商城");
					myDialog.ISmyshopShow=true;
					 GameState.dialogManager.showDialog(MyDialog.SHOWSTOREDIALOG, null);
				}
			}
		});
		LinearLayout pausemainmenu = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.pausemainmenu);
		pausemainmenu.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_leaderboard_invited_friend);
		pausemainmenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("", ""+myDialog.isShowMain);
				// isShowMain is cleared by ToMaiMenuDialog's confirm button, which lets this
				// button open the confirm dialog again.
				if(!myDialog.isShowMain){
					 // ToMaiMenuDialog does not read its data argument, so the two empty strings
					 // have no effect there.
					 GameState.dialogManager.showDialog(MyDialog.TOMENU, new String[]{"",""});
					 myDialog.isShowMain=true;
				}
			}
		});
		// Declared final so the anonymous listener below can capture it and swap its icon.
		final LinearLayout pausemusic = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.pausemusic);
		// The icon reflects musicOn at the moment the menu opens and is kept in step by the toggle
		// below.
		if(GameState.musicOn){
			pausemusic.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_gamepad_a);
		}else{
			pausemusic.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_gamepad_y);
		}
		pausemusic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Music and sound effects are switched together: turning off clears both flags and
				// pauses the current track.
				if(GameState.musicOn){
					GameState.soundEffectOn=false;
					GameState.musicOn=false;
					EngineActivity.musicPlayer.pauseBgMusic(GameState.bgMusicId);
					pausemusic.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_gamepad_y);
				}else{
					GameState.soundEffectOn=true;
					GameState.musicOn=true;
					// When turning on, tracks 3 and 4 are restarted through playBgMusic, and any
					// other track is only marked as playing. Example: with bgMusicId 1, the only
					// call is setMusicPlaying(true).
					if(GameState.bgMusicId==3||GameState.bgMusicId==4){
						EngineActivity.musicPlayer.playBgMusic(GameState.bgMusicId);
						
					}else{
						GameState.setMusicPlaying(true);
					}
					pausemusic.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_gamepad_a);
				}
			}
		});
		
		
		// The listener is attached before show, so every way of closing the menu unpauses the
		// game.
		ShowPauseDialog2.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				GameState.dialogShowing=false;
				GameState.setPaused(false);
			}
		});
		ShowPauseDialog2.setContentView(layout);
		ShowPauseDialog2.setCanceledOnTouchOutside(false);
		ShowPauseDialog2.show();
		// Set after show, so the back key and outside touches do not close the menu; its buttons
		// and closeDialog do.
		ShowPauseDialog2.setCancelable(false);
	}

}
