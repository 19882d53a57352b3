package com.cl.fee_sms.onesdk.self_demo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int cl_fee_replace_zxxxxxxxxxx=0x7f020001;
        public static final int g_logo_sp=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int sure=0x7f020004;
        public static final int sureback=0x7f020005;
    }
    public static final class id {
        public static final int textView1=0x7f040000;
    }
    public static final class layout {
        public static final int test_view=0x7f030000;
    }
}
