/*
 * Thread that, once started, sends a pay status, an IMEI and a pay type to the server through
 * PayStatusNet. Callers fire it with start() and do not wait, so no result comes back to them.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import com.telrelix.PaymentSdkV2.Payments.PayStatusNet;

public class PostPayStatusThread extends Thread{
    private int mPayStatus;
    private int mPayType;
    private String mIMEI;

    public PostPayStatusThread(int payStatus, int paytype, String imei)
    {
        this.mPayStatus = payStatus;
        this.mPayType = paytype;
        this.mIMEI = imei;
    }

    @Override
    public void run(){
        new PayStatusNet().postPayStatusToServer(this.mPayStatus, this.mIMEI, this.mPayType);
    }
}
