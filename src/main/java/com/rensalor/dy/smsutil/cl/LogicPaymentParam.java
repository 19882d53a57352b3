package com.rensalor.dy.smsutil.cl;

import android.app.Activity;

import com.rensalor.dy.smsbean.cl.PaymentParam;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the fee table, the asset sms_fee.bin (UTF-8 JSON):
 * {"gameAbout":{"def":"...","cmcc":"none",...},"fee":{"001":{"SMSSwitch":"1","feeCode":[4],
 * "smsCode":[4],"mPrice":[4],"feeName":"","feeDes":"","feeDialogPosition":"all",
 * "feeDialogDes":"all...","canTwiceConfirm":"1"},...}}
 * once, and selects the entry of one charge code. It never throws: a missing or broken table sets
 * noFeeFile (and is tried again next time), and an unknown code gets an entry with no carrier codes
 * and no free switch.
 */
public class LogicPaymentParam {
	/**
	 * Set on every call. It becomes false once the table is read and true on any exception,
	 * including a missing fee array.
	 */
	public static boolean noFeeFile;
	/**
	 * One shared entry. Every call replaces it, and canTwiceConfirm, getFeeDialogInfo and
	 * umEvtCommit all call in, so read it right after your own call.
	 */
	private static PaymentParam paymentParam = new PaymentParam("");
	private static JSONObject table;

	public static void logicPaymentParam(String code, Activity act) {
		paymentParam = new PaymentParam(code);
		try {
			// table is cached only after gameAbout has been read. A failed read leaves it null,
			// and the next call tries again.
			if (table == null) {
				JSONObject t = new JSONObject(read(act.getAssets().open("sms_fee.bin")));
				Map<String, String> about = new HashMap<String, String>();
				JSONObject jAbout = t.getJSONObject("gameAbout");
				for (Iterator<String> it = jAbout.keys(); it.hasNext();) {
					String key = it.next();
					about.put(key, jAbout.getString(key));
				}
				PaymentParam.gameAbout = about;
				table = t;
			}
			noFeeFile = false;
			// A missing "fee" object throws and sets noFeeFile. An unknown code gives null and
			// keeps the default entry.
			JSONObject fee = table.getJSONObject("fee").optJSONObject(code);
			if (fee != null) {
				// array throws when feeCode, smsCode or mPrice is missing. That sets noFeeFile
				// even though the table stays cached.
				paymentParam = new PaymentParam(fee.optString("SMSSwitch", null), array(fee, "feeCode"),
						array(fee, "smsCode"), array(fee, "mPrice"), fee.optString("feeName", code),
						fee.optString("feeDes"), fee.optString("feeDialogPosition", "all"),
						fee.optString("feeDialogDes"), fee.optString("canTwiceConfirm", "1"));
			}
		} catch (Exception e) {
			noFeeFile = true;
			Zlog.e("LogicPaymentParam", "计费文件sms_fee.bin不可用: " + e);
		}
	}

	public static PaymentParam getPaymentParam() {
		return paymentParam;
	}

	private static String[] array(JSONObject fee, String name) throws Exception {
		JSONArray a = fee.getJSONArray(name);
		String[] r = new String[a.length()];
		for (int i = 0; i < r.length; i++) {
			r[i] = a.getString(i);
		}
		return r;
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		// Stops when read returns 0 or -1.
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
