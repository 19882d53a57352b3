package com.telrelix.PaymentSdkV2;

/**
 * The caller's answer from PaymentJoy: resultcode 1 = paid, anything else = not paid;
 * cbParam = [chargeIndex, price, "", ""].
 */
public interface PaymentCb {
	/**
	 * Called from PaymentJoy.InnerResult, and only when a callback was registered through
	 * getInstance.
	 */
	void PaymentResult(int resultcode, String[] cbParam);
}
