package com.rensalor.st.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import com.cl.fee.utilclass.feedialog.FeeDialogButtons;
import com.rensalor.dy.smsbean.cl.PaymentParam;
import com.rensalor.dy.smsutil.cl.LogicPaymentParam;

import java.io.File;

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
	public void initLoadsTheJarCopyAndFillsSdkInfo() {
		PaymentHost host = start();
		assertTrue(new File(host.getFilesDir().getAbsolutePath()
				+ com.rensalor.st.smsutil.SMSUtil.getMD5FileName("smslib.jar")).exists());
		assertEquals("CMCC", PaymentSMS.curSdkInfo.get("curSdkName"));
		assertTrue(PaymentSMS.curSdkInfo.get("gameAbout").toString().contains("客服电话"));
		assertEquals("LT", PaymentSMS.curSdkInfo.get("statisName"));
	}

	@Test
	public void alertDialogStyleZeroBuysThroughTheCarrierOrCancels() {
		PaymentHost host = start();
		host.paymentSms.startCharge("005", 0, "test", "", null);
		assertTrue(shadowOf(latestAlert()).getMessage().toString().contains("【神器机枪】"));
		assertEquals("buy", latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("pre:005", host.calls.get(0));
		assertEquals("2:005", last(host));

		host.paymentSms.startCharge("004", 0, "test", "", null);
		click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("3:004", last(host));
	}

	@Test
	public void feeTwiceDialogStyleOneBuysThroughTheCarrierOrCancels() {
		PaymentHost host = start();
		host.paymentSms.startCharge("005", 1, "all", "replace_神器在手", host.feeDialog);
		assertEquals("神器在手", FeeDialogButtons.text(host));
		FeeDialogButtons.sure(host);
		idle();
		assertEquals("2:005", last(host));
		assertFalse(FeeDialogButtons.showing(host));

		host.paymentSms.startCharge("002", 1, "all", "", host.feeDialog);
		FeeDialogButtons.back(host);
		idle();
		assertEquals("3:002", last(host));
	}

	@Test
	public void eachCarrierIsReachedFromItsSwitchValueAndAnswersUnpaid() {
		for (String carrier : new String[] { "CMCC", "CUC", "CTC", "MM", "SMSLT", "T_E_S_T" }) {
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
			host.paymentSms.exitGame();
			click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
			host.paymentSms.exitGame();
			click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
			assertEquals(carrier, "[cancleQuit, confirmQuit]", host.calls.toString());
		}
	}

	@Test
	public void onlyThePaidAnswerOfTheCarrierGivesOne() {
		PaymentHost host = start();
		GameInterface.setPaidAnswer(true);
		try {
			host.paymentSms.startCharge("001", 0, "test", "", null);
			click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		} finally {
			GameInterface.setPaidAnswer(false);
		}
		assertEquals("1:001", last(host));
	}

	@Test
	public void switchedOffConfirmationBillsAtOnceAndOnlyOnceWhileBilling() {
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
}
