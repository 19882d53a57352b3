package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the CTC (Egame) billing SDK (not to be had here). Answers unpaid (payFailed, -1)
 * later on the main looper.
 */
public class EgamePay {

	public static void pay(Activity act, final String alias, final EgamePayListener l) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				l.payFailed(alias, -1);
			}
		});
	}
}
