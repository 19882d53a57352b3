package com.telrelix.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import com.telrelix.PaymentSdkV2.Adapter.PaymentDX;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.Payments.DX.paydxrecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class PaydxrecordTest {
	private final List<String> results = new ArrayList<String>();

	@After
	public void forgetTheSentSms() {
		// The record of sent messages belongs to the shared default SmsManager and would carry
		// into the next test.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	/** PaymentDX pays charge point 3 (4 yuan, two SMS) from a game screen; the started confirmation is shown. */
	private paydxrecord startFromPaymentDX() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentDX dx = new PaymentDX();
		// "7" reappears in the SMS text, "KOK_7_3_".
		dx.initPay(game, "7", "", new PaymentInnerCb() {
			public void InnerResult(int result, ArrayList<String> cbParam) {
				results.add(result + " " + cbParam);
			}
		});
		// Sends to 1066000000, with "KOK" starting the SMS text. "3" is the charge point and "4"
		// the price.
		dx.Pay("", "KOK,1066000000,2,2", "3", "技能补满", "4");
		// PaymentDX opens paydxrecord as a new activity, built here from that intent.
		Intent started = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(paydxrecord.class, started).setup().get();
	}

	private static void click(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void confirmSendsTheSmsAndAnswersPaidWhenAllAreSent() throws Exception {
		paydxrecord screen = startFromPaymentDX();
		click(DialogInterface.BUTTON_POSITIVE);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("1066000000", sms.getDestinationAddress());
		assertEquals("KOK_7_3_", sms.getText());

		// Each send stands for one delivered SMS. Nothing is answered until the second one.
		sms.getSentIntent().send(Activity.RESULT_OK);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[]", results.toString());
		sms.getSentIntent().send(Activity.RESULT_OK);
		shadowOf(Looper.getMainLooper()).idle();
		// Paid answers 1 with the charge point and price.
		assertEquals("[1 [3, 4, , ]]", results.toString());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cancelAndAFailedSendAnswerUnpaid() throws Exception {
		paydxrecord screen = startFromPaymentDX();
		click(DialogInterface.BUTTON_NEGATIVE);
		// Cancel answers 2 at once, with only the charge point.
		assertEquals("[2 [3, , , ]]", results.toString());
		assertTrue(screen.isFinishing());

		startFromPaymentDX();
		click(DialogInterface.BUTTON_POSITIVE);
		// A failed send answers unpaid, just as cancel does.
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[2 [3, , , ], 2 [3, , , ]]", results.toString());
	}
}
