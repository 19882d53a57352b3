/*
 * Turns message codes from gameplay into UI actions on the handler's thread. These actions are
 * scene changes, engine events, dialogs, toasts, payment charges and HP/MP bar updates. Each case
 * keys on message.what, and some read message.obj as text, so those cases need a non-null obj.
 * Most cases act on static state in GameState, MyDialog and EngineActivity. Several purchase cases
 * share one pattern. When freePurchase is false, a MyDialog flag lets the buy dialog open once
 * until that flag is cleared. When freePurchase is true, a charge starts at once with its own
 * code. Codes without a case do nothing.
 */
package com.Garbeno.KOking.engine;

import game.GameState;
import game.config.DesignResolution;
import com.ui.dialogs.DialogStyles;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.braratro.systemui.MyDialog;
import com.braratro.systemui.MyhmpView;

/**
 * Handles messages dispatched from gameplay logic.
 */
final class GameMessageHandler extends Handler {
   /**
    * Stored at construction; the cases below reach the activity only through EngineActivity's
    * static fields.
    */
   final EngineActivity activity;

   GameMessageHandler(EngineActivity engineActivity) {
      this.activity = engineActivity;
   }

   @Override
   public final void handleMessage(Message message) {
      int what = message.what;
      Object obj = message.obj;
      switch(what) {
      case 0:
         // Code 0 does nothing but call toString on obj, so it still needs a non-null obj.
         obj.toString();
         break;
      case 1:
         // Codes 1 and 44 run the same two steps: scene 20 first, then engine event 3.
         GameState.setScene(20);
         EngineActivity.gameEngine.handleEvent(3);
         break;
      case 2:
         EngineActivity.setCurSence("游戏部分关卡试玩结束弹出购买");
         if(!GameState.freePurchase) {
            if(!MyDialog.ShowBuyBefore) {
               // Setting the flag before the dialog opens means a repeat of this code, or of 6, 7,
               // 17, 19 or 41, shows nothing until the flag is cleared.
               MyDialog.ShowBuyBefore = true;
               // chargeState is set before setPaused so the paused game already sees the
               // charging state.
               GameState.chargeState = 1;
               GameState.setPaused(true);
               // The prompt type goes with the dialog code: 7 with "007", 8 with "008", 9 with
               // "009" and 10 with "010".
               GameState.buyPromptType = 7;
               GameState.dialogManager.showDialog(MyDialog.BUYBEFOREDIALOG, "007");
            }
         } else {
            GameState.chargeState = 1;
            GameState.setPaused(true);
            // In free-purchase mode the charge code differs from the dialog code, for example
            // "005" here against "007" on the dialog path.
            EngineActivity.paymentSms.startCharge("005", 0, "test", "", null);
         }
         break;
      case 3:
         // Ends the current slot: its count resets and its state becomes 2, and the next slot
         // opens with state 0. currentLevel + 1 must be inside slotStates. Every fourth slot also
         // clears its group flag, so slot 8 clears slotFlags[2].
         GameState.slotCounts[GameState.currentLevel] = 0;
         GameState.slotStates[GameState.currentLevel] = 2;
         GameState.slotStates[GameState.currentLevel + 1] = 0;
         if(GameState.currentLevel % 4 == 0) {
            GameState.slotFlags[GameState.currentLevel / 4] = 0;
         }

         Log.i("jhh", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdwin\ufffd\ufffd\ufffd\ufffd\ufffd");
         GameState.setScene(GameState.SCENE_SCORE);
         GameState.setPaused(true);
         break;
      case 4:
         obj.toString();
         // Needs a non-null obj, like code 0, before the dialog opens.
         GameState.dialogManager.showDialog(MyDialog.DATiDIALOG, null);
         break;
      case 5:
         String toastText = obj.toString();
         // obj must be non-null here, as it must be in cases 7, 32 and 100.
         Toast.makeText(EngineActivity.activity, toastText, Toast.LENGTH_SHORT).show();
         break;
      case 6:
         EngineActivity.setCurSence("子弹为0时，弹出计费购买");
         if(!GameState.freePurchase) {
            if(!MyDialog.ShowBuyBefore) {
               MyDialog.ShowBuyBefore = true;
               GameState.chargeState = 1;
               GameState.setPaused(true);
               GameState.buyPromptType = 8;
               GameState.dialogManager.showDialog(MyDialog.BUYBEFOREDIALOG, "008");
            }
         } else {
            GameState.chargeState = 1;
            GameState.setPaused(true);
            EngineActivity.paymentSms.startCharge("004", 0, "test", "", null);
         }
         break;
      case 7:
         // The scene label comes from the sender, unlike codes 2 and 6, which use fixed labels.
         String scene = obj.toString();
         EngineActivity.setCurSence(scene);
         if(!GameState.freePurchase) {
            if(!MyDialog.ShowBuyBefore) {
               MyDialog.ShowBuyBefore = true;
               GameState.chargeState = 1;
               GameState.setPaused(true);
               GameState.buyPromptType = 9;
               GameState.dialogManager.showDialog(MyDialog.BUYBEFOREDIALOG, "009");
            }
         } else {
            GameState.chargeState = 1;
            GameState.setPaused(true);
            EngineActivity.paymentSms.startCharge("006", 0, "test", "", null);
         }
         break;
      case 8:
         GameState.setPaused(true);
         GameState.dialogManager.showDialog(MyDialog.SHOWFAILEDDIALOG, null);
         break;
      case 9:
         if(EngineActivity.slots[5] != 1) {
            String[] unlockArgs = new String[]{"\ufffd\u01f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "9"};
            GameState.dialogManager.showDialog(MyDialog.SHOWTITLEDIALOG, unlockArgs);
         } else {
            String[] unlockArgs = new String[]{"\ufffd\u01f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "9"};
            GameState.dialogManager.showDialog(MyDialog.SHOWTITLEDIALOG, unlockArgs);
         }
         break;
      case 10:
         EngineActivity.gameEngine.handleEvent(2);
         break;
      case 12:
         // Unlike code 3, this keeps the slot count and opens the next slot only below 31. For
         // example, level 31 closes slot 31 and opens nothing, while level 5 closes 5 and opens 6.
         DialogStyles.flags[22] = 1;
         GameState.slotStates[GameState.currentLevel] = 2;
         if(GameState.currentLevel < 31) {
            GameState.slotStates[GameState.currentLevel + 1] = 0;
         }

         // The game is paused before the scene change, the reverse of code 3's order.
         GameState.setPaused(true);
         Log.i("jhh", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdwin\ufffd\ufffd\ufffd\ufffd\ufffd");
         GameState.setScene(GameState.SCENE_SCORE);
         break;
      case 13:
         GameState.setPaused(true);
         // The game pauses even when the store is already showing. Code 37 opens the same store
         // with no guard and no pause.
         if(!MyDialog.ISmyshopShow) {
            EngineActivity.setCurSence("游戏中女商人处商店");
            MyDialog.ISmyshopShow = true;
            GameState.dialogManager.showDialog(MyDialog.SHOWSTOREDIALOG, null);
         }
         break;
      case 14:
         GameState.dialogManager.closeDialog(MyDialog.SHOWCIRCLEDIALOG);
         // PauseDelayThread sends this code after 50 rounds of 30 ms, about 1.5 s. Clearing
         // isshowPauseCircle stops the renderer from starting more such threads.
         MyDialog.isshowPauseCircle = false;
         break;
      case 15:
         GameState.setPaused(true);
         GameState.dialogManager.showDialog(MyDialog.SHOWPAUSEDIALOG, null);
         break;
      case 16:
         // The revive charge starts only when a revive is available, and it never shows a dialog
         // first.
         if(GameState.reviveAvailable) {
            GameState.chargeState = 1;
            GameState.setPaused(true);
            EngineActivity.paymentSms.startCharge("008", 0, "test", "", null);
         }
         break;
      case 17:
      case 19:
         // Codes 17 and 19 run only for registerState 1. Any other state shows a toast and changes
         // nothing else.
         if(GameState.registerState != 1) {
            Toast.makeText(EngineActivity.activity, "请注册后再购买！", Toast.LENGTH_SHORT).show();
         } else if(!GameState.freePurchase) {
            if(!MyDialog.ShowBuyBefore) {
               MyDialog.ShowBuyBefore = true;
               GameState.setPaused(true);
               GameState.chargeState = 1;
               GameState.buyPromptType = 10;
               GameState.dialogManager.showDialog(MyDialog.BUYBEFOREDIALOG, "010");
            }
         } else {
            GameState.chargeState = 1;
            GameState.setPaused(true);
            EngineActivity.paymentSms.startCharge("007", 0, "test", "", null);
         }
         break;
      case 20:
         if(!GameState.freePurchase) {
            // Revive uses its own flag, ShowBuyRevive, and sets no buyPromptType.
            if(!MyDialog.ShowBuyRevive) {
               MyDialog.ShowBuyRevive = true;
               GameState.setPaused(true);
               GameState.chargeState = 1;
               GameState.dialogManager.showDialog(MyDialog.SHOWBUYREVIVE, null);
            }
         } else {
            GameState.chargeState = 1;
            GameState.setPaused(true);
            EngineActivity.paymentSms.startCharge("009", 0, "test", "", null);
         }
         break;
      case 21:
         GameState.setPaused(true);
         GameState.dialogManager.showDialog(MyDialog.SHOWCG, null);
         break;
      case 27:
         EngineActivity.setCurSence("注册关2结束弹出注册");
         // Starts a charge without setting chargeState or pausing.
         EngineActivity.paymentSms.startCharge("001", 0, "test", "", null);
         break;
      case 28:
         EngineActivity.gameEngine.handleEvent(0);
         break;
      case 30:
         EngineActivity.gameEngine.handleEvent(10);
         break;
      case 31:
         GameState.dialogManager.showDialog(MyDialog.TIMEUP_DIALOG, null);
         break;
      case 32:
         String[] dialogArgs = new String[]{obj.toString()};
         GameState.dialogManager.showDialog(MyDialog.SHOWSCRIPTDIALOG, dialogArgs);
         break;
      case 33:
         GameState.dialogManager.showDialog(MyDialog.SHOWCHALLENGEYOU_DIALOG, null);
         break;
      case 34:
         // dialogShown is cleared before the dialog opens, so it starts false for this dialog.
         GameState.dialogShown = false;
         GameState.dialogManager.showDialog(MyDialog.ShOWLITTLELEVELDIALOG, null);
         break;
      case 35:
         GameState.dialogManager.showDialog(MyDialog.SHOWCHALLENGELEVELDIALOG, null);
         break;
      case 36:
         GameState.dialogManager.showDialog(MyDialog.SHOWCONDITIONOFWIN, null);
         break;
      case 37:
         GameState.dialogManager.showDialog(MyDialog.SHOWSTOREDIALOG, null);
         break;
      case 38:
         GameState.dialogManager.showDialog(MyDialog.SHOWFAILEDDIALOG, null);
         break;
      case 39:
         GameState.dialogManager.showDialog(MyDialog.SHOWWINDIALOG, null);
         break;
      case 40:
         GameState.dialogManager.showDialog(MyDialog.HUOQUDIALOG, null);
         break;
      case 41:
         // Unlike codes 2, 6 and 7, this ignores freePurchase and passes no dialog code.
         if(!MyDialog.ShowBuyBefore) {
            MyDialog.ShowBuyBefore = true;
            GameState.chargeState = 1;
            GameState.setPaused(true);
            GameState.buyPromptType = 9;
            GameState.dialogManager.showDialog(MyDialog.BUYBEFOREDIALOG, null);
         }
         break;
      case 43:
         GameState.dialogManager.showDialog(MyDialog.GAMEBEFOREPREPARE, null);
         break;
      case 44:
         GameState.setScene(20);
         EngineActivity.gameEngine.handleEvent(3);
         break;
      case 45:
         // These charges set chargeState to -1 and skip setPaused, unlike the other charge paths.
         GameState.chargeState = -1;
         EngineActivity.paymentSms.startCharge("003", 0, "test", "", null);
         break;
      case 46:
         GameState.chargeState = -1;
         EngineActivity.paymentSms.startCharge("002", 0, "test", "", null);
         break;
      case 47:
         GameState.setPaused(true);
         // The only charge here that uses mode 1 and passes EngineActivity.feeDialog.
         EngineActivity.paymentSms.startCharge("005", 1, "all", "replace_神器在手，天下我有，冲！冲！冲！", EngineActivity.feeDialog);
         break;
      case 50:
         // A registered player goes to scene 20 with pendingStep 1 and flagE cleared, then gets
         // engine event 3 and effect 34. Otherwise purchaseCode is reset to 0 and hint 32 is
         // shown.
         if(GameState.registerState == 1) {
            GameState.pendingStep = 1;
            GameState.setScene(20);
            GameLayout.flagE = false;
            EngineActivity.gameEngine.handleEvent(3);
            EngineActivity.musicPlayer.playEffectMusic(34);
         } else {
            GameState.purchaseCode = 0;
            GameState.showHint(32);
         }
         break;
      case 51:
         EngineActivity.paymentSms.exitGame();
         break;
      case 52:
         GameState.dialogManager.showDialog(MyDialog.SHOWHELP, null);
         break;
      case 53:
         GameState.dialogManager.showDialog(MyDialog.SHOWABOUT, null);
         break;
      case 54:
         EngineActivity.paymentSms.moreGame();
         break;
      case 100:
         // obj must be non-null. The keys "Money" and any unknown key leave both bars unchanged.
         String barKey = obj.toString();
         if(!barKey.equals("Money")) {
            if(barKey.equals("HP")) {
               // Bar length is current / max times HPLENG scaled to screen height. The product
               // comes before the division to limit integer truncation. For example, with HPLENG
               // 100, screenHeight 720 and design height 480 the full length is 150, so 30 of 60 HP
               // gives 75. stats[1] (and stats[3] for MP) must be non-zero.
               int hpLength = GameState.player.stats[0] * (MyhmpView.HPLENG * EngineActivity.screenHeight / DesignResolution.height) / GameState.player.stats[1];
               GameLayout.hpBar.setDrawLeng(hpLength);
               GameLayout.hpBar.invalidate();
            } else if(barKey.equals("MP")) {
               // MP uses the same length scale as HP, with stats[2] as current and stats[3] as
               // maximum.
               int mpLength = GameState.player.stats[2] * (MyhmpView.HPLENG * EngineActivity.screenHeight / DesignResolution.height) / GameState.player.stats[3];
               GameLayout.mpBar.setDrawLeng(mpLength);
               GameLayout.mpBar.invalidate();
            }
         }
      }

   }
}
