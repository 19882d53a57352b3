/*
 * Holds a titled link read from JSON: the title comes from the "name" key, and a missing key
 * leaves its field null.
 */
package com.telrelix.gamecenter.sdk.offline.models;

import org.json.JSONObject;

public class URLDATA {
	public String url;
	public String title;

	public URLDATA() {

	}

	public URLDATA(JSONObject obj) {
		try {
			if (obj.has("name")) {
				this.title = obj.getString("name");
			}
			if (obj.has("url")) {
				this.url = obj.getString("url");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
