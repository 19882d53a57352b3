package com.rensalor.dy.smsimpl;

/**
 * 支付结果回调
 * 
 */
public interface PaymentCb {

	/**
	 * The code is one of the PaymentResult constants.
	 */
	public void paymentResult(int code, String msg);

	/**
	 * 付费前消息回调
	 * 
	 * @param id
	 */
	void paymentPreCharge(String id);
}
