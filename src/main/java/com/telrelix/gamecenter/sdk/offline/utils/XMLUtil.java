/*
 * Reads an element's attribute value or its text from a UTF-8 XML stream using one pull parser.
 * The parser is shared process-wide through a lazily created singleton. Each lookup resumes from
 * where the previous one stopped, so an element that appears before the current position is not
 * found later. Lookups should therefore follow document order.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class XMLUtil {

	private static XMLUtil instance = null;

	private Context mContext = null;
	private XmlPullParser parser = null;
	private static final int PROPERTIES = 1;
	private static final int TEXT = 2;

	private XMLUtil(Context context, InputStream in) {
		this.mContext = context;
		init(in);
	}

	/**
	 * Only the first call's context and stream are used; later calls return that same instance and
	 * ignore their arguments.
	 */
	public static XMLUtil getInstance(Context context, InputStream in) {
		if (instance == null) {
			instance = new XMLUtil(context, in);
		}
		return instance;
	}

	/**
	 * Scans forward for a start tag named element. For PROPERTIES it returns the matching
	 * attribute's value, or keeps scanning if the attribute is absent. For TEXT it returns the
	 * text of the next event. Returns null at the end of the document or when parsing throws.
	 */
	private String getValue(String element, String attributeName, int which) {
		try {
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals(element)) {
						if (which == PROPERTIES) {
							int attributeCount = parser.getAttributeCount();
							for (int i = 0; i < attributeCount; i++) {
								String attrName = parser.getAttributeName(i);
								if (attrName.equals(attributeName)) {
									return parser.getAttributeValue(i);
								}
							}
						} else {
							event = parser.next();
							return parser.getText();
						}
					}
					break;
				}

				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void init(InputStream inStream) {
		parser = Xml.newPullParser();
		try {
			parser.setInput(inStream, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getProperties(String element, String attributeName) {
		return getValue(element, attributeName, PROPERTIES);
	}

	public String getText(String element) {
		return getValue(element, null, TEXT);
	}
}
