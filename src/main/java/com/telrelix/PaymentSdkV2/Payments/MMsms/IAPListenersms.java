/*
 * Receives billing results from the SMS purchase SDK and passes them on to a PaymentInnerCb as a
 * result code plus a four-entry list. It then finishes the Activity it was built with.
 * setChargeIndex must be called before billing finishes, because both branches read chargeIndex
 * and price, and without that call they pass nulls.
 */
package com.telrelix.PaymentSdkV2.Payments.MMsms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;
import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

public class IAPListenersms implements OnSMSPurchaseListener {

	private IAPHandlersms iapHandler;
	private Context context;
	private ProgressDialog mDialog;
	private final String TAG = "IAPListener";
	private String chargeIndex;
	private String price;
	private PaymentInnerCb mCb;

	/**
	 * context must be an Activity, since both result branches cast it and call finish on it.
	 */
	public IAPListenersms(Context context, IAPHandlersms handler, PaymentInnerCb callBack) {
		this.iapHandler = handler;
		this.context = context;
		this.mCb = callBack;
	}
	
	@Override
	public void onBillingFinish(int statusCode, HashMap arg1) {
		Log.e("IAPListener chargeIndex ==>", chargeIndex + "");
		Log.e("IAPListener price ==>", price + "");
		String tradecode, paycode;
		Log.e(TAG, "billing finish, status code = " + statusCode);
		// Either of these two status codes takes the success path; any other code takes the
		// failure path.
		if (statusCode == 1001 || statusCode == 1214) {
			if (arg1 != null) {
				// Paycode and TradeID are only logged and are not added to the result list.
				paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0)
					Log.e("paycode ==>", paycode);
				tradecode = (String) arg1.get("TradeID");
				if (tradecode != null && tradecode.trim().length() != 0)
					Log.e("tradeID ==>", tradecode);			
			}
			// List order is chargeIndex, price, then two "0" entries; result code 1 marks success.
			ArrayList<String> infos = new ArrayList<String>();
			infos.add(chargeIndex);
			infos.add(price);
			infos.add("0");
			infos.add("0");
			mCb.InnerResult(1 , infos);//计费成功回调内函数返回
			Log.e("IAPListener", "计费成功");
			((Activity) context).finish();

		} else {
			// On failure the price slot is also "0" and the result code is 2.
			ArrayList<String> infos = new ArrayList<String>();
			infos.add(chargeIndex);
			infos.add("0");
			infos.add("0");
			infos.add("0");
			mCb.InnerResult(2 , infos);//计费失败内函数返回
			Log.e("IAPListener", "计费失败");
			((Activity) context).finish();
		}
	}

	@Override
	public void onInitFinish(int statusCode) {
		Log.d(TAG, "Init finish, status code = " + statusCode);
	}
	public void setChargeIndex(String chargeIndex, String price){
		this.chargeIndex = chargeIndex;
		this.price = price;
	}
}
