package com.telrelix.PaymentSdkV2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Adapter.PaymentCMG;
import com.telrelix.PaymentSdkV2.Adapter.PaymentCT;
import com.telrelix.PaymentSdkV2.Adapter.PaymentCTOut;
import com.telrelix.PaymentSdkV2.Adapter.PaymentDX;
import com.telrelix.PaymentSdkV2.Adapter.PaymentPayImp;
import com.telrelix.PaymentSdkV2.Adapter.PaymentUnicom;
import com.telrelix.PaymentSdkV2.Logic.PaymentConst;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.Logo.CMViewLogo;
import com.telrelix.PaymentSdkV2.Logo.ImgViewLogo;
import com.telrelix.PaymentSdkV2.Logo.Logos;
import com.telrelix.PaymentSdkV2.MoreGame.DXURLCenter;
import com.telrelix.PaymentSdkV2.MoreGame.MoreGameCenter;
import com.telrelix.PaymentSdkV2.Payments.Sms.SmsActivity;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The V2 payment hub. onCreate reads assets/joy_payment.chg (or the _cm/_ct/_cu one for the SIM's
 * carrier, when the app has it) through the class loader, makes the adapter of its "type"
 * (PaymentConst.PAYMENT_TYPE_*) and shows the joy_logo.chg splash; startCharge pays charge point N
 * with that adapter (pay.N, desc.N, price.N) and hands the adapter's InnerResult back to the
 * caller's PaymentCb. Exit, more games (joy_moregame.chg), music and the lifecycle go through here.
 */
public class PaymentJoy implements PaymentInnerCb {
	private static final String TAG = "PaymentJoy";
	private static PaymentJoy instance;
	private static Activity mActivity;
	/**
	 * Null until onCreate or getcid runs. startCharge reads it without a null check.
	 */
	private static Properties cfg;
	private static int type;
	private static PaymentPayImp pay;
	/**
	 * The default "1" selects the local exit dialog when joy_logo.chg is absent or has no
	 * bl_reserve1.
	 */
	private static String bl_reserve1 = "1";
	private static MoreGameCenter moreGame;
	private PaymentCb mCb;

