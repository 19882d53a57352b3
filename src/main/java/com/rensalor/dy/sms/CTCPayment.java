package com.rensalor.dy.sms;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.rensalor.dy.smsbean.cl.PaymentParam;
import com.rensalor.dy.smsimpl.PaymentResult;
import com.rensalor.dy.smsimpl.PaymentSMSImpl;
import com.rensalor.dy.smsutil.cl.LogicPaymentParam;
import com.rensalor.dy.smsutil.cl.PaymentAbs;
import com.rensalor.dy.smsutil.cl.SMSUtil;
import com.rensalor.dy.smsutil.cl.Zlog;

/**
 * Billing adapter over EgamePay; this class is the pay listener and reads index 2 of the price and
 * SMS code arrays.
 */
public class CTCPayment extends PaymentAbs implements PaymentSMSImpl, EgamePayListener{
	
	private String tag = "CTCPayment";
	PaymentParam payParam;
	
	@Override
	public void init(Activity activity) {
		super.init(activity);
	}
	
	@Override
	public void startCharge1(String codeNumber) 
	{
		//保存当前的计费ID
		this.codeNumber = codeNumber;
		LogicPaymentParam.logicPaymentParam(codeNumber,activity);
		payParam = LogicPaymentParam.getPaymentParam();
		
		
		if(LogicPaymentParam.noFeeFile)
		{
			Toast.makeText(this.activity, "没有计费文件,不会计费！", Toast.LENGTH_SHORT).show();
			if(isFeeing){isFeeing = false;}
		}else
		{
			if(payParam.getSMSSwitch()!=null&&payParam.getSMSSwitch().equals("0"))
			{
				//支付成功
				mCb.paymentResult(PaymentResult.PAY_SUCCESS, codeNumber);
				if(isFeeing){isFeeing = false;}
				Zlog.i("zLog","当前计费文件的开关为0");
			}else
			{
				try {
					Zlog.i("zLog","计费...");
					
					// Index 2 of the SMS code array is passed as the EgamePay alias; a short array
					// throws into the catch below.
					EgamePay.pay(activity, payParam.getSmsCode()[2], this);
				} catch (Exception e) {
					// Unlike the other failure paths, isFeeing is left set here.
					Zlog.i("zLog","计费出现异常！");
					e.printStackTrace();
				}
			}
		}
	}
	
	
	@Override
	public void payCancel(String alias) {
		if(mCb!=null){
			SMSUtil.umEvtCommit(activity, "buyResult", gcb, codeNumber, 3);
			// Here isFeeing is cleared only when mCb is set, unlike payFailed and paySuccess.
			if(isFeeing){isFeeing = false;}
			mCb.paymentResult(PaymentResult.PAY_CANCEL, codeNumber);
		}
		Toast.makeText(activity, "道具(" + alias + ")支付操作被取消。", Toast.LENGTH_LONG).show();
	}

	@Override
	public void payFailed(String alias, int errorCode) {
		if(mCb!=null){
			SMSUtil.umEvtCommit(activity, "buyResult", gcb, codeNumber, 2);
			mCb.paymentResult(PaymentResult.PAY_FAIL, codeNumber);
		}
		if(isFeeing){isFeeing = false;}
		Toast.makeText(activity, "道具(" + alias + ")支付失败：" + errorCode,
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void paySuccess(String alias) 
	{
		if(mCb!=null){
			SMSUtil.umEvtCommit(activity, "buyResult", gcb, codeNumber, 1);
			// Price entry 2 is divided by 100 with integer division, e.g. "400" reports 4.
			SMSUtil.analyHelper.pay(Integer.valueOf(payParam.getmPrice()[2])/100, codeNumber, 1, 0,7);
			mCb.paymentResult(PaymentResult.PAY_SUCCESS, codeNumber);
		}
		if(isFeeing){isFeeing = false;}
		
		Toast.makeText(activity, "道具(" + alias + ")支付成功。", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void moreGame(){
		try {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.DEFAULT");
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse("http://wapgame.189.cn/"));
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
