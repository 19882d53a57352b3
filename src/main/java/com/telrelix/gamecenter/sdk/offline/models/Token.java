package com.telrelix.gamecenter.sdk.offline.models;

/**
 * A login token and when it expires, as the server sends them ("token", "expired_time").
 */
public class Token {
	/**
	 * These are plain fields that stay null and 0 until something fills them.
	 */
	public String value;
	public long expiredTime;
}
