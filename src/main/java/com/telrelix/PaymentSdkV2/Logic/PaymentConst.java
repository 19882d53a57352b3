/*
 * Holds the shared constants of the payment SDK: result modes, integer codes for each payment
 * type, config file names, and a data-directory path. It also holds a list of icon resource paths
 * that init builds lazily. The first init call fills the list, and later calls return at once
 * because of the null check. The list's order lines up with the payment type codes, so an icon can
 * be looked up by code.
 */
package com.telrelix.PaymentSdkV2.Logic;

import android.os.Environment;

import java.util.ArrayList;

public class PaymentConst {
    public static final int PAY_RESULT_UNIT = 0;//单次计费
    public static final int PAY_RESULT_AMOUNT = 1;//累加计费

    /**
     * Environment.getDataDirectory() gives the device data root, and "/data/" is appended to it.
     * On a typical device this yields "/data/data/", and the trailing slash lets a bare file name
     * be joined directly.
     */
    public final static String PAYMENT_DIR_DATA = Environment.getDataDirectory().getAbsolutePath() + "/data/";
    /**
     * These are bare file names with no directory part.
     */
    public static final String PAYMENT_CFG_FILE = "joy_payment.chg";
    public static final String PAYMENT_CFG_FILE_CM = "joy_payment_cm.chg";
    public static final String PAYMENT_CFG_FILE_CT = "joy_payment_ct.chg";
    public static final String PAYMENT_CFG_FILE_CU = "joy_payment_cu.chg";
    public static final String PAYMENT_CFG_FILE_SK = "joy_payment_sk.chg";
    public static final String LOGO_CFG_FILE = "joy_logo.chg";
    public static final String MOREGAME_CFG_FILE = "joy_moregame.chg";

    /**
     * The type codes run from 1 to 22 without gaps, then jump to 25 through 31, so 23 and 24 are
     * not used.
     */
    public static final int PAYMENT_TYPE_FORTUMO = 1;//Payment type
    public static final int PAYMENT_TYPE_PAYPAL = 2;
    public static final int PAYMENT_TYPE_CHECKOUT = 3;
    public static final int PAYMENT_TYPE_SMS = 4;
    public static final int PAYMENT_TYPE_YOUMI = 5;
    public static final int PAYMENT_TYPE_TAPJOY = 6;
    public static final int PAYMENT_TYPE_LETANG = 7;
    public static final int PAYMENT_TYPE_MM = 8;
    public static final int PAYMENT_TYPE_CMG = 9;
    public static final int PAYMENT_TYPE_CT = 10;
    public static final int PAYMENT_TYPE_QQ = 11;
    public static final int PAYMENT_TYPE_QC = 12;
    public static final int PAYMENT_TYPE_JY = 13;
    public static final int PAYMENT_TYPE_UC = 14;
    public static final int PAYMENT_TYPE_KP = 15;
    public static final int PAYMENT_TYPE_91 = 16;
    public static final int PAYMENT_TYPE_MI = 17;
    public static final int PAYMENT_TYPE_LW = 18;
    public static final int PAYMENT_TYPE_OPPO = 19;
    public static final int PAYMENT_TYPE_UNICOM = 20;
    public static final int PAYMENT_TYPE_DX = 21;
    public static final int PAYMENT_TYPE_NEWCM = 22;

    public static final int PAYMENT_CMG_CU = 25;
    public static final int PAYMENT_MMSMS = 26;
    public static final int PAYTEST = 27;
    public static final int PAYMENT_YINHE = 28;
    public static final int PAYMENT_MOPO = 29;
    public static final int PAYMENT_SK = 30;

    public static final int PAYMENT_CTOUT = 31;
    /**
     * This list is null until init runs, so code that reads it before then gets null.
     */
    public static ArrayList<String> Paymenticon=null;
    /**
     * This holds the same string as PAYMENT_DIR_DATA.
     */
    public static final String PAYMENT_SMS_DIR = PAYMENT_DIR_DATA;

    static void init(){

        if(Paymenticon!=null)return;
        Paymenticon=new ArrayList<String>();
        // Index 0 holds the default icon, and index i holds the icon for payment type code i, for
        // codes 1 to 9 only. For example, PAYMENT_TYPE_MM is 8, so payment_mm.png sits at index 8.
        Paymenticon.add("paymentSdkV2_res/payment_default2.png");
        Paymenticon.add("paymentSdkV2_res/payment_fortumo.png");
        Paymenticon.add("paymentSdkV2_res/payment_paypal.png");
        Paymenticon.add("paymentSdkV2_res/payment_checkout.png");
        Paymenticon.add("paymentSdkV2_res/payment_sms.png");
        Paymenticon.add("paymentSdkV2_res/payment_youmi.png");
        Paymenticon.add("paymentSdkV2_res/payment_tapjoy.png");
        Paymenticon.add("paymentSdkV2_res/payment_letang.png");
        Paymenticon.add("paymentSdkV2_res/payment_mm.png");
        Paymenticon.add("paymentSdkV2_res/payment_cmg.png");
    }
}
