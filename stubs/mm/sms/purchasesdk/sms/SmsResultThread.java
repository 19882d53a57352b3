package mm.sms.purchasesdk.sms;

import android.os.Message;
import android.os.SystemClock;

/**
 * Stand-in for the MM SMS purchase SDK's result waiter (not to be had here): waits up to the
 * given time for SMSReceiver's send result, then sends the message with that result code in arg1
 * (-1 when none came).
 */
public class SmsResultThread extends Thread {
	private static volatile boolean received;
	private static volatile int resultCode;
	private final long waitMs;
	private final Message message;

	public SmsResultThread(long waitMs, Message message) {
		this.waitMs = waitMs;
		this.message = message;
	}

	public static void setResultReceived(boolean r) {
		received = r;
	}

	static void setResultReceived(int code) {
		resultCode = code;
		received = true;
	}

	@Override
	public void run() {
		long end = SystemClock.uptimeMillis() + waitMs;
		while (!received && SystemClock.uptimeMillis() < end) {
			SystemClock.sleep(100);
		}
		message.arg1 = received ? resultCode : -1;
		message.sendToTarget();
	}
}
