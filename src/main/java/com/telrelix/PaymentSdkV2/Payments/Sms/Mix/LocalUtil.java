/*
 * Looks up localized strings in a properties asset named after the default locale, such as
 * "strings.en-US.language". When that asset cannot be opened, it falls back to "strings.language".
 * The first Resources passed in is kept and used for every later call, and the file is reopened
 * and parsed on each lookup. Any failure gives null.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms.Mix;

import android.content.res.Resources;

import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class LocalUtil {
	public static final String LANGUAGE = Locale.getDefault().getLanguage();
	public static final String COUNTRY = Locale.getDefault().getCountry();

	public static final String STRINGS = "strings";
	public static final String STRINGS_DEFAULT_FILE_NAME = STRINGS + ".language";
	/**
	 * The locale is read once at class load, so a later locale change does not switch the asset.
	 */
	public static final String STRINGS_FILE_NAME = STRINGS + "." + LANGUAGE + "-" + COUNTRY + ".language";

	private static Resources mResource = null;

	public static String getLocalString(Resources resources, String key) {
		try {
			// Later calls ignore their resources argument once one has been stored.
			if (mResource == null) {
				mResource = resources;
			}
			Properties p = getProperties(mResource);
			if (p != null)
				return p.getProperty(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Properties getProperties(Resources resource) {
		InputStream is = null;
		try {
			is = resource.getAssets().open(STRINGS_FILE_NAME);
		} catch (Exception e1) {
			try {
				e1.printStackTrace();
				is = resource.getAssets().open(STRINGS_DEFAULT_FILE_NAME);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		// A null stream gives null rather than an empty table.
		if (is == null) {
			return null;
		}
		try {
			//加载属性表
			Properties p = new Properties();
			p.load(is);
			return p;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
