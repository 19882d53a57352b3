package com.telrelix.gamecenter.sdk.offline.models;

import org.json.JSONObject;

/**
 * The start-up ad picture: its address, checksum and display rate.
 */
public class AdImage {
	public String md5;
	public String imageUrl;
	public float rate;

	public AdImage(JSONObject json) {
		md5 = json.optString("md5");
		// A missing "image" gives a null imageUrl, while a missing md5 gives "".
		imageUrl = json.optString("image", null);
		rate = (float) json.optDouble("rate", 0);
	}
}
