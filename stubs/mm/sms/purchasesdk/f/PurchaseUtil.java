package mm.sms.purchasesdk.f;

import android.content.Context;

/**
 * Stand-in for the MM SMS purchase SDK's settings (not to be had here). The SDK's own set-up is
 * not part of the project, so nothing is set: no SMS address, no context, no SMS config file, and
 * no time to wait for a send result.
 */
public class PurchaseUtil {
	public static String getSmsAddress() {
		return null;
	}

	public static Context getContext() {
		return null;
	}

	/** How long SmsResultThread waits for the send result, in ms. */
	public static long getSmsResultParam() {
		return 0;
	}

	public static String getSmsFilePath() {
		return "";
	}
}
