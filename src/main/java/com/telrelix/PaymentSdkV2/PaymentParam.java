package com.telrelix.PaymentSdkV2;

/**
 * One charge request for PaymentJoy: the index of the charge point in the payment config.
 */
public class PaymentParam {
	private int chargeIndex;

	/**
	 * There is no range check. An index with no pay.N in the config makes startCharge answer
	 * failure.
	 */
	public PaymentParam(int chargeIndex) {
		this.chargeIndex = chargeIndex;
	}

	public int getChargeIndex() {
		return chargeIndex;
	}
}
