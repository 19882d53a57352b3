/*
 * Runs the game as a libGDX Android activity: onCreate builds the fullscreen window, renderer,
 * sensor manager, screen size, memory baseline, purchase dialog, music player, layout, engine,
 * payment object and message handler, in that order, then sets initialized. Lifecycle callbacks
 * pass through to the payment object and save or restore sensor registration, pause state and
 * background music. Key events and orientation-sensor readings are turned into GameState input,
 * dialogs or player tilt depending on the current scene type. As the payment callback target,
 * paymentResult applies item effects chosen by result type and item id. Most shared state lives in
 * static fields here and in GameState.
 */
package com.Garbeno.KOking.engine;

import game.GameState;
import app.core.GameObject;
import app.audio.AudioManager2;
import game.stats.Analytics;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.braratro.systemui.GameShowDialog;
import com.braratro.systemui.MyDialog;
import com.cl.base.GameMusicPlayer;
import com.cl.fee.utilclass.appanaly.AppAnalyHelper;
import com.cl.fee.utilclass.feedialog.FeeTwiceDialog;
import com.bellebex.gameEngine.GameEngine;
import com.bellebex.gameEngine.Form.GameBeforeDialog;
import com.telrelix.cmgsingledemo.R;
import com.rensalor.dy.smsimpl.ExitGameImpl;
import com.rensalor.dy.smsimpl.GameInfo;
import com.rensalor.dy.smsimpl.PaymentCb;
import com.rensalor.st.sms.PaymentSMS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EngineActivity extends AndroidApplication implements SensorEventListener,ExitGameImpl,GameInfo, PaymentCb  {
	public static boolean showingPauseDialog;
	public static boolean resumed;
    /**
     * Static reference to the running activity, assigned in onCreate, so static code can reach it.
     */
    public static EngineActivity activity;
	public static GameMusicPlayer musicPlayer;
    public static GameLayout gameLayout;	
    public static Handler handler;
    public static boolean sfxPlaying;
	private static ActivityManager activityManager = null;
    public static long memoryAtStart;
    public static GameEngine gameEngine;
    public static boolean soundOn;
    public static boolean soundEnabled = true;
    public static boolean soundPlaying;

    public static int counter = 0;
    public static boolean sfxWasOn = true;
    public static boolean musicWasOn = true;
    
    public static String sceneName;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean initialized = false;
    public static boolean wasRunning;
    public static boolean sensorMissing;
    public static FeeTwiceDialog feeDialog;

    public static boolean musicPlaying;
    
    public SensorManager sensorManager;
    public boolean sensorRegistered;

    public boolean flagL = false;
    public static AppAnalyHelper analyHelper;
    /**
     * Guards the payment setup in onCreate so the callbacks are registered only once per instance.
     */
    public  boolean paymentInitialized = false;
    public static int[] slots = new int[12];
    public static PaymentSMS paymentSms = new PaymentSMS();
    ArrayList pending = new ArrayList();

    public static GameRenderer renderer;
    public boolean flagZ = false;
    public boolean flagA = true;
    public boolean flagB = false;
    public void onCreate ( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		try{
    		// Stored for later use; on NameNotFoundException it stays null and startup continues.
    		packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		}catch (NameNotFoundException ex){
			ex.printStackTrace();
		}
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        renderer = new GameRenderer();
        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        // Must be set before getAvailableMemory is called, because that method reads this static
        // field.
        activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        memoryAtStart = getAvailableMemory();
        activity = this;

        feeDialog = new FeeTwiceDialog(this);
        feeDialog.setBtn(R.drawable.gc_sure_btn,R.drawable.gc_sure_btn_select);
        feeDialog.setDialogInfo(510, 360);
        feeDialog.setFont(Color.BLUE, 22, R.drawable.bg);
        feeDialog.setSureBtnMargin(20, 40);
        feeDialog.setBackBtnMargin(30, 40);

        musicPlayer=new GameMusicPlayer(this);		
		
        gameLayout = new GameLayout(this);
        gameEngine = new GameEngine(this);
        gameEngine.init(0);
		// The payment object is given this activity as its game-info, payment-result and exit
		// callback, and sdkInfo copies its current SDK info map.
		if (!paymentInitialized) {
	        paymentInitialized = true;	
	        paymentSms.init(EngineActivity.this);
	        paymentSms.setGameInfoCb(EngineActivity.this);
	        paymentSms.setPaymentCb(EngineActivity.this);
	        paymentSms.setExitGameImpl(EngineActivity.this);
	        sdkInfo = PaymentSMS.curSdkInfo;
	        analyHelper = AppAnalyHelper.getInstance();
	        analyHelper.addNewEvt("Fee_arriveRegister", false);
			analyHelper.addNewEvt("Fee_beforeMedia", false);
		}
        
		handler = new GameMessageHandler(this);
		getUsedMemory();
		
		// Audio flags start off and loadFinished is cleared, so later code must turn music and
		// sound back on once loading completes.
		initialized = true;
		GameState.loadFinished = false;
		GameState.musicOn = false;
		GameState.soundEffectOn = false;
    }
    
    public void onConfigurationChanged( Configuration newConfig ) {
    	super.onConfigurationChanged(newConfig);
    	// Reads the orientation from the resources and only prints a fixed string for landscape or
    	// portrait; no layout or state changes.
    	int orientation = getResources().getConfiguration().orientation;
    	if (orientation == Configuration.ORIENTATION_LANDSCAPE )
    	 System.out.print("\ufffd\ufffd\ufffd\ufffd");
    	else if(orientation == Configuration.ORIENTATION_PORTRAIT )
    	 System.out.print("\ufffd\ufffd\ufffd\ufffd");
    	}

    /**
     * Returns available system memory in bytes from ActivityManager; getUsedMemory compares it
     * with the value stored at startup.
     */
    private static long getAvailableMemory() {
       MemoryInfo mi = new MemoryInfo();
       activityManager.getMemoryInfo(mi);
       return mi.availMem;
    }

	// Memory consumed since startup, in kilobytes.
	public static long getUsedMemory() {
		// Example: 500,000,000 bytes free at start and 400,000,000 now gives 100,000,000 / 1024 =
		// 97,656 KB; the result is negative if more memory is free now than at start.
		return (memoryAtStart - getAvailableMemory()) / 1024;
	}
    
    
	  public void onDestroy () {
		  super.onDestroy();
		  // The payment object is torn down first, then GameState.running is cleared before the
		  // engine is released so the game loop sees it is stopped.
		  paymentSms.onDestroy();
	      GameState.cleanup();
	     
	      
	      GameState.running = false;
	              
	      gameEngine.release();
	      gameEngine=null;
	      
	      
	      GameState.renderBatch.dispose(); 
	      GameState.renderBatch=null;
          
          // Each graphics object is disposed only if present, then the static is nulled so later
          // null checks see it released.
          if(GameRenderer.backgroundGraphics!=null)
        	  GameRenderer.backgroundGraphics.dispose();
          if(GameRenderer.overlayGraphics!=null)
        	  GameRenderer.overlayGraphics.dispose();
          GameRenderer.backgroundGraphics=null;
          GameRenderer.overlayGraphics=null;
	      GameState.freeResources();
	      GameState.shutdown();
	  }

    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys go to the system for volume control but still fall through to the else
		// branch below and reach the game as mapped keys.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			super.onKeyDown(keyCode, event);
		}
		boolean ret = false;
		// While input is locked every key is ignored and reported as unhandled.
		if(GameState.inputLocked){
			return false;
		}
		// Only a first press (repeat count 0) of Back is handled, and the action depends on the
		// scene: 28 opens dialog 12, the level scene may pause, scene 2 asks the payment object to
		// exit.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0 && GameState.sceneType == 28) {
			GameState.openDialog(12);
			ret = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0 && GameState.sceneType == GameState.SCENE_LEVEL) {
			if(GameState.uiReady){
				// With any result, shop or stage dialog showing, Back is reported as unhandled so
				// the dialog is not covered by a pause dialog.
				if(GameState.goalDialogisShowing || GameState.lostDialogisShowing  || GameState.nextstageDialogisShowing 
						|| GameState.usedupDialogisShowing || GameState.buyjiguanDialogisShowing || GameState.shopbuyDialogisShowing 
						|| GameState.killboss || GameState.nextStageDialog ||  GameState.visit){
				return false;	
				}
				// No pause dialog while the player is in state 4 or pausing is blocked
				if(GameState.player.state != 4
			    && !GameState.pauseBlocked){
			    	GameState.setPaused(true);
					GameState.dialogManager.showDialog(MyDialog.SHOWPAUSEDIALOG, null);
				}
			}
			ret = true;

		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0 && GameState.sceneType == 2) {
			if(GameState.uiReady){
				paymentSms.exitGame();
			}
			ret = true;
		
		}else{
			// Every other key, and Back in other scenes, is mapped and recorded as the pressed
			// key, but the method still returns false.
			int mapped = AudioManager2.mapKey(keyCode);
			GameState.pressedKey = keyCode;
	    	GameState.keyPressed(mapped);
		}
	    return ret;
	}
    
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		  boolean ret = false;
		  // Apart from a locked input, every release clears pressedKey and is reported as handled.
		  if(GameState.inputLocked){
			return false;
		  }
		  else{
			int mapped = AudioManager2.mapKey(keyCode);
	        GameState.pressedKey = 0;
	        GameState.keyReleased(mapped);
	        ret = true;
		  }

		    return ret;
	}

    @Override
	public void onPause() {
		// The sensor is unregistered while paused and re-registered in onResume, so
		// sensorRegistered tracks whether a listener is active.
		if (sensorRegistered) {
			sensorManager.unregisterListener(this);
			sensorRegistered = false;
		}
		Log.e("onPause", "<<<<<<<<<<<<<<<走了onPause!!!");
		super.onPause();
	        paymentSms.onPause();
		resumed = false;
		GameState.wasPaused = true;
		// The current audio switches are saved here, before the background music is paused.
		musicWasOn = GameState.musicOn;
		sfxWasOn   = GameState.soundEffectOn;
		if (GameState.musicOn) {
			musicPlayer.pauseBgMusic(GameState.bgMusicId);
		}
	}

    
	@Override
	public void onResume () {
		AudioManager2.reset();
		GameObject.frozen = false;
		Log.e("onResume", ">>>>>>>走onResume!!!");
		// showingPauseDialog is set by onStop in the level scene or scene 28; the dialog at index
		// 3 of DialogList is shown, and isshowPauseCircle later stops the music from restarting.
		if (showingPauseDialog || GameState.pauseDialogPending) {
			showingPauseDialog = false;
			MyDialog.isshowPauseCircle = true;
			GameShowDialog shut =((GameShowDialog) GameState.dialogManager.DialogList.get(3));
			shut.showDialog(null);
		}

		// Uses the first orientation sensor; if the device has none, sensorMissing is set and tilt
		// input is never delivered.
		List<Sensor> sensorsAcc = sensorManager
			.getSensorList(Sensor.TYPE_ORIENTATION);
	
		if (sensorsAcc.size() > 0) {
			Sensor s = sensorsAcc.get(0);
			sensorRegistered = sensorManager.registerListener(this, s,
				SensorManager.SENSOR_DELAY_NORMAL);
		} else {
			sensorMissing = true;
		}
		// The game stays paused if a pause dialog is still pending, so the player must dismiss it
		// first.
		if(!GameState.pauseDialogPending){
			GameState.setPaused(false);
		}
		super.onResume();
        paymentSms.onResume();
        // An exit request recorded earlier ends the process when the activity comes back.
        if(GameState.exitRequested){
        	android.os.Process.killProcess(android.os.Process.myPid());
        	GameState.loopRunning = false;
        }
        resumed = true;
		
		// Music restarts only when the keyguard is not restricting input, no pause circle is up
		// and music is switched on; isKeyguardLocked performs the same check.
		if (!(((KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode())){
		 if(MyDialog.isshowPauseCircle == false&&GameState.musicOn)
				 musicPlayer.playBgMusic(GameState.bgMusicId);
		}
	}
	
	public static void reportGameStart(){
		Analytics.send("EVIL_HUNTER2_GAME");
	}
	
	public static void onGameReady(){
	}
	/**
	 * Confirming and cancelling the quit dialog both just clear exitDialogShowing.
	 */
	public void confirmQuit() {
		GameState.exitDialogShowing = false;
	}

	public void cancleQuit() {
		GameState.exitDialogShowing = false;

	}
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	 public static void setCurSence(String sence){
		    sceneName = sence;
		  }
	
	public static final boolean isKeyguardLocked(Context context) { 
		return ((android.app.KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
	}
	
	 public void onSensorChanged ( SensorEvent event ) {

		      float tiltY = event.values[1];
		      // Tilt steers the player only during gameplay, with a dead zone of +/-5
		      if(GameState.sceneType == GameState.SCENE_LEVEL){
		    	  if( tiltY<-5f){
		    		  // Example: tiltY = -10 gives (int)(-1280) << 8 = -327,680, divided by 90
		    		  // with truncation = -3,640, negated to a tilt of 3,640; tiltY = 10 gives
		    		  // -3,640.
		    		  GameState.player.tilt = -((int)(tiltY * 128)<<8)/90 ;
		    	  }else if( tiltY>5f){
		    		  GameState.player.tilt = -((int)(tiltY * 128)<<8)/90 ;
		    	  }else 
		    		  GameState.player.tilt = 0;
		      }
		}

	public void change(View paramView){
	}
	
	public void change2(View paramView){
	}
	 
	/**
	 * Levels 32 and 33 and negative values get fixed labels; any other level is shown 1-based, so
	 * currentLevel 4 is shown as 5.
	 */
	public String getCurLevel() {
		 int curLevel;
		 String str = null;
		 curLevel = GameState.currentLevel + 1;
		 
		  if(GameState.currentLevel == 32){
			  str = "当前是 注册关1";
		  } else if(GameState.currentLevel == 33){
			  str = "当前是 注册关2";
		  }else if(GameState.currentLevel < 0){
			  str = "还未进入游戏";
		  }else{
		  str = "当前是第" + curLevel + "关";
		  }
		  return str;
	}


	public PackageInfo packageInfo;

	@Override
	public void onStop() {

		// Marks that a pause dialog must be shown again in onResume when the activity stops during
		// a level or scene 28.
		if (GameState.sceneType == GameState.SCENE_LEVEL || GameState.sceneType == 28) {
			showingPauseDialog = true;
		}
		super.onStop();
		paymentSms.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
		paymentSms.onStart();
	}

	@Override
	public String getCurSence() {
		
		return sceneName;
	}

	@Override
	public HashMap elseInfo() {
		return null;
	}

	@Override
	public void paymentPreCharge(String itemId) {
		
	}

	public static Map sdkInfo;
	/**
	 * For any result with chargeState 1 the game is unpaused first unless keepPaused is set; the
	 * switch then only acts on types 1, 2 and 3, each ending with the same analytics event.
	 */
	@Override
	public void paymentResult(int type, String itemId) {
		 if (GameState.chargeState == 1 && !GameState.keepPaused){
			GameState.setPaused(false);
		 }
		    	
		switch (type) {
		case 2:
		case 3:
		
			// For types 2 and 3, item 001 closes the CG dialog, clears the prompt, stops music and
			// moves to scene 26 without granting anything, unlike type 1.
			if(itemId.equals("001")){
				if(GameState.uiReady){
					GameState.dialogManager.closeDialog(MyDialog.SHOWCG);
				}
				GameState.setPaused(false);
					
			     if(GameState.promptShowing){
			    	 GameState.promptShowing = false;
			      }
			     if(GameState.musicOn){
			    	musicPlayer.pauseBgMusic(GameState.bgMusicId);
			    	GameState.setMusicPlaying(false);
			      }
			     GameState.setScene(26);
			}
			if(itemId.equals("004")){
	
			}
			
			if(itemId.equals("005")){
					if(GameState.chargeState == 1){
						// previousWeapon of -1 means no weapon is saved; otherwise it is restored
						// and the slot reset to -1.
						if(GameState.previousWeapon != -1){
							GameState.currentWeapon = GameState.previousWeapon;
							GameState.previousWeapon = -1;
						}
					}
				
			}
			if(itemId.equals("006")){
			}
			if(itemId.equals("007")){
			}
			if(itemId.equals("009")){
			}
			if(itemId.equals("008")){
			}
			Analytics.send("EVIL_HUNTER2_GAME");
			break;
		case 1:

			// For type 1, item 001 sets registerState to 1 and grants 3000 gold and 3 of item 1
			// before the same close, music-stop and switch to scene 26.
			if(itemId.equals("001")){
				if(GameState.uiReady){
					GameState.dialogManager.closeDialog(MyDialog.SHOWCG);
				}
			     GameState.registerState = 1;
			     GameState.player.addGold(3000);
			     GameState.addItem(1,3);
			     if(GameState.promptShowing){
			    	 GameState.promptShowing = false;
			      }
			     if(GameState.musicOn){
			    	musicPlayer.pauseBgMusic(GameState.bgMusicId);
			    	GameState.setMusicPlaying(false);
			      }
			     GameState.setScene(26);
			}
			if(itemId.equals("002")){
				// Only selectedSkill 0 to 3 act; skill 1 also doubles stats[3] and fills stats[2]
				// to it, so 50 becomes 100 in both.
				if(GameState.selectedSkill == 0){
					GameBeforeDialog.totopskill(0);
					GameBeforeDialog.updateButtonVisible();
				}else if(GameState.selectedSkill == 1){
					GameBeforeDialog.totopskill(1);
					GameState.player.stats[3] *=2;
					GameState.player.stats[2] = GameState.player.stats[3] ;
					GameBeforeDialog.updateButtonVisible();
				}else if(GameState.selectedSkill == 2){
					GameBeforeDialog.totopskill(2);
					GameBeforeDialog.updateButtonVisible();
				}else if(GameState.selectedSkill == 3){
					GameBeforeDialog.totopskill(3);
					GameBeforeDialog.updateButtonVisible();
				}
			}
			if(itemId.equals("003")){
				// Item 003 raises all four skill levels to 3.
				GameState.skillLevels[0] = 3;
				GameState.skillLevels[1] = 3;
				GameState.skillLevels[2] = 3;
				GameState.skillLevels[3] = 3;
				// Only the 12 entries of skillStates are checked; negative counts are raised to 0.
				for(int i = 0; i <  12; i ++)
				{
					if( GameState.skillStates[i] < 0)
					{
						 GameState.skillStates[i] = 0;
					}
				}
				GameBeforeDialog.updateButtonVisible();
				
			}
			if(itemId.equals("004")){
				// Ammo for weapon 2 is set only if that gun is owned; bulletOwned[3] records the
				// purchase so a later item 005 gives 9999 instead of 60.
				GameState.setAmmo(0,9999);
				 GameState.setAmmo(1,9999);
				 if(GameState.gunOwned[2] == 1){
					 GameState.setAmmo(2,9999);
				 }
				 GameState.bulletOwned[3] = 1;
				 if(MyDialog.shopbullet != null){
					 MyDialog.shopbullet.setBackgroundResource(R.drawable.gc_net_btn);
				 }
 
			}
			
			if(itemId.equals("005")){
				 // Buying item 005 also makes weapon 2 the current weapon immediately.
				 GameState.gunOwned[2] = 1;
				 GameState.currentWeapon = 2;
				 // Ammo for weapon 2 is 9999 once item 004 has set bulletOwned[3], otherwise 60.
				 if(GameState.bulletOwned[3] == 1){
				GameState.setAmmo(2,9999);
				 }else{
					 GameState.setAmmo(2,60);
				 }
				 if(MyDialog.shopjigun != null){
					 MyDialog.shopjigun.setBackgroundResource(R.drawable.gc_net_btn_selector);
				 }
			}
			
			if(itemId.equals("006")){
				  // Item 006 adds 30 of item 1 and saves at once, so the purchase persists even if
				  // the game is not saved later.
				  GameState.addItem(1, 30);
 				  GameState.saveGame();
				  		
			}
			if(itemId.equals("007")){
				// currentLevel indexes invincibleOwned directly, so it must be a valid index when
				// item 007 is bought.
				GameState.invincibleOwned[GameState.currentLevel] = 1;
				if(MyDialog.wudi != null){
					MyDialog.wudi.setBackgroundResource(R.drawable.gc_net_btn_select);
				}

			}
			if(itemId.equals("009")){

				 // Item 009 always calls restoreFull, with no check on uiReady, unlike item 008.
				 GameState.player.restoreFull();

			}
			if(itemId.equals("008")){
				  // Before the UI is ready the player is fully restored; afterwards only stats 0
				  // and 2 are refilled from 1 and 3. Both set invincibleOwned[34].
				  if(!GameState.uiReady){
					  
					  GameState.player.restoreFull();
					  
					  GameState.invincibleOwned[34] = 1;
				  }else{
					  GameState.player.stats[0]= GameState.player.stats[1];
					  GameState.player.stats[2] = GameState.player.stats[3];
					 
					  GameState.invincibleOwned[34] = 1;
				 
				  }
					
			}
			Analytics.send("EVIL_HUNTER2_GAME");
		}
	}

}
