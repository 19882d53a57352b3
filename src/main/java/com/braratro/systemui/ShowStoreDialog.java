/*
 * Shows the shop while the game is paused, with four items: shopbullet, shoplanping, shopwudi and
 * shopjigun. The wudi, bullet and jigun views are stored in MyDialog's static fields, and each
 * gets an owned-look background when invincibleOwned[currentLevel], bulletOwned[3] or gunOwned[2]
 * is 1. A tap plays effect 34, then shows a toast asking the player to register when registerState
 * is not 1. Otherwise the tap sets goodsNameRes and MyDialog.ISGoodsIndex and, unless the item is
 * owned, sets chargeState to 0 and starts an SMS charge with that code. StoreDismissListener
 * receives this object on dismissal.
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
import android.widget.Toast;

import com.Garbeno.KOking.engine.EngineActivity;
import com.unicom.dcLoader.R;

public class ShowStoreDialog extends GameShowDialog{
	Dialog  showStoreDialog=null;
	final MyDialog myDialog;
	int buyIndex=0;
	public ShowStoreDialog(MyDialog dialog){
		this.myDialog=dialog;
	}
	@Override
	public void closeDialog() {
		if(showStoreDialog!=null&&showStoreDialog.isShowing()){
			showStoreDialog.dismiss();
		}
		
	}

	@Override
	public void showDialog(Object data) {
		showStoreDialog = new Dialog(mActivity, R.menu.main);
		showStoreDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		showStoreDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		showStoreDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		View layout = LayoutInflater.from(mActivity).inflate(com.Garbeno.KOking.enwo.R.layout.myshop, null);
		// Paused on every open; the back view undoes this only when shopPausedGame is set.
		GameState.setPaused(true);
		LinearLayout shopback = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.shopback);
		shopback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When shopPausedGame is false, the pause set at open is left in place after the
				// shop closes.
				if(GameState.shopPausedGame){
					GameState.shopPausedGame=false;
					GameState.setPaused(false);
				}
				showStoreDialog.dismiss();
			}
		});
		LinearLayout shoplanping = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.shoplanping);
		// These are static fields on MyDialog, so they refer to the views of the most recently
		// opened shop.
		myDialog.wudi = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.shopwudi);
		// Ownership of the wudi item is per level, so it is checked against currentLevel.
		if(GameState.invincibleOwned[GameState.currentLevel] == 1){
			myDialog.wudi.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_net_btn_select);
		}
		myDialog.shopbullet = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.shopbullet);
		if(GameState.bulletOwned[3] == 1){
			myDialog.shopbullet.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_net_btn);
		}
		myDialog.shopjigun = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.shopjigun);
		if(GameState.gunOwned[2] == 1){
			myDialog.shopjigun.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.gc_net_btn_selector);
		}
		// Defaults before any tap: ISGoodsIndex is "004" and goodsNameRes is the bullet string.
		buyIndex=1;
		MyDialog.ISGoodsIndex="004";
		GameState.goodsNameRes=com.Garbeno.KOking.enwo.R.string.bullet;
		myDialog.shopbullet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    EngineActivity.musicPlayer.playEffectMusic(34);
			    if(GameState.registerState != 1){
					 Toast.makeText(EngineActivity.activity, "请注册后再购买！", Toast.LENGTH_SHORT).show();
					}else{
			    	GameState.goodsNameRes = com.Garbeno.KOking.enwo.R.string.biggun;
			    	
					// The code is stored before the ownership check, so ISGoodsIndex holds the
					// last tapped item's code even when no charge starts.
					MyDialog.ISGoodsIndex = "004";
					if(GameState.bulletOwned[3] == 1){
						Toast.makeText(EngineActivity.activity, "", Toast.LENGTH_SHORT).show();
					}else{
						// chargeState is set to 0 before startCharge is called.
						GameState.chargeState = 0;
					    EngineActivity.paymentSms.startCharge(MyDialog.ISGoodsIndex, 0,"test", "", null);
					}
			    }			}
		});
		// shoplanping has no ownership check: once the player is registered, every tap starts a
		// charge with "006".
		shoplanping.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			 EngineActivity.musicPlayer.playEffectMusic(34);
			 if(GameState.registerState != 1){
					Toast.makeText(EngineActivity.activity, "请注册后再购买！", Toast.LENGTH_SHORT).show();
				}else{
					GameState.goodsNameRes = com.Garbeno.KOking.enwo.R.string.smallgun;
					buyIndex=1;
					MyDialog.ISGoodsIndex="006";
					GameState.chargeState = 0;
					EngineActivity.paymentSms.startCharge(MyDialog.ISGoodsIndex, 0,"test", "", null);
				}
			}
		});
		myDialog.wudi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			 EngineActivity.musicPlayer.playEffectMusic(34);
			if(GameState.registerState != 1){					
				Toast.makeText(EngineActivity.activity, "请注册后再购买！", Toast.LENGTH_SHORT).show();
			}else{
					 GameState.goodsNameRes = com.Garbeno.KOking.enwo.R.string.fullskill;
					 MyDialog.ISGoodsIndex = "007";
					// Example: with currentLevel 2 and invincibleOwned[2] == 1, the player gets a
					// toast and no charge, but ISGoodsIndex is still "007".
					if(GameState.invincibleOwned[GameState.currentLevel] == 1){
						Toast.makeText(EngineActivity.activity, "", Toast.LENGTH_SHORT).show();
					}else{
						GameState.chargeState = 0;
						EngineActivity.paymentSms.startCharge(MyDialog.ISGoodsIndex, 0,"test", "", null);
					}
				}	
			}
		});
		
		myDialog.shopjigun.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    EngineActivity.musicPlayer.playEffectMusic(34);
			    if(GameState.registerState != 1){
					 Toast.makeText(EngineActivity.activity, "请注册后再购买！", Toast.LENGTH_SHORT).show();
					}else{
			    	 GameState.goodsNameRes = com.Garbeno.KOking.enwo.R.string.invinciblefigt;
			    	 
					MyDialog.ISGoodsIndex ="005";
					// gunOwned[2] == 1 blocks the "005" charge; BuyBeforeDialog applies the same
					// check for prompt type 7.
					if(GameState.gunOwned[2] == 1){
						Toast.makeText(EngineActivity.activity, "", Toast.LENGTH_SHORT).show();
					}else{
						GameState.chargeState = 0;
					    EngineActivity.paymentSms.startCharge(MyDialog.ISGoodsIndex, 0,"test", "", null);
					}
			    	 
			    }
			}
		});
		showStoreDialog.setContentView(layout);
		showStoreDialog.setCanceledOnTouchOutside(true);
		showStoreDialog.show();
		// Set after show, so neither the back key nor an outside touch closes the shop; the back
		// view and closeDialog do.
		showStoreDialog.setCancelable(false);
		showStoreDialog.setOnDismissListener(new StoreDismissListener(this));
		
	}

	

}
