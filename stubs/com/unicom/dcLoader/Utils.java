package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Unicom billing SDK (not to be had here), used by PaymentUnicom. A pay answers
 * unpaid (result code 2) later on the main looper; only a test's own call to setPaidAnswer may
 * make it answer 9 (paid).
 */
public class Utils {

	public interface UnipayPayResultListener {
		void PayResult(String pid, int resultcode, String result);
	}

	private static Utils instance;
	private static boolean paid;

	/** For tests only. */
	public static void setPaidAnswer(boolean p) {
		paid = p;
	}

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void init(Context context, String appId, String cpCode, String cpId, String company,
			String phone, String game, String uid, UnipayPayResultListener listener) {
	}

	public void setBaseInfo(Context context, boolean otherPay, boolean online, String url) {
	}

	public void pay(Context context, String code, String vacCode, String props, String money,
			String orderId, final UnipayPayResultListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.PayResult(null, paid ? 9 : 2, paid ? "paid" : "unpaid");
			}
		});
	}
}
