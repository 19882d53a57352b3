package com.telrelix.PaymentSdkV2.Payments.MMsms;

import android.os.Handler;

/**
 * The MM-SMS billing screen's handler, handed to IAPListenersms with the listener's context.
 */
public class IAPHandlersms extends Handler {
}
