/*
 * Adapts EgamePay to the PaymentPayImp contract in the same way as PaymentCT, and it logs under
 * the same tag. initPay keeps the Activity context, the ids and the callback, and it returns true
 * in every case. Pay posts to the UI thread and starts EgamePay.pay. Its listener shows a toast
 * for each outcome. It then calls mCb.InnerResult with the charge index, the price on success (or
 * an empty string) and two empty strings: code 1 for success, code 2 for failure or cancel.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.smspay.EgamePay;
import cn.egame.terminal.smspay.EgamePayListener;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

/**
 * 电信计费接口类，采用爱游戏支付SDK
 * 
 */
public class PaymentCTOut extends PaymentPayImp {
	private Context mContext = null;

	private String mChannelId = null;
	private String mCpId = null;
	private PaymentInnerCb mCb = null;

	private String TAG = "PaymentCT";

	// 参数
	private String payAlias = "";

	// 临时保存index
	String chargePoint = "";
	String smsprice = "";
	public static String smsdec = "";
	/**
	 * Every outcome callback replaces this list before reporting, so it only holds the latest
	 * result.
	 */
	private ArrayList<String> cbParam;

	@SuppressWarnings("unused")
	@Override
	public boolean initPay(Context mContext, String cpInfo, String channelId,
			PaymentInnerCb cb) {
		boolean errorFlag = true;
		this.mContext = mContext;

		this.mChannelId = channelId;
		this.mCpId = cpInfo;
		this.mCb = cb;

		return errorFlag;
	}

	@Override
	public void Pay(String appContent, final String price,
			final String chargeIndex, final String... reserves) {
		// When chargeIndex is null, Pay only logs, and the callback never fires for that request.
		if (chargeIndex != null) {
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// Written inside the posted Runnable so that the listener methods read the
					// index of the latest request.
					PaymentCTOut.this.chargePoint = chargeIndex;
					String gameInfo = price;
					// The price string is handed to EgamePay as is. Element 1 of reserves, the
					// price, is read later on success, so reserves needs two or more entries.
					EgamePay.pay((Activity) mContext, gameInfo,
							new EgamePayListener() {
								// paySuccess，购买道具(propName)成功
								// payCancel：购买操作被取消
								// payFailed：购买失败
								public void paySuccess(String propName) {
									Toast.makeText(
											mContext,
											"道具(" + propName + ")支付成功。",
											Toast.LENGTH_LONG).show();
									
									cbParam = new ArrayList<String>();
									cbParam.add(PaymentCTOut.this.chargePoint);
									cbParam.add(reserves[1]);
									cbParam.add("");
									cbParam.add("");
									mCb.InnerResult(1, cbParam);
								}

								@Override
								public void payFailed(String propName,
										int failCode) {
									Toast.makeText(
											mContext,
											"道具(" + propName + ")支付失败："
													+ failCode,
											Toast.LENGTH_LONG).show();
									// Failure and cancel produce the same code 2 result with an
									// empty price.
									cbParam = new ArrayList<String>();
									cbParam.add(PaymentCTOut.this.chargePoint);
									cbParam.add("");
									cbParam.add("");
									cbParam.add("");
									mCb.InnerResult(2, cbParam);
								}

								@Override
								public void payCancel(String propName) {
									Toast.makeText(
											mContext,
											"道具(" + propName + ")支付操作被取消。",
											Toast.LENGTH_LONG).show();
									cbParam = new ArrayList<String>();
									cbParam.add(PaymentCTOut.this.chargePoint);
									cbParam.add("");
									cbParam.add("");
									cbParam.add("");
									mCb.InnerResult(2, cbParam);

								}
							});
				}
			});

		} else {
			Log.e(TAG, "chargeIndex is null");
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
