package com.telrelix.PaymentSdkV2;

import android.app.Activity;

import com.telrelix.PaymentSdkV2.Adapter.PaymentPayImp;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

/**
 * The V2 payment hub (first cut: the API its callers use; behaviour follows).
 */
public class PaymentJoy implements PaymentInnerCb {
	private static PaymentJoy instance;
	private static Activity mActivity;
	private static PaymentPayImp pay;
	private static String cid = "";
	private PaymentCb mCb;

	public static void onCreate(Activity activity) {
		mActivity = activity;
	}

	public static PaymentJoy getInstance(PaymentCb cb) {
		if (instance == null) {
			instance = new PaymentJoy();
		}
		instance.mCb = cb;
		return instance;
	}

	public static String getcid() {
		return cid;
	}

	public void startCharge(PaymentParam param) {
		ArrayList<String> cbParam = new ArrayList<String>();
		cbParam.add(String.valueOf(param.getChargeIndex()));
		cbParam.add("");
		cbParam.add("");
		cbParam.add("");
		InnerResult(2, cbParam);
	}

	@Override
	public void InnerResult(int result, ArrayList<String> cbParam) {
		if (mCb != null) {
			mCb.PaymentResult(result, cbParam.toArray(new String[0]));
		}
	}

	public void preExitGame(Activity activity, Runnable onConfirm) {
	}

	public void preEntryMenu(Activity activity) {
	}

	public boolean isHasMoreGame() {
		return false;
	}

	public static boolean isMusicon() {
		return true;
	}

	public static void onStart() {
	}

	public static void onStop() {
	}

	public static void onDestroy() {
	}

	public static void pause(Activity activity) {
	}
}
