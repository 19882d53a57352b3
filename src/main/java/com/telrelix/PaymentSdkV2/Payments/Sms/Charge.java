/*
 * Holds one screen of the SMS charge flow: its ChargeType, the inflated View shown for it and an
 * inited flag. LtSmsCharge keeps these in a list and finds them by type when it pushes a screen.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.view.View;

public class Charge
{

    /**
     * getCharge in LtSmsCharge matches these values with ==.
     */
    public static enum ChargeType
    {
        EXTERNAL, CHINA, CHINA_SMS_CHARGE, CONFIRM, EXTERNAL_CHARGE_SELECT, SMS, PAYPAL
    }

    private ChargeType type; //计费类型
    private boolean inited; //是否初始化
    private View view; //view

    public Charge(ChargeType type, View view, boolean inited) {
        super();
        this.type = type;
        this.view = view;
        this.inited = inited;
    }

    public ChargeType chargeType(){
        return this.type;
    }

    public View chargeView(){
        return this.view;
    }

    public boolean isInited(){
        return this.inited;
    }

    public void setChargeType(ChargeType type){
        this.type = type;
    }

    public void setInited(boolean inited){
        this.inited = inited;
    }

    public void setView(View view){
        this.view = view;
    }

}
