package com.rensalor.st.sms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.rensalor.dy.smsimpl.ExitGameImpl;
import com.rensalor.dy.smsimpl.GameInfo;
import com.rensalor.dy.smsimpl.PaymentCb;
import com.rensalor.dy.smsutil.cl.SMSUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * A plain activity that starts the payment layer exactly as EngineActivity.onCreate does and
 * records what comes back.
 */
public class PaymentHost extends Activity implements PaymentCb, GameInfo, ExitGameImpl {
	public final PaymentSMS paymentSms = new PaymentSMS();
	public final List<String> calls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same order as EngineActivity.onCreate: init first, then the three callbacks.
		paymentSms.init(this);
		paymentSms.setGameInfoCb(this);
		paymentSms.setPaymentCb(this);
		paymentSms.setExitGameImpl(this);
	}

	/**
	 * Starts an activity as the system would and runs what it posted. The exit dialog's static
	 * guard is cleared first: in the real app a confirmed exit ends the process.
	 */
	public static <T extends Activity> T start(Class<T> activity) {
		// haveClickExit is static and would stay set after a test that confirmed exit.
		SMSUtil.haveClickExit = false;
		T act = Robolectric.buildActivity(activity).setup().get();
		// setup creates, starts and resumes the activity; idling then runs what it posted.
		shadowOf(Looper.getMainLooper()).idle();
		return act;
	}

	public void paymentResult(int code, String msg) {
		calls.add(code + ":" + msg);
	}

	public void paymentPreCharge(String id) {
		calls.add("pre:" + id);
	}

	public void confirmQuit() {
		calls.add("confirmQuit");
	}

	public void cancleQuit() {
		calls.add("cancleQuit");
	}

	/**
	 * No extra info, plus a fixed scene "4" and level "1", reported to the payment layer.
	 */
	public HashMap<String, String> elseInfo() {
		return null;
	}

	public String getCurSence() {
		return "4";
	}

	public String getCurLevel() {
		return "1";
	}
}
