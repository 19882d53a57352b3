/*
 * Adapts the Unicom Utils payment SDK. initPay splits cpInfo and payInfo on commas and passes
 * three parts of each to Utils init, together with a result listener; it returns false. Pay runs
 * on the Activity's UI thread. It stores the charge index and the price in static fields, then
 * calls pay with parts of the price string and a timestamp. PayResultListener maps result codes to
 * InnerResult: 9 and 15 succeed with the stored price, 2, 3 and 6 fail with an empty price, and
 * other codes send nothing.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.unicom.dcLoader.Utils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PaymentUnicom extends PaymentPayImp {

	private Context mContext = null;

	private String[] payInfo;

	private PaymentInnerCb mCb = null;
	private String[] cpInfo;
	/**
	 * Turns the current time into fourteen digits, year through second, which are passed to pay as
	 * one argument.
	 */
	Format format = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Static so that every listener instance, including the one given at init, reads the values
	 * from the latest Pay.
	 */
	private static String chargeIndex;
	private static String pricesc;

	public static void setprice(String chargeIndex, String pricesc) {
		PaymentUnicom.chargeIndex = chargeIndex;
		PaymentUnicom.pricesc = pricesc;
	}

	public class PayResultListener implements Utils.UnipayPayResultListener {

		@Override
		public void PayResult(String pid, int resultcode, String result) {
			// Code 9 is checked in its own if, apart from the chain below, so it reports success
			// exactly once; 15 takes the first branch of that chain.
			if (resultcode == 9) {
				ArrayList<String> cbParam = new ArrayList<String>();
				cbParam.add(PaymentUnicom.chargeIndex);
				cbParam.add(pricesc);
				cbParam.add("");
				cbParam.add("");
				mCb.InnerResult(1, cbParam);

			}
			if (resultcode == 15) {
				ArrayList<String> cbParam = new ArrayList<String>();
				cbParam.add(PaymentUnicom.chargeIndex);
				cbParam.add(pricesc);
				cbParam.add("");
				cbParam.add("");
				mCb.InnerResult(1, cbParam);

			} else if (resultcode == 2) {
				ArrayList<String> cbParam = new ArrayList<String>();
				cbParam.add(PaymentUnicom.chargeIndex);
				cbParam.add("");
				cbParam.add("");
				cbParam.add("");
				mCb.InnerResult(2, cbParam);
			} else if (resultcode == 3) {
				ArrayList<String> cbParam = new ArrayList<String>();
				cbParam.add(PaymentUnicom.chargeIndex);
				cbParam.add("");
				cbParam.add("");
				cbParam.add("");
				mCb.InnerResult(2, cbParam);

			} else if (resultcode == 6) {
				ArrayList<String> cbParam = new ArrayList<String>();
				cbParam.add(PaymentUnicom.chargeIndex);
				cbParam.add("");
				cbParam.add("");
				cbParam.add("");
				mCb.InnerResult(2, cbParam);

			}
		}

	}

	@Override
	public boolean initPay(Context mContext, String cpInfo, String payInfo,
			PaymentInnerCb cb) {
		this.mContext = mContext;
		this.mCb = cb;
		// Both strings must split into at least three parts, or the indexing below throws.
		this.payInfo = payInfo.split(",");
		this.cpInfo = cpInfo.split(",");

		Utils.getInstances().init(this.mContext, this.cpInfo[0], this.cpInfo[1],
				this.cpInfo[2], this.payInfo[0], this.payInfo[1],
				this.payInfo[2], "UID", new PayResultListener());
		Log.e("PaymentUnicom", "初始化计费成功");
		// Returns false even after a successful init.
		return false;
	}

	@Override
	public void Pay(String appContent, final String price,
			final String chargeIndex, final String... reserves) {
		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// price must split into at least four parts: parts 2 and 3 go to pay first, then
				// parts 0 and 1. reserves element 1 becomes the stored price.
				String[] info = price.split(",");
				setprice(chargeIndex, reserves[1]);
				Utils.getInstances().setBaseInfo(mContext, false, true, "");
				Utils.getInstances().pay(mContext, info[2], info[3], info[0],
						info[1], format.format(new Date()),
						new PayResultListener());

			}

		});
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
