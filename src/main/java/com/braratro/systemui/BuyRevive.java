/*
 * Shows a revive offer while the game is paused, with two buy buttons that each dismiss it and
 * start an SMS charge, one with "009" and one with "008". The back button declines the offer
 * instead: it unpauses, clears genericReturn, pauses background music when music is on and
 * switches to scene 26. Every dismissal clears GameState.pendingPurchase and the static
 * MyDialog.ShowBuyRevive. The back key and outside touches do not cancel it.
 */
package com.braratro.systemui;

import game.GameState;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Garbeno.KOking.engine.EngineActivity;
import com.unicom.dcLoader.R;

public class BuyRevive extends GameShowDialog{
	/**
	 * Holds the revive dialog from the latest showDialog call; each call replaces it.
	 */
	Dialog  buybeforeDialog=null;
	final MyDialog myDialog;
	public BuyRevive(MyDialog dialog){
		this.myDialog=dialog;
	}
	@Override
	public void closeDialog() {
		if(buybeforeDialog!=null&&buybeforeDialog.isShowing()){
			buybeforeDialog.dismiss();
		}
		
	}

	@Override
	public void showDialog(Object data) {
		buybeforeDialog = new Dialog(mActivity, R.menu.main);
		buybeforeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		buybeforeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		buybeforeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		View layout = LayoutInflater.from(mActivity).inflate(com.Garbeno.KOking.enwo.R.layout.myrevive, null);
		// Only the back button unpauses; after a buy button the pause is left as it is.
		GameState.setPaused(true);
		TextView revivedesc=(TextView) layout.findViewById(com.Garbeno.KOking.enwo.R.id.revivedesc);
		revivedesc.setText("  立即复活，碾碎他们！");
		LinearLayout buybeforebuy1 = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.buyrevive1);
		LinearLayout buybeforebuy2 = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.buyrevive2);
		LinearLayout buybeforeBack = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.reviveBack);
		buybeforeBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				buybeforeDialog.dismiss();
				GameState.setPaused(false);
				if(GameState.genericReturn){  //通用返回
					GameState.genericReturn=false;
				}
				// The current track is paused and marked as not playing only when music is
				// enabled; with music off the player is not touched.
				if(GameState.musicOn){
					EngineActivity.musicPlayer.pauseBgMusic(GameState.bgMusicId);
					GameState.setMusicPlaying(false);
				}
				GameState.setScene(26);
			}
		});
		// Both buy buttons dismiss the dialog before charging, and they differ only in the goods
		// code they pass.
		buybeforebuy1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					buybeforeDialog.dismiss();
					EngineActivity.paymentSms.startCharge("009", 0,"test", "", null);
			}
		});
		buybeforebuy2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					buybeforeDialog.dismiss();
					EngineActivity.paymentSms.startCharge("008", 0,"test", "", null);
			}
		});
		buybeforeDialog.setContentView(layout);
		buybeforeDialog.setCanceledOnTouchOutside(true);
		buybeforeDialog.show();
		// Set after show and after setCanceledOnTouchOutside(true), so the back key and outside
		// touches do not cancel the offer.
		buybeforeDialog.setCancelable(false);
		buybeforeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				GameState.pendingPurchase=-1;
				myDialog.ShowBuyRevive= false;
			}
		});
		
	}

}
