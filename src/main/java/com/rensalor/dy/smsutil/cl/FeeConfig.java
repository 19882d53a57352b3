package com.rensalor.dy.smsutil.cl;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration shared by the payment library: the current SDK's info (handed to the game as
 * PaymentSMS.curSdkInfo), the purchase confirmation master switch (sms_switch.bin
 * "canTwiceConfirm") and the statistics settings (manifest meta-data cldata_statisName and
 * cldata_gameId).
 */
public class FeeConfig {
	/**
	 * final only fixes the reference; entries are put in at run time. SMSUtil reads "curSdkName"
	 * to choose its test and ABROAD branches.
	 */
	public static final Map<String, Object> curSdkInfo = new HashMap<String, Object>();
	/** The confirmation is shown unless sms_switch.bin turns it off. */
	public static boolean feeTotalSwitch = true;
	/**
	 * With "LT" and a test or unnamed SDK, umEvtCommit records nothing.
	 */
	public static String cur_appAnaly = "LT";
	public static int cur_appAnaly_gameID;
}
