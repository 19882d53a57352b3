package mm.sms.purchasesdk.f;

import android.util.Log;

/** Stand-in for the MM SMS purchase SDK's logger (not to be had here). */
public class PurchaseLog {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
