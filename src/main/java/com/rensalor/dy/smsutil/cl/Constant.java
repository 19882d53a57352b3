package com.rensalor.dy.smsutil.cl;

/**
 * Build constants of the payment library.
 */
public class Constant {
	/** When true every CMCC charge is billed as index "001"; a release build keeps it false. */
	public static final boolean DEBUG = false;
}
