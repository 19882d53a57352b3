package com.telrelix.PaymentSdkV2.Logic;

import java.util.ArrayList;

/**
 * The adapters' answer to PaymentJoy: result 1 = paid, 2 = failed or cancelled;
 * cbParam = [chargeIndex, price or "", "", ""].
 */
public interface PaymentInnerCb {
	/**
	 * paydxrecord calls this at most once per charge and then finishes.
	 */
	void InnerResult(int result, ArrayList<String> cbParam);
}
