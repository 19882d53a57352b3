/*
 * Names the entries of the localized strings properties file. Most values equal the constant's
 * name without the KEY_ prefix, and KEY_GET_CONINSE is the one exception. A lookup such as
 * LocalUtil.getLocalString(res, KEY_COINS) returns the COINS entry of the locale's file, or null
 * when that entry is absent. Properties keys are case-sensitive, so the file must match these
 * values exactly, including the single-C spelling "ACOUNT".
 */
package com.telrelix.PaymentSdkV2.Payments.Sms.Mix;

/**
 * Holds only constants; it has no state or behaviour.
 */
public class LocalConfig {
	/**
	 * The value is "GET_CONINS" without the trailing E, so the properties entry must use that
	 * shorter spelling.
	 */
	public static final String KEY_GET_CONINSE              = "GET_CONINS";
	public static final String KEY_FROM_MARKET              = "FROM_MARKET";
	public static final String KEY_ACCOUNT_BINDING          = "ACCOUNT_BINDING";
	public static final String KEY_INSTALL                  = "INSTALL";
	public static final String KEY_COINS                    = "COINS";
	public static final String KEY_SELECT_PAYMENT           = "SELECT_PAYMENT";
	public static final String KEY_TIP                      = "TIP";
	public static final String KEY_SELECT_CHARGE            = "SELECT_CHARGE";
	public static final String KEY_BACK                     = "BACK";
	public static final String KEY_OPEN                     = "OPEN";
	public static final String KEY_CLOSE                    = "CLOSE";


	/**
	 * This group, like the ones after it, is separated only by blank lines; the grouping has no
	 * effect on lookup.
	 */
	public static final String KEY_PRO                      = "PRO";
	public static final String KEY_NICKNAME                 = "NICKNAME";
	/**
	 * The spelling "PAY_ACOUNT" must match the file, or the lookup returns null.
	 */
	public static final String KEY_PAY_ACOUNT               = "PAY_ACOUNT";
	public static final String KEY_DOLLAR                   = "DOLLAR";
	public static final String KEY_PAYMENT                  = "PAYMENT";
	public static final String KEY_PLAYID                   = "PLAYID";
	public static final String KEY_FREE_GIFT                = "FREE_GIFT";
	public static final String KEY_GIFT_TIP                 = "GIFT_TIP";
	public static final String KEY_TOMORROW_GET_GIFT        = "TOMORROW_GET_GIFT";
	public static final String KEY_SHARE                    = "SHARE";
	public static final String KEY_LUCK                     = "LUCK";
	public static final String KEY_RATE                     = "RATE";
	public static final String KEY_CHARGE                   = "CHARGE";


	/**
	 * Application and download texts; KEY_INSERT_SD_CARD sits here as its own entry.
	 */
	public static final String KEY_APP_NAME                 = "APP_NAME";
	public static final String KEY_APP_DESC                 = "APP_DESC";
	public static final String KEY_APP_DOWNLOAD             = "APP_DOWNLOAD";
	public static final String KEY_KEEP_ON_DOWNLOAD         = "KEEP_ON_DOWNLOAD";
	public static final String KEY_RIGHT_NOW                = "RIGHT_NOW";
	public static final String KEY_INSERT_SD_CARD           = "INSERT_SD_CARD";


	/**
	 * Each key is a separate entry, and a missing one gives null rather than an empty string.
	 */
	public static final String KEY_PASSWORD                 = "PASSWORD";
	public static final String KEY_USERNAME                 = "USERNAME";
	public static final String KEY_FAIL                     = "FAIL";

	public static final String KEY_EMAIL                    = "EMAIL";
	public static final String KEY_SENDING_EMAIL            = "SENDING_EMAIL";
	public static final String KEY_COINS_PAY                = "COINS_PAY";
	public static final String KEY_CONFIRM_PAYMENT          = "CONFIRM_PAYMENT";
	public static final String KEY_PAYMENT_DESCRIPT         = "PAYMENT_DESCRIPT";
	public static final String KEY_CHARGE_DESCRIPT          = "CHARGE_DESCRIPT";
	public static final String KEY_CONFIRM_DESCRIPT         = "CONFIRM_DESCRIPT";
	public static final String KEY_DOWNLOADING              = "DOWNLOADING";
	public static final String KEY_HAS_DOWNLOAD             = "HAS_DOWNLOAD";
	public static final String KEY_PAUSE                    = "PAUSE";
	public static final String KEY_DOWNLOAD                 = "DOWNLOAD";
	public static final String KEY_DOWNLOAD_SUCCESS         = "DOWNLOAD_SUCCESS";


	/**
	 * Also uses the single-C spelling "ACOUNT".
	 */
	public static final String KEY_CHARGE_ACOUNT            = "CHARGE_ACOUNT";
	public static final String KEY_CHARGE_CARD              = "CHARGE_CARD";

	/**
	 * NO_NET and NO_NETWORK are distinct keys, and both need entries if both are used.
	 */
	public static final String KEY_NO_NET                   = "NO_NET";
	public static final String KEY_NO_SIM                   = "NO_SIM";
	public static final String KEY_NO_SIM_AND_NETWORK       = "NO_SIM_AND_NETWORK";
	public static final String KEY_NO_NETWORK               = "NO_NETWORK";

	/**
	 * KEY_NOTIFICATION and the three NOTIFICATION_* keys are four independent entries.
	 */
	public static final String KEY_NOTIFICATION             = "NOTIFICATION";
	public static final String KEY_NOTIFICATION_CONTENT_TITLE         = "NOTIFICATION_CONTENT_TITLE";
	public static final String KEY_NOTIFICATION_CONTENT               = "NOTIFICATION_CONTENT";
	public static final String KEY_NOTIFICATION_TITLE                 = "NOTIFICATION_TITLE";
	
	
	//---------------------付费点-----------
	public static final String KEY_SMS_PAYMENT				= "SMS_PAYMENT";
	
	/**
	 * Standalone key, separate from the groups above.
	 */
	public static final String KEY_CAN_NEXT = "CAN_NEXT";
	
	/**
	 * Three separate entries: the base key, then _1 and _2, and each one is looked up on its own.
	 */
	public static final String KEY_PAYPAL_CHARGE_DESCRIPT = "PAYPAL_CHARGE_DESCRIPT";
	public static final String KEY_PAYPAL_CHARGE_DESCRIPT_1 = "PAYPAL_CHARGE_DESCRIPT_1";
	public static final String KEY_PAYPAL_CHARGE_DESCRIPT_2 = "PAYPAL_CHARGE_DESCRIPT_2";
}
