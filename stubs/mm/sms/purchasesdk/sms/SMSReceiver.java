package mm.sms.purchasesdk.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the MM SMS purchase SDK's send-result receiver (not to be had here). */
public class SMSReceiver extends BroadcastReceiver {
	public static final String SENT_ACTION = "mm.sms.purchasesdk.SENT";
	public static final String DELIVERED_ACTION = "mm.sms.purchasesdk.DELIVERED";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (SENT_ACTION.equals(intent.getAction())) {
			SmsResultThread.setResultReceived(getResultCode());
		}
	}
}
