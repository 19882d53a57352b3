package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the MM purchase SDK (not to be had here). init and order answer later on the main
 * looper; an order answers unpaid (code 401).
 */
public class Purchase {

	private static final Purchase INSTANCE = new Purchase();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static Purchase getInstance() {
		return INSTANCE;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context ctx, final OnPurchaseListener l) {
		MAIN.post(new Runnable() {
			public void run() {
				l.onInitFinish(100);
			}
		});
	}

	public String getSDKVersion(Context ctx) {
		return "stand-in";
	}

	public String order(Context ctx, String payCode, final OnPurchaseListener l) {
		MAIN.post(new Runnable() {
			public void run() {
				l.onBillingFinish(401, null);
			}
		});
		return null;
	}

	public static String getReason(int code) {
		return "stand-in code " + code;
	}
}
