package com.cl.fee_sms.onesdk.SMSLT;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int cl_fee_replace_zxxxxxxxxxx=0x7f020000;
    }
}
