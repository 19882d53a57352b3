package com.rensalor.dy.smsbean.cl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One charge point of the fee table (assets/sms_fee.bin). The arrays are indexed by carrier: 0
 * CMCC, 1 CUC, 2 CTC, 3 MM. Prices are in fen.
 */
public class PaymentParam {
	/** The about texts by lower-case SDK name, with "def" as the fallback. */
	public static Map<String, String> gameAbout = new HashMap<String, String>();

	/**
	 * Null when the entry has no SMSSwitch key. "0" makes the adapters report success without
	 * sending any charge.
	 */
	private String SMSSwitch;
	/**
	 * The full constructor replaces each array whole, with the length of its JSON array. Index 3
	 * exists only when the table lists all four carriers.
	 */
	private String[] feeCode = new String[0];
	private String[] smsCode = new String[0];
	private String[] mPrice = new String[0];
	private String feeName;
	private String feeDes = "";
	private String feeDialogPosition = "all";
	private String feeDialogDes = "";
	private String canTwiceConfirm = "1";

	/**
	 * Entry for a code that is missing from the table: empty arrays, a null switch and the
	 * defaults above.
	 */
	public PaymentParam(String code) {
		feeName = code;
	}

	public PaymentParam(String SMSSwitch, String[] feeCode, String[] smsCode, String[] mPrice, String feeName,
			String feeDes, String feeDialogPosition, String feeDialogDes, String canTwiceConfirm) {
		this.SMSSwitch = SMSSwitch;
		this.feeCode = feeCode;
		this.smsCode = smsCode;
		this.mPrice = mPrice;
		this.feeName = feeName;
		this.feeDes = feeDes;
		this.feeDialogPosition = feeDialogPosition;
		this.feeDialogDes = feeDialogDes;
		this.canTwiceConfirm = canTwiceConfirm;
	}

	public String getSMSSwitch() {
		return SMSSwitch;
	}

	public String[] getFeeCode() {
		return feeCode;
	}

	public String[] getSmsCode() {
		return smsCode;
	}

	public String[] getmPrice() {
		return mPrice;
	}

	public String getFeeName() {
		return feeName;
	}

	public String getFeeDes() {
		return feeDes;
	}

	public String getFeeDialogPosition() {
		return feeDialogPosition;
	}

	public String getFeeDialogDes() {
		return feeDialogDes;
	}

	public String getCanTwiceConfirm() {
		return canTwiceConfirm;
	}

	/**
	 * feeDes and feeDialogDes are left out.
	 */
	@Override
	public String toString() {
		return feeName + " switch=" + SMSSwitch + " feeCode=" + Arrays.toString(feeCode) + " smsCode="
				+ Arrays.toString(smsCode) + " price=" + Arrays.toString(mPrice)
				+ " confirm=" + canTwiceConfirm + " at " + feeDialogPosition;
	}
}
