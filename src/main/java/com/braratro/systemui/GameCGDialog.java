/*
 * Plays the packaged cg video in a full-screen dialog that neither the back key nor an outside
 * touch can cancel, and commits the analytics event "Fee_beforeMedia" when playback is set up. On
 * completion, the path depends on GameState.cgReplay: without it, the dialog closes, the
 * background track may change and the game moves to scene 33; with it, a single message is posted
 * to EngineActivity.handler. Taps on the video go to GameCGClickListener, and
 * GameCGDismissListener receives this object on dismissal.
 */
package com.braratro.systemui;

import game.GameState;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.Garbeno.KOking.engine.EngineActivity;
import com.bellebex.gameEngine.Form.MyVideoView;
import com.unicom.dcLoader.R;

public class GameCGDialog extends GameShowDialog{
	Dialog  cgDialog=null;
	final MyDialog myDialog;
	int selectnum;
	public GameCGDialog(MyDialog dialog){
		this.myDialog=dialog;
	}
	@Override
	public void closeDialog() {
		if(cgDialog!=null&&cgDialog.isShowing()){
			cgDialog.dismiss();
		}
	}

	@Override
	public void showDialog(Object data) {
		selectnum=0;
		cgDialog = new Dialog(mActivity, R.menu.main);
		cgDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		cgDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		cgDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View layout = LayoutInflater.from(mActivity).inflate(com.Garbeno.KOking.enwo.R.layout.gamecg, null);
		MyVideoView videoview = (MyVideoView)layout.findViewById(com.Garbeno.KOking.enwo.R.id.videoView1);
		EngineActivity.analyHelper.evtCommit(EngineActivity.activity, "Fee_beforeMedia");
		videoview.setVideoURI(Uri.parse("android.resource://"+EngineActivity.activity.packageInfo.packageName+"/"+R.raw.cg));
		videoview.start();
		videoview.requestFocus();
		videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		  @Override  
		  public void onCompletion(MediaPlayer mp) {
			  // Without replay, the dialog is closed before the music and scene change. When music
			  // is on, the current track is paused, track 1 is started and recorded, and then the
			  // game switches to scene 33.
			  if(!GameState.cgReplay){
					closeDialog();
					if(GameState.musicOn){
						EngineActivity.musicPlayer.pauseBgMusic(GameState.bgMusicId);
						EngineActivity.musicPlayer.playBgMusic(1);
						// Recording the new id makes later pauseBgMusic(GameState.bgMusicId) calls
						// target track 1.
						GameState.bgMusicId=1;
						GameState.setMusicPlaying(true);
					}
					GameState.setScene(33);
			  }else{
				  // cgMessageSent makes sure message 27 is posted at most once until something
				  // else clears the flag.
				  if(GameState.cgMessageSent==false){
					  GameState.cgMessageSent=true;
					  // Message.obtain takes a message from the shared pool instead of allocating
					  // a new one.
					  Message msg = Message.obtain(); 
					  msg.what =27;
					  msg.obj=123;
					  EngineActivity.handler.sendMessage(msg); 
				  }
			  }
		  }
		});
		videoview.setOnClickListener(new GameCGClickListener(this));
		cgDialog.setContentView(layout);
		cgDialog.setCanceledOnTouchOutside(false);
		cgDialog.show();
		cgDialog.setCancelable(false);
		cgDialog.setOnDismissListener(new GameCGDismissListener(this));
	}

}
