package com.rensalor.dy.sms;

import android.app.Activity;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.rensalor.dy.smsbean.cl.PaymentParam;
import com.rensalor.dy.smsimpl.PaymentResult;
import com.rensalor.dy.smsimpl.PaymentSMSImpl;
import com.rensalor.dy.smsutil.cl.Constant;
import com.rensalor.dy.smsutil.cl.LogicPaymentParam;
import com.rensalor.dy.smsutil.cl.PaymentAbs;
import com.rensalor.dy.smsutil.cl.SMSUtil;
import com.rensalor.dy.smsutil.cl.Zlog;

/**
 * Billing adapter over GameInterface; it receives both billing and exit callbacks, so it is passed
 * as the listener for each.
 */
public class CMCCPayment extends PaymentAbs implements PaymentSMSImpl, GameInterface.BillingCallback, GameInterface.GameExitCallback{

	private String tag = "CMCCPayment";
	
	PaymentParam payParam;
	
	@Override
	public void init(Activity activity) 
	{
		super.init(activity);
		// Must follow super.init, which supplies this.activity; otherwise the SDK would get no
		// activity.
		GameInterface.initializeApp(this.activity);
	}
	
	@Override
	public void startCharge1(String codeNumber) 
	{
		Zlog.i("zLog", "开始 startCharge");
		mCb.paymentPreCharge(codeNumber);
		
		// Stored before billing because the result callbacks report this codeNumber, not the
		// billingIndex they receive.
		this.codeNumber = codeNumber;
		LogicPaymentParam.logicPaymentParam(codeNumber,activity);
		payParam = LogicPaymentParam.getPaymentParam();
		
		if(LogicPaymentParam.noFeeFile)
		{
			Toast.makeText(this.activity, "没有计费文件,不会计费！", Toast.LENGTH_SHORT).show();
			if(isFeeing){isFeeing = false;}
		}else
		{
			// A switch value of "0" skips the SDK and reports success (1) right away; a null
			// switch bills normally.
			if(payParam.getSMSSwitch()!=null&&payParam.getSMSSwitch().equals("0"))
			{
				//支付成功
				mCb.paymentResult(PaymentResult.PAY_SUCCESS, codeNumber);
				if(isFeeing){isFeeing = false;}
				Zlog.i("zLog", "当前计费文件的开关为0");
			}else
			{
				try {
					// Only index 0 of the fee code array is used here; an empty array or null
					// entry lands in the catch and clears isFeeing.
					String feeCode = payParam.getFeeCode()[0].trim();
					Zlog.i("zLog", "计费...");
					// Billing point is the last three characters, e.g. "30000812345001" gives
					// "001"; codes shorter than three characters throw.
					String billingIndex = Constant.DEBUG?"001":feeCode.substring(feeCode.length() - 3);
					//计费点取计费代码的后三位
					GameInterface.doBilling(activity, true, true,billingIndex.trim(), null,this);
				} catch (Exception e) {
					Zlog.i("zLog", "计费出现异常！");
					if(isFeeing){isFeeing = false;}
					e.printStackTrace();
				}
			}
		}
	}
	
	//计费过程监听
	@Override
	public void onBillingFail(String billingIndex) {
		
		if(mCb!=null){
			SMSUtil.umEvtCommit(activity, "buyResult", gcb, codeNumber, 2);
			mCb.paymentResult(PaymentResult.PAY_FAIL, codeNumber);
		}
		if(isFeeing){isFeeing = false;}
	}
	@Override
	public void onBillingSuccess(String billingIndex) 
	{
		
		if(mCb!=null){
			SMSUtil.umEvtCommit(activity, "buyResult", gcb, codeNumber, 1);
			// Price entry 0 is divided by 100 with integer division, e.g. "250" reports 2.
			SMSUtil.analyHelper.pay(Integer.valueOf(payParam.getmPrice()[0])/100, codeNumber, 1, 0,5);
			mCb.paymentResult(PaymentResult.PAY_SUCCESS, codeNumber);
		}
		if(isFeeing){isFeeing = false;}
	}
	@Override
	public void onUserOperCancel(String billingIndex) {
		
		if(mCb!=null){
			SMSUtil.umEvtCommit(activity, "buyResult", gcb, codeNumber, 3);
			mCb.paymentResult(PaymentResult.PAY_CANCEL, codeNumber);
		}
		if(isFeeing){isFeeing = false;}
	}
	
	//游戏退出监听
	@Override
	public void onCancelExit() 
	{
		if(exitImpl!=null){exitImpl.cancleQuit();}
	}
	@Override
	public void onConfirmExit() 
	{
		if(exitImpl!=null){exitImpl.confirmQuit();}
	}
	
	/**
	 * The exit dialog's answer comes back through onConfirmExit or onCancelExit.
	 */
	@Override
	public void exitGame() {
		//由计费SDK显示游戏的退出界面
		GameInterface.exit(activity,this);
	}
	@Override
	public void moreGame() 
	{
		GameInterface.viewMoreGames(activity);
		Zlog.i(tag, "更多游戏");
	}
	@Override
	public boolean isMusicEnabled() {
		return GameInterface.isMusicEnabled();
	}
	
	

}
