/*
 * Wraps the default SmsManager in a process-wide singleton that sends text messages with sent and
 * delivered PendingIntents. Each intent is limited to the app's own package and carries a random
 * token made once per instance, so isOwnResult lets receivers accept only results from these
 * sends.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import java.security.SecureRandom;

public class SmsUtil {
	


	private SmsUtil(Context c) {
		
		ctx = c;
		
		sms = SmsManager.getDefault();
		
		// SecureRandom gives an unpredictable 64-bit value, stored as hex.
		resultToken = Long.toHexString(new SecureRandom().nextLong());
		
		try
		{
			// Both use request code 0 but different actions, so they are separate PendingIntents;
			// FLAG_UPDATE_CURRENT replaces the extras of any existing match with the current
			// token.
			sentPI = PendingIntent.getBroadcast(ctx, 0, newResultIntent(LT_SENT), PendingIntent.FLAG_UPDATE_CURRENT);
			deliveredPI = PendingIntent.getBroadcast(ctx, 0, newResultIntent(LT_DELIVERED), PendingIntent.FLAG_UPDATE_CURRENT);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Only the first call's context is kept; later arguments are ignored.
	 */
	public static SmsUtil getInstance(Context c) {
		
		if (instance == null) {
			instance = new SmsUtil(c);
		}
		
		return instance;

	}

	public void sendTextMessage(String dest, String content) {
		
		sms.sendTextMessage(dest, null, content, sentPI, deliveredPI);
	}
	
	boolean isOwnResult(Intent intent) {
		
		return intent != null && resultToken.equals(intent.getStringExtra(EXTRA_RESULT_TOKEN));
	}
	
	private Intent newResultIntent(String action) {
		
		Intent intent = new Intent(action);
		intent.setPackage(ctx.getPackageName());
		intent.putExtra(EXTRA_RESULT_TOKEN, resultToken);
		return intent;
	}
	
	

	private SmsManager sms = null;

	private Context ctx;

	private static SmsUtil instance;
	
	private final String resultToken;
	
	private static final String EXTRA_RESULT_TOKEN = "LT_SMS_TOKEN";

	PendingIntent sentPI = null; 
	PendingIntent deliveredPI = null;
	
	public static final String LT_SENT = "LT_SMS_SEND";
	public static final String LT_DELIVERED = "LT_SMS_DELIVERED";
}
