package com.telrelix.PaymentSdkV2.Logo;

/**
 * One splash image from joy_logo.chg: its background colour, its classpath image path and how
 * long it shows (ms).
 */
public class Logos {
	private int logo_bgcolor_r;
	private int logo_bgcolor_g;
	private int logo_bgcolor_b;
	private String logo_src;
	/**
	 * Delay in milliseconds passed to sendMessageDelayed. A value of 0 moves to the next logo on
	 * the next message-loop pass.
	 */
	private long logo_time;

	/**
	 * r, g and b go straight into Color.rgb, so each should be in 0..255.
	 */
	public Logos(int r, int g, int b, String src, long time) {
		logo_bgcolor_r = r;
		logo_bgcolor_g = g;
		logo_bgcolor_b = b;
		logo_src = src;
		logo_time = time;
	}

	public int getLogo_bgcolor_r() {
		return logo_bgcolor_r;
	}

	public int getLogo_bgcolor_g() {
		return logo_bgcolor_g;
	}

	public int getLogo_bgcolor_b() {
		return logo_bgcolor_b;
	}

	public String getLogo_src() {
		return logo_src;
	}

	public long getLogo_time() {
		return logo_time;
	}
}
