package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the CTC (Egame) billing SDK (not to be had here). Answers unpaid (payFailed, -1)
 * later on the main looper; only a test's own call to setPaidAnswer may change that.
 */
public class EgamePay {

	private static boolean paid;

	/** For tests only. */
	public static void setPaidAnswer(boolean p) {
		paid = p;
	}

	public static void pay(Activity act, final String alias, final EgamePayListener l) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (paid) {
					l.paySuccess(alias);
				} else {
					l.payFailed(alias, -1);
				}
			}
		});
	}
}
