package com.telrelix.PaymentSdkV2.Adapter;

import android.content.Context;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

/**
 * Base of the carrier adapters that PaymentJoy drives: initPay once, then Pay per charge
 * (reserves[0] = description, reserves[1] = price); the answer comes back through the
 * PaymentInnerCb given to initPay.
 */
public abstract class PaymentPayImp {
	/**
	 * Called once from PaymentJoy.onCreate with init.a and init.b. The result is only logged, so
	 * false does not block later charges.
	 */
	public abstract boolean initPay(Context context, String a, String b, PaymentInnerCb cb);

	/**
	 * chargeIndex comes back as cbParam[0], so the caller can match the answer to its charge
	 * point.
	 */
	public abstract void Pay(String appContent, String payInfo, String chargeIndex, String... reserves);

	public abstract void Final();

	public abstract void doStart();

	public abstract void doStop();

	public abstract void doDestroy();
}
