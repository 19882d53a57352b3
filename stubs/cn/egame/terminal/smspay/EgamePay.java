package cn.egame.terminal.smspay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Egame SMS pay SDK (not to be had here), used by PaymentCT and PaymentCTOut.
 * Answers unpaid (payFailed, -1) later on the main looper.
 */
public class EgamePay {

	public static void pay(Activity act, final String alias, final EgamePayListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.payFailed(alias, -1);
			}
		});
	}
}