	public static void onCreate(Activity activity) {
		mActivity = activity;
		cfg = readCfg(cfgName(activity));
		if (cfg == null) {
			// The generic config is the fallback. If that asset is also missing, cfg stays null
			// and the next line throws.
			cfg = readCfg(PaymentConst.PAYMENT_CFG_FILE);
		}
		// "type" is required. A missing key throws NullPointerException, and a non-number throws
		// NumberFormatException.
		type = Integer.parseInt(cfg.getProperty("type").trim());
		pay = newPay(type);
		if (pay != null) {
			// PaymentUnicom answers false even when it is set up, so the answer is only logged.
			Log.i(TAG, "initPay " + type + ": "
					+ pay.initPay(activity, cfg.getProperty("init.a"), cfg.getProperty("init.b"), getInstance(null)));
		}
		Properties logoCfg = readCfg(PaymentConst.LOGO_CFG_FILE);
		if (logoCfg != null) {
			bl_reserve1 = logoCfg.getProperty("bl_reserve1", bl_reserve1);
			ImgViewLogo logo = new ImgViewLogo();
			logo.logo_num = Integer.parseInt(logoCfg.getProperty("logo_num", "0").trim());
			logo.logos = new ArrayList<Logos>();
			// logo_num counts the shown logos. The loop reads logo.0 through logo.N, which is N +
			// 1 entries, because ImgViewLogo starts at index 1.
			for (int i = 0; i <= logo.logo_num; i++) {
				// A missing colour defaults to black and a missing time to 0. A colour needs three
				// comma-separated parts, such as "255,255,255"; fewer parts throw
				// ArrayIndexOutOfBoundsException.
				String[] rgb = logoCfg.getProperty("logo." + i + ".color", "0,0,0").split(",");
				logo.logos.add(new Logos(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()),
						Integer.parseInt(rgb[2].trim()), logoCfg.getProperty("logo." + i + ".src"),
						Long.parseLong(logoCfg.getProperty("logo." + i + ".time", "0").trim())));
			}
			logo.showLogo(activity);
		}
		Properties moreCfg = readCfg(PaymentConst.MOREGAME_CFG_FILE);
		if (moreCfg != null) {
			moreGame = new DXURLCenter();
			moreGame.ct_reserve1 = moreCfg.getProperty("ct_reserve1");
		}
	}

	/**
	 * Lazy singleton. A null cb keeps the previous callback, so the getInstance(null) call in
	 * onCreate does not clear it.
	 */
	public static PaymentJoy getInstance(PaymentCb cb) {
		if (instance == null) {
			instance = new PaymentJoy();
		}
		if (cb != null) {
			instance.mCb = cb;
		}
		return instance;
	}

	/** The channel id of the payment config. */
	public static String getcid() {
		// The fallback here is only the generic file, not the carrier file that cfgName would
		// pick.
		if (cfg == null) {
			cfg = readCfg(PaymentConst.PAYMENT_CFG_FILE);
		}
		return cfg.getProperty("cid");
	}

	public void startCharge(PaymentParam param) {
		// index is the decimal charge point. For example, 3 reads pay.3, desc.3 and price.3.
		String index = String.valueOf(param.getChargeIndex());
		String desc = cfg.getProperty("desc." + index, "");
		String price = cfg.getProperty("price." + index, "");
		if (type == PaymentConst.PAYMENT_TYPE_SMS) {
			// The own SMS screen: Fee in tenths of a yuan, param2 the description.
			Intent intent = new Intent(mActivity, SmsActivity.class);
			// Price in yuan times 10, rounded. "1.99" gives 19.9, which rounds to 20. An empty or
			// missing price throws NumberFormatException.
			intent.putExtra("Fee", String.valueOf(Math.round(Double.parseDouble(price) * 10)));
			intent.putExtra("channelId", cfg.getProperty("cid"));
			intent.putExtra("gameId", cfg.getProperty("init.a"));
			intent.putExtra("cpId", cfg.getProperty("init.b"));
			intent.putExtra("param1", price);
			intent.putExtra("param2", desc);
			mActivity.startActivityForResult(intent, SmsActivity.REQUEST_CODE_LTSMS);
		} else if (pay != null && cfg.getProperty("pay." + index) != null) {
			// The adapter's answer arrives later through InnerResult.
			pay.Pay(cfg.getProperty("appContent"), cfg.getProperty("pay." + index), index, desc, price);
		} else {
			// A type with no adapter, or a charge point with no pay.N, is answered with failure at
			// once as [index, "", "", ""].
			Log.e(TAG, "no payment for charge point " + index);
			ArrayList<String> cbParam = new ArrayList<String>();
			cbParam.add(index);
			cbParam.add("");
			cbParam.add("");
			cbParam.add("");
			InnerResult(2, cbParam);
		}
	}

	@Override
	public void InnerResult(int result, ArrayList<String> cbParam) {
		// Without a registered PaymentCb, the result is dropped.
		if (mCb != null) {
			mCb.PaymentResult(result, cbParam.toArray(new String[0]));
		}
	}

	/** Asks before leaving the game; onConfirm runs only when the player confirms. */
	public void preExitGame(Activity activity, Runnable onConfirm) {
		CMViewLogo exit = new CMViewLogo();
		// bl_reserve1 must be copied before showLogo, because showLogo reads it to choose the exit
		// path.
		exit.bl_reserve1 = bl_reserve1;
		exit.onConfirm = onConfirm;
		exit.showLogo(activity);
	}

	public void preEntryMenu(Activity activity) {
		if (moreGame != null) {
			moreGame.enterGameCenter(activity);
		}
	}

	public boolean isHasMoreGame() {
		return moreGame != null;
	}

	public static boolean isMusicon() {
		// Types other than CMG always report music on; for CMG, PaymentCMG decides.
		return type != PaymentConst.PAYMENT_TYPE_CMG || PaymentCMG.isMusic();
	}

	public static void onStart() {
		if (pay != null) {
			pay.doStart();
		}
	}

	public static void onStop() {
		if (pay != null) {
			pay.doStop();
		}
	}

	public static void onDestroy() {
		if (pay != null) {
			pay.doDestroy();
		}
	}

	public static void pause(Activity activity) {
	}

	private static PaymentPayImp newPay(int type) {
		switch (type) {
		case PaymentConst.PAYMENT_TYPE_CMG:
			return new PaymentCMG();
		case PaymentConst.PAYMENT_TYPE_CT:
			return new PaymentCT();
		case PaymentConst.PAYMENT_CTOUT:
			return new PaymentCTOut();
		case PaymentConst.PAYMENT_TYPE_UNICOM:
			return new PaymentUnicom();
		case PaymentConst.PAYMENT_TYPE_DX:
			return new PaymentDX();
		default:
			// PAYMENT_TYPE_SMS also lands here, because startCharge handles it without an adapter.
			return null;
		}
	}

	/** The carrier's own config name for the SIM's operator (MCC+MNC). */
	private static String cfgName(Context context) {
		// getSimOperator returns "" when there is no SIM, and that falls through to the generic
		// file.
		String op = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		if ("46000".equals(op) || "46002".equals(op) || "46007".equals(op)) {
			return PaymentConst.PAYMENT_CFG_FILE_CM;
		} else if ("46001".equals(op)) {
			return PaymentConst.PAYMENT_CFG_FILE_CU;
		} else if ("46003".equals(op) || "46005".equals(op)) {
			return PaymentConst.PAYMENT_CFG_FILE_CT;
		}
		return PaymentConst.PAYMENT_CFG_FILE;
	}

	/** A .chg config (properties, UTF-8) from the app's assets, or null when the app has none. */
	private static Properties readCfg(String name) {
		// Assets are read from the APK as classpath resources under "assets/", not through
		// AssetManager.
		InputStream in = PaymentJoy.class.getClassLoader().getResourceAsStream("assets/" + name);
		if (in == null) {
			return null;
		}
		Properties p = new Properties();
		try {
			p.load(new InputStreamReader(in, "UTF-8"));
			// If load throws, a partly filled or empty Properties is returned rather than null, so
			// callers treat the file as found.
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return p;
	}
}
