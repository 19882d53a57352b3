/*
 * Integer outcome codes, one to four: success, failure, cancel and already-paid.
 */
package com.rensalor.dy.smsimpl;

public interface PaymentResult {
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAIL=2;
	public static final int PAY_CANCEL=3;
	public static final int PAY_ALREADY=4;

}
