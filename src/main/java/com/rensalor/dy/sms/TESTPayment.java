package com.rensalor.dy.sms;

import com.rensalor.dy.smsimpl.PaymentResult;
import com.rensalor.dy.smsutil.cl.PaymentAbs;
import com.rensalor.dy.smsutil.cl.SMSUtil;
import com.rensalor.dy.smsutil.cl.Zlog;

/**
 * The "T_E_S_T" route. Its billing cannot be had here, so every charge answers unpaid (2), like
 * the carrier stand-ins, and frees the next charge.
 */
public class TESTPayment extends PaymentAbs {

	/**
	 * isFeeing is cleared before the result is sent, so the callback may start the next charge at
	 * once.
	 */
	@Override
	public void startCharge1(String codeNumber) {
		Zlog.i("zLog", getClass().getSimpleName() + " 计费不可用: " + codeNumber);
		if (isFeeing) {
			isFeeing = false;
		}
		SMSUtil.umEvtCommit(activity, "buyResult", gcb, codeNumber, 2);
		mCb.paymentResult(PaymentResult.PAY_FAIL, codeNumber);
	}
}
