package com.telrelix.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.Garbeno.KOking.engine.EngineActivity;
import com.Garbeno.KOking.engine.GameHost;
import com.rensalor.st.sms.PaymentSMS;
import com.rensalor.st.sms.SmsSwitchRule;

import game.GameState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 1: the game buys through the SMSLT carrier, PaymentJoy and its configured adapter's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SmsSwitchRule.Assets.class)
public class SmsltPurchaseTest {
	@Rule
	public SmsSwitchRule smsSwitch = new SmsSwitchRule();

	@Test
	public void theUnpaidAnswerOfTheActivationReachesTheGame() {
		// The SDK is chosen by name before GameHost.start, and the assert below checks that it was
		// taken.
		smsSwitch.use("SMSLT");
		GameHost.start();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("SMSLT", PaymentSMS.curSdkInfo.get("curSdkName"));
		// Both game fields are set before the charge, so the asserts see only what the charge
		// changed.
		GameState.registerState = 0;
		GameState.setScene(GameState.SCENE_START);

		EngineActivity.paymentSms.startCharge("001", 0, "test", "", null);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The unpaid answer from the activation must move the game to scene 26 and must not set
		// registerState to 1.
		assertEquals(26, GameState.sceneType);
		assertNotEquals(1, GameState.registerState);
	}
}
