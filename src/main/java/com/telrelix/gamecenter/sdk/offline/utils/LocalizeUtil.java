/*
 * Loads per-language string tables from an XML document, by default the localize.xml asset, into a
 * map of maps, and serves lookups by key for the system locale or an overriding one. The first
 * getInstance call builds the single shared instance and parses the document once; later calls
 * return that instance and ignore their arguments, including any stream. setDefaultLocale replaces
 * the system locale in both key builders.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

public class LocalizeUtil {
	private static LocalizeUtil instance = null;
	private Context mContext = null;
	/**
	 * Maps a language key to that language's HashMap of string key to text.
	 */
	private HashMap values = new HashMap();
	private String defaultLanguageKey = null;

	private LocalizeUtil(Context context) {
		this.mContext = context;
		try {
			InputStream ins = mContext.getAssets().open("localize.xml");
			init(ins);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private LocalizeUtil(Context context, InputStream filepath) {
		this.mContext = context;
		init(filepath);
	}

	public static LocalizeUtil getInstance(Context context) {
		if (instance == null) {
			instance = new LocalizeUtil(context);
		}
		return instance;
	}

	public static LocalizeUtil getInstance(Context context, InputStream filepath) {
		if (instance == null) {
			instance = new LocalizeUtil(context, filepath);
		}
		return instance;

	}

	private void init(InputStream inputSteam) {

		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例

		try {
			parser.setInput(inputSteam, "UTF-8"); // 设置输入流 并指明编码方式

			int eventType = parser.getEventType();

			String key = null;

			HashMap hash = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					// The map key is the first attribute value, an underscore, then the second,
					// taken by position; for a getValueByKey lookup such as en_US to match, the
					// first attribute must hold the language code.
					if (parser.getName().equals("language")) {
						hash = new HashMap();
						String country = parser.getAttributeValue(0);
						String language = parser.getAttributeValue(1);
						key = country + "_" + language;
						values.put(key, hash);
					} else if (parser.getName().equals("key")) {
						String keyText = parser.getAttributeValue(0);
						// Advances to the element's text event so getText returns its content;
						// each key entry goes into the table of the most recent language element.
						parser.next();
						String valueText = parser.getText();
						hash.put(keyText, valueText);
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getCurrentLanguageKey() {
		String key = null;
		if (this.defaultLanguageKey != null) {
			key = this.defaultLanguageKey;
		} else {
			// The order is country then language, e.g. US_en, which differs from the
			// language_country key that getValueByKey builds.
			String country = Locale.getDefault().getCountry();
			String language = Locale.getDefault().getLanguage();
			key = country + "_" + language;
		}
		return key;
	}

	public String getValueByKey(String key) {

		String language = null;
		if (this.defaultLanguageKey != null) {
			language = this.defaultLanguageKey;
		} else {
			language = Locale.getDefault().getLanguage();
			String country = Locale.getDefault().getCountry();
			language = language + "_" + country;
		}

		// An unknown locale falls back to the en_US table, and a key missing from the chosen table
		// yields null.
		if (!values.containsKey(language)) {
			language = Locale.US.toString();
		}

		HashMap hash = (HashMap) values.get(language);
		return (String) hash.get(key);
	}

	public void setDefaultLocale(Locale locale) {
		this.defaultLanguageKey = locale.toString();
	}
}
