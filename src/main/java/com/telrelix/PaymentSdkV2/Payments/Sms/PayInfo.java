/*
 * Value holder for one payment's game id, channel id, cp id and price. Everything is set once in
 * the constructor and only read through getters.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

public class PayInfo {
	private String mGameId;
	private String mChannelId;
	private String mCpId;
	private int mPrice;

	public PayInfo(String gameId, String channelId, String cpId, int price) {
		// Overwritten four lines later, so the price argument is what is kept.
		this.mPrice = 0;
		this.mGameId = gameId;
		this.mChannelId = channelId;
		this.mCpId = cpId;
		this.mPrice = price;
	}

	public String channelId() {
		return this.mChannelId;
	}

	public String cpId() {
		return this.mCpId;
	}

	public String gameId() {
		return this.mGameId;
	}

	public int price() {
		return this.mPrice;
	}
}
