/*
 * Adapts the GameInterface billing SDK to the PaymentPayImp contract. initPay must run first: it
 * stores the callback, the context (which must be an Activity) and the static billing index, then
 * starts the SDK with three comma-separated keys. Pay either reports an already activated index at
 * once or calls doBilling, whose outcome arrives in payCallback. Both paths report through
 * mCb.InnerResult with a four-element list: charge index, price or empty, and two empty strings.
 * Code 1 means success and 2 means anything else.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

/*
 * 移动计费处理类
 */
public class PaymentCMG extends PaymentPayImp {
	private static final String TAG = "PaymentCMGC";
	private Context mContext;
	private PaymentInnerCb mCb;
	private String mIndex;
	private String sprice;
	private String[] reserves;
	/**
	 * Static so that isActivitegame can read it without an instance; initPay sets it, and it stays
	 * null until then.
	 */
	private static String billingindex;

	public static boolean isActivitegame() {
		Log.e("billingindex ==>", billingindex);
		return GameInterface.getActivateFlag(billingindex);
	}

	public static boolean isMusic() {
		return GameInterface.isMusicEnabled();
	}

	@Override
	public void Final() {
	}

	/*
	 * 计费请求
	 */
	@Override
	public void Pay(String appContent, String result, final String chargeIndex,
			final String... Reserves) {
		// A null index is only logged, and no callback is made.
		if (chargeIndex != null) {
			reserves = Reserves;
			mIndex = chargeIndex;
			// Reserves must hold at least two entries, because element 1 is the price that success
			// results send back.
			sprice = Reserves[1];

			// result is expected as "flag,code": element 0 chooses the second doBilling boolean
			// and element 1 is the billing code. For example, "true,005" bills code 005 with true.
			final String[] gameInfo = result.split(",");
			try {
				Log.e("gameInfo[0] ===>", gameInfo[0] + "");
				Log.e("chargeIndex ===>", chargeIndex);
				// Index "1" that is already activated is reported as success at once, without
				// calling doBilling.
				if (isActivitegame() && chargeIndex.equals("1")) {
					ArrayList<String> cbParam = new ArrayList<String>();
					cbParam.add(mIndex);
					cbParam.add(Reserves[1]);
					cbParam.add("");
					cbParam.add("");
					mCb.InnerResult(1, cbParam);

				} else {
					if (gameInfo[0].equals("true")) {
						GameInterface.doBilling((Activity) mContext, true,
								true, gameInfo[1], null, payCallback);
					} else {
						GameInterface.doBilling((Activity) mContext, true,
								false, gameInfo[1], null, payCallback);
					}
				}

			} catch (Throwable e) {
				Log.e(TAG, "移动接口内部错误！");
				e.printStackTrace();
			}

		} else {

			Log.e(TAG, "上层参数Index传递错误！");
		}
	}

	/*
	 * 支付回调
	 */
	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

		@Override
		public void onResult(int resultCode, String billingId,
				Object arg2Object) {

			ArrayList<String> cbParam = new ArrayList<String>();

			// Only code 1 counts as success; code 2 and every other code are reported as 2 with an
			// empty price.
			switch (resultCode) {
			case 1:// 成功
				cbParam.add(mIndex);
				cbParam.add(reserves[1]);
				cbParam.add("");
				cbParam.add("");
				mCb.InnerResult(1, cbParam);
				// sprice must parse as a double, or parseDouble throws inside this callback.
				Log.e(TAG, "上传成功 "
						+ Double.parseDouble(sprice));
				break;

			case 2:// 失败
				cbParam.add(mIndex);
				cbParam.add("");
				cbParam.add("");
				cbParam.add("");
				mCb.InnerResult(2, cbParam);
				
				break;

			default: {
				cbParam.add(mIndex);
				cbParam.add("");
				cbParam.add("");
				cbParam.add("");
				mCb.InnerResult(2, cbParam);
				break;
			}
			}
		}
	};

	@Override
	public boolean initPay(Context context, String billingindex,
			String appKeyinfo, final PaymentInnerCb paymentInnerCb) {
		boolean errorFlag = false;
		// If the context, the callback or appKeyinfo is null, all setup is skipped and false is
		// returned.
		if (context != null && paymentInnerCb != null && appKeyinfo != null) {
			String[] appKeys = appKeyinfo.split(",");
			// appKeyinfo must split into exactly three parts, such as "a,b,c"; otherwise false is
			// returned before any state is stored.
			if (appKeys.length != 3) {
				Log.e(TAG, "appKey参数错误！");
				return errorFlag;
			}
			// From here on true is returned even if initializeApp throws, because that failure is
			// only logged.
			errorFlag = true;
			mCb = paymentInnerCb;
			mContext = context;
			PaymentCMG.billingindex = billingindex;
			try {
				String[] appKeys2 = appKeyinfo.split(",");
				GameInterface.initializeApp((Activity) context, appKeys2[0],
						appKeys2[1], appKeys2[2]);
			} catch (Throwable e) {
				Log.e(TAG, "移动接口初始化错误！");
				e.printStackTrace();
			}
		} else {
			Log.e(TAG, "上层参数appContent，result，appKey传递错误！");
		}

		return errorFlag;
	}

	@Override
	public void doStart() {

	}

	@Override
	public void doStop() {

	}

	@Override
	public void doDestroy() {
		// Clears the callback, so initPay must run again before the next Pay.
		mCb = null;
		System.gc();
	}
}
