package com.Garbeno.KOking.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import game.GameState;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import com.cl.fee.utilclass.feedialog.FeeDialogButtons;
import com.rensalor.st.sms.PaymentSMS;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The payment layer as the game starts and uses it. */
@RunWith(RobolectricTestRunner.class)
public class EnginePaymentTest {

	static EngineActivity start() {
		EngineActivity act = GameHost.start();
		idle();
		return act;
	}

	/**
	 * Runs queued main-looper work, so handler messages and dialogs finish before the assertions.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Message 27 in scene 2 shows the registration confirmation. Its text is checked so that any
	 * other dialog fails here.
	 */
	static AlertDialog confirmRegistration() {
		GameState.setScene(2);
		EngineActivity.handler.sendEmptyMessage(27);
		idle();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().contains("【激活游戏】"));
		return confirm;
	}

	static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		idle();
	}

	@Test
	public void gameStartLoadsThePaymentLayerFromItsJarAndShowsItsAboutText() {
		EngineActivity act = start();
		// The payment jar is copied into the files directory under the name SMSUtil derives from
		// "smslib.jar".
		assertTrue(new File(act.getFilesDir().getAbsolutePath()
				+ com.rensalor.st.smsutil.SMSUtil.getMD5FileName("smslib.jar")).exists());
		assertEquals("CMCC", EngineActivity.sdkInfo.get("curSdkName"));
		assertEquals(PaymentSMS.curSdkInfo.get("gameAbout"), EngineActivity.sdkInfo.get("gameAbout"));
		assertTrue(EngineActivity.sdkInfo.get("gameAbout").toString().contains("客服电话"));
	}

	@Test
	public void registrationIsGrantedOnlyOnTheCarriersPaidAnswer() {
		start();
		GameState.registerState = 0;
		AlertDialog confirm = confirmRegistration();
		assertEquals("buy", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		press(confirm, DialogInterface.BUTTON_NEGATIVE);
		// Cancelling leads to scene 26.
		assertEquals(26, GameState.sceneType);
		press(confirmRegistration(), DialogInterface.BUTTON_POSITIVE);
		// Pressing buy without a paid answer also ends in scene 26 and leaves registerState at 0.
		assertEquals(26, GameState.sceneType);
		assertEquals(0, GameState.registerState);

		// The paid answer is static, so the finally block resets it and later tests see unpaid.
		GameInterface.setPaidAnswer(true);
		try {
			press(confirmRegistration(), DialogInterface.BUTTON_POSITIVE);
		} finally {
			GameInterface.setPaidAnswer(false);
		}
		assertEquals(1, GameState.registerState);
	}

	@Test
	public void weaponBoughtThroughTheFeeDialogFailsOrCancelsBackToThePreviousWeapon() {
		EngineActivity act = start();
		GameState.chargeState = 1;
		// Round 0 confirms and round 1 backs out. With no paid answer, both end with the previous
		// weapon restored and previousWeapon back to -1.
		for (int press = 0; press < 2; press++) {
			GameState.previousWeapon = 1;
			GameState.currentWeapon = 2;
			// With chargeState 1, message 47 opens the fee dialog for the weapon.
			EngineActivity.handler.sendEmptyMessage(47);
			idle();
			assertEquals("神器在手，天下我有，冲！冲！冲！", FeeDialogButtons.text(act));
			if (press == 0) {
				FeeDialogButtons.sure(act);
			} else {
				FeeDialogButtons.back(act);
			}
			idle();
			assertEquals(1, GameState.currentWeapon);
			assertEquals(-1, GameState.previousWeapon);
		}
	}
}
