/*
 * Sends each payment to the paydxrecord activity instead of calling a billing SDK. initPay stores
 * the context and the channel, and it always returns true. Pay assigns the callback to the static
 * paydxrecord.mCb, builds an SMS code from the result string, the channel and the charge index,
 * and puts it in a bundle with the other fields. It then starts paydxrecord, if a context is set.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.Payments.DX.paydxrecord;

import java.io.InputStream;
import java.util.Properties;

public class PaymentDX extends PaymentPayImp {

	private Context mContext = null;

	private String mChannelId = null;
	private String mCpId = null;
	private PaymentInnerCb mCb = null;

	private String smsNumber;
	private String smsprice;
	private String smsCode;
	private String TAG = "PaymentDX";
	public String[] payinfo;

	/**
	 * Loads the asset cha.pro into Properties; any failure, including a missing asset, returns
	 * null.
	 */
	private Properties getProperties() {
		Properties properties=null;
		try {
			InputStream in;
			in = mContext.getAssets().open("cha.pro");
			properties = new Properties();
			properties.load(in);

		} catch (Exception e) {
			e.printStackTrace();
			properties = null;
		}
		return properties;
	}

	@Override
	public boolean initPay(Context mContext, String cpchannel, String appContent,
			PaymentInnerCb cb) {
		this.mContext = mContext;

		this.mCpId = cpchannel;
		this.mCb = cb;
		return true;
	}

	@Override
	public void Pay(String appContent, String result, final String chargeIndex,
			String... reserves) {
		paydxrecord.mCb = mCb;
		// result needs at least four comma-separated parts: part 0 starts the SMS code, and parts
		// 1 to 3 become smsnum, smsNumber and smsprice.
		final String[] gameInfo = result.split(",");
		smsCode = gameInfo[0];
		// For example, prefix "A", channel "7" and index "3" give "A_7_3_".
		smsCode += "_" + mCpId + "_" + chargeIndex + "_";
		Log.e(TAG, "smsCode ==>" + smsCode);
		Intent s = new Intent(this.mContext, paydxrecord.class);
		Bundle bundle = new Bundle();
		bundle.putString("chargeid", chargeIndex);
		// reserves needs at least two entries: element 1 is the price and element 0 the
		// description.
		bundle.putString("price", reserves[1]);
		bundle.putString("smsdesc", reserves[0]);
		bundle.putString("smsCode", smsCode);
		bundle.putString("smsnum", gameInfo[1]);
		bundle.putString("smsNumber", gameInfo[2]);
		bundle.putString("smsprice", gameInfo[3]);
		s.putExtras(bundle);
		// The Intent is already built at this point; a null context only logs and starts nothing.
		if (this.mContext != null) {
			this.mContext.startActivity(s);
		} else {
			Log.e(TAG, "Activity is null !!!");
		}
	}

	public void Final() {

	}

	@Override
	public void doStart() {

	}

	@Override
	public void doStop() {

	}

	@Override
	public void doDestroy() {

	}

}
