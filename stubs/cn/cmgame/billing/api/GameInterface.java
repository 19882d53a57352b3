package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the CMCC game billing SDK (not to be had here). Billing always answers unpaid
 * (fail), later on the main looper; only a test's own call to setPaidAnswer may change that.
 */
public class GameInterface {

	public interface BillingCallback {
		void onBillingSuccess(String billingIndex);

		void onBillingFail(String billingIndex);

		void onUserOperCancel(String billingIndex);
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object o);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static boolean paid;

	/** For tests only: makes the next billings answer paid (true) or unpaid (false). */
	public static void setPaidAnswer(boolean p) {
		paid = p;
	}

	public static void initializeApp(Activity act) {
	}

	public static void initializeApp(Activity act, String gameName, String cpName, String tel) {
	}

	public static void doBilling(Activity act, boolean useSms, boolean repeated, final String billingIndex,
			String cpParam, final BillingCallback cb) {
		MAIN.post(new Runnable() {
			public void run() {
				if (paid) {
					cb.onBillingSuccess(billingIndex);
				} else {
					cb.onBillingFail(billingIndex);
				}
			}
		});
	}

	public static void doBilling(Activity act, boolean useSms, boolean repeated, final String billingIndex,
			String cpParam, final IPayCallback cb) {
		MAIN.post(new Runnable() {
			public void run() {
				cb.onResult(paid ? 1 : 2, billingIndex, null);
			}
		});
	}

	/** A plain exit question whose buttons answer through the callback. */
	public static void exit(Activity act, final GameExitCallback cb) {
		new AlertDialog.Builder(act).setMessage("Exit?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int w) {
						cb.onConfirmExit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int w) {
						cb.onCancelExit();
					}
				}).setCancelable(false).show();
	}

	public static void viewMoreGames(Activity act) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	/** Nothing is activated without billing. */
	public static boolean getActivateFlag(String billingIndex) {
		return false;
	}
}
