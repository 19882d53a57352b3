package com.rensalor.st.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.rensalor.dy.smsbean.cl.PaymentParam;
import com.rensalor.dy.smsutil.cl.LogicPaymentParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SmsSwitchRule.Assets.class)
public class PaymentSMSTest {
	@Rule
	public SmsSwitchRule smsSwitch = new SmsSwitchRule();

	static PaymentHost start() {
		return PaymentHost.start(PaymentHost.class);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog latestAlert() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		idle();
	}

	static String last(PaymentHost host) {
		return host.calls.get(host.calls.size() - 1);
	}

	@Test
	public void eachCarrierIsReachedFromItsSwitchValueAndAnswersUnpaid() {
		// Each carrier comes only from the switch file. Confirming answers code 2 for the item, as
		// the test name calls unpaid.
		for (String carrier : new String[] { "CMCC", "CUC", "CTC", "MM", "T_E_S_T" }) {
			smsSwitch.use(carrier);
			PaymentHost host = start();
			assertEquals(carrier, PaymentSMS.curSdkInfo.get("curSdkName"));
			host.paymentSms.startCharge("006", 0, "test", "", null);
			click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
			assertEquals(carrier, "2:006", last(host));
		}
	}

	@Test
	public void exitDialogConfirmsOrCancelsThroughTheGame() {
		for (String carrier : new String[] { "CMCC", "CUC" }) {
			smsSwitch.use(carrier);
			PaymentHost host = start();
			// PaymentHost.start clears the exit guard for each carrier, so both exit dialogs
			// appear.
			host.paymentSms.exitGame();
			// Cancel comes first, so the recorded calls must read cancel then confirm.
			click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
			host.paymentSms.exitGame();
			click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
			assertEquals(carrier, "[cancleQuit, confirmQuit]", host.calls.toString());
		}
	}

	@Test
	public void switchedOffConfirmationBillsAtOnceAndOnlyOnceWhileBilling() {
		// With confirmation switched off no dialog appears. Both pre-charge calls are recorded,
		// but a charge started while one is billing gets no result of its own.
		smsSwitch.use("CMCC", false);
		PaymentHost host = start();
		host.paymentSms.startCharge("007", 0, "test", "", null);
		host.paymentSms.startCharge("007", 0, "test", "", null);
		assertNull(ShadowAlertDialog.getLatestDialog());
		idle();
		assertEquals("[pre:007, pre:007, 2:007]", host.calls.toString());
	}

	@Test
	public void shippedFeeTableBillsEveryItemAfterConfirmation() {
		// Items 001 to 009 of the shipped fee table must all need a second confirmation, cost more
		// than 0 and have a description starting "all". 010 has no switch.
		PaymentHost host = start();
		for (int i = 1; i <= 9; i++) {
			String code = "00" + i;
			LogicPaymentParam.logicPaymentParam(code, host);
			PaymentParam p = LogicPaymentParam.getPaymentParam();
			assertFalse(LogicPaymentParam.noFeeFile);
			assertTrue(code, p.getFeeCode()[0].endsWith(code) && !"0".equals(p.getSMSSwitch()));
			assertEquals(code, "1", p.getCanTwiceConfirm());
			assertTrue(code, Integer.valueOf(p.getmPrice()[0]) > 0 && p.getFeeDialogDes().startsWith("all"));
		}
		LogicPaymentParam.logicPaymentParam("010", host);
		assertNull(LogicPaymentParam.getPaymentParam().getSMSSwitch());
	}

	@Test
	public void switchFileReadInPiecesStillPicksItsCarrier() {
		// 16 bytes a read, so the reader must gather the whole file before parsing it.
		smsSwitch.useInPieces("CUC", 16);
		start();
		assertEquals("CUC", PaymentSMS.curSdkInfo.get("curSdkName"));
	}

	@Test
	public void withoutTheSdkJarTheGameStartsAndPaymentCallsDoNothing() {
		// Without the jar, payment calls return quietly and no callback arrives.
		smsSwitch.without("smslib.jar");
		PaymentHost host = start();
		host.paymentSms.startCharge("006", 0, "test", "", null);
		host.paymentSms.gameAboutWindow(20);
		assertNull(host.paymentSms.getAboradInfo());
		assertEquals("[]", host.calls.toString());
	}
}
