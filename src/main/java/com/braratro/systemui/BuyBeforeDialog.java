/*
 * Shows a pre-purchase prompt while the game is paused, with its text and buy-button background
 * chosen by GameState.buyPromptType (7 to 10). The buy button dismisses the prompt and starts an
 * SMS charge with a goods code chosen by the same type, unless the matching item is already owned.
 * The back button unpauses, resets chargeState and may restore the previous weapon. Every
 * dismissal clears GameState.pendingPurchase and the static BuyBeforeFlg and ShowBuyBefore flags
 * on MyDialog. closeDialog dismisses only the dialog from the latest showDialog call, and only
 * while it is on screen.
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
import android.widget.Toast;

import com.Garbeno.KOking.engine.EngineActivity;
import com.unicom.dcLoader.R;

public class BuyBeforeDialog extends GameShowDialog{
	/**
	 * Holds the dialog from the most recent showDialog call, or null before the first one; each
	 * call replaces it with a new Dialog.
	 */
	Dialog  buybeforeDialog=null;
	final MyDialog myDialog;
	public BuyBeforeDialog(MyDialog dialog){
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
		// A new Dialog is built on every call, so an older one that is still showing is no longer
		// reachable through this field or closeDialog.
		buybeforeDialog = new Dialog(mActivity, R.menu.main);
		buybeforeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		buybeforeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// The platform requires requestFeature before setContentView, which happens further down;
		// if the order were reversed the call would throw.
		buybeforeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		View layout = LayoutInflater.from(mActivity).inflate(com.Garbeno.KOking.enwo.R.layout.mybuybefore, null);
		// Only the back button undoes this pause; the buy path and the dismiss listener leave it
		// set.
		GameState.setPaused(true);
		LinearLayout buybeforebuy = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.buybeforeBuy);
		TextView buybeforedesc=(TextView) layout.findViewById(com.Garbeno.KOking.enwo.R.id.buybeforedesc);
		// Any other type, such as the -1 that TiShiDismissListener stores, keeps the layout's
		// default text and background.
		if(GameState.buyPromptType==7){
			buybeforedesc.setText("  神器在手，天下我有，冲！冲！冲！");
			buybeforebuy.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.default_icon);
		}else if(GameState.buyPromptType==8){
			buybeforedesc.setText("  怎能停止？获取无限子弹，让你的枪火永不停歇。");
			buybeforebuy.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.dialog_btn_selector);
		}else if(GameState.buyPromptType==9){
			buybeforedesc.setText("  蓝瓶不足。点击下方获取海量蓝瓶。");
			buybeforebuy.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.exit_title);
		}else if(GameState.buyPromptType==10){
			buybeforedesc.setText("  立刻获得无敌，体验各种虐杀的快感。");
			buybeforebuy.setBackgroundResource(com.telrelix.cmgsingledemo.R.drawable.close);
		}
		LinearLayout buybeforeBack = (LinearLayout) layout.findViewById(com.Garbeno.KOking.enwo.R.id.buybeforeBack);
		buybeforeBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				buybeforeDialog.dismiss();
				GameState.setPaused(false);
				// Resets chargeState to -1 so no charge is left marked as in progress after the
				// player declines.
				GameState.chargeState=-1;
				// The weapon is restored only when one was saved (not -1) and gunOwned[2] is not
				// 1; previousWeapon is then cleared so a later back press does not apply it again.
				if(GameState.previousWeapon!=-1&& GameState.gunOwned[2] != 1){
					GameState.currentWeapon=GameState.previousWeapon;
					GameState.previousWeapon=-1;
				}
			}
		});
		buybeforebuy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					buybeforeDialog.dismiss();
					// Types 7, 8 and 10 check ownership first and show a short toast instead of
					// charging. Type 9 always charges, and any other type falls back to "005".
					// Example: type 8 with bulletOwned[3] == 0 calls startCharge("004", ...).
					if(GameState.buyPromptType==7){
						//这个时侯要调用购买
						if(GameState.gunOwned[2] == 1){
							Toast.makeText(EngineActivity.activity, "", Toast.LENGTH_SHORT).show();
						}else{
							EngineActivity.paymentSms.startCharge("005", 0,"test", "", null);
						}
					}else if(GameState.buyPromptType==8){
						//这个时侯要调用购买
						if(GameState.bulletOwned[3] == 1){
							Toast.makeText(EngineActivity.activity, "", Toast.LENGTH_SHORT).show();
						}else{
							EngineActivity.paymentSms.startCharge("004", 0,"test", "", null);
						}
					}else if(GameState.buyPromptType==9){
						EngineActivity.paymentSms.startCharge("006", 0,"test", "", null);
					}else if(GameState.buyPromptType==10){
						// invincibleOwned is indexed by currentLevel, so ownership here is per
						// level.
						if(GameState.invincibleOwned[GameState.currentLevel] == 1){
							Toast.makeText(EngineActivity.activity, "", Toast.LENGTH_SHORT).show();
						}else{
							EngineActivity.paymentSms.startCharge("007", 0,"test", "", null);
						}
					}else{
						EngineActivity.paymentSms.startCharge("005", 0,"test", "", null);
					}
			}
		});
		buybeforeDialog.setContentView(layout);
		buybeforeDialog.setCanceledOnTouchOutside(true);
		buybeforeDialog.show();
		// Applied after setCanceledOnTouchOutside(true), so neither the back key nor an outside
		// touch cancels the prompt; only its buttons and closeDialog close it.
		buybeforeDialog.setCancelable(false);
		// Attached after show, but it still runs for every later dismissal, including one from
		// closeDialog.
		buybeforeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				GameState.pendingPurchase=-1;
				myDialog.BuyBeforeFlg = false;
				myDialog.ShowBuyBefore= false;
			}
		});
		
	}

}
