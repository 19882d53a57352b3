package mm.sms.purchasesdk;

import java.util.HashMap;

/** Stand-in for the MM SMS purchase SDK's listener (not to be had here). */
public interface OnSMSPurchaseListener {
	void onBillingFinish(int statusCode, HashMap result);

	void onInitFinish(int statusCode);
}
