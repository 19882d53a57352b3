package com.rensalor.dy.sms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.rensalor.dy.smsbean.cl.PaymentParam;
import com.rensalor.dy.smsimpl.PaymentResult;
import com.rensalor.dy.smsimpl.PaymentSMSImpl;
import com.rensalor.dy.smsutil.cl.LogicPaymentParam;
import com.rensalor.dy.smsutil.cl.PaymentAbs;
import com.rensalor.dy.smsutil.cl.SMSUtil;
import com.rensalor.dy.smsutil.cl.Zlog;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * Billing adapter over the MM Purchase SDK; reads index 3 of the fee, price and SMS code arrays.
 */
public class MMPayment extends PaymentAbs implements PaymentSMSImpl,OnPurchaseListener{

	private ProgressDialog mProgressDialog;
	
	private String tag = "MMPayment";
	
	private Purchase purchase;
	
	//应用ID，初始化时从计费文件中读取
	private String appid = "0000000000";
	
	//APPKEY，初始化时从计费文件中读取
	private String appkey = "0000000000";
	
	private PaymentParam payParam;
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// 0x11 carries a code to charge; any other message carries a result in arg1 and the
			// code in obj.
			if(msg.what == 0x11)
			{
				startCharge1((String) msg.obj);
			}else
			{
				if(mCb!=null){mCb.paymentResult(msg.arg1, msg.obj.toString());}
			}
		}
	};
	
	@Override
	public void init(Activity activity) 
	{
		super.init(activity);
		
		//获取Purchase实例
		purchase = Purchase.getInstance();
		
		// Any code is enough here, just to load the fee file before an order exists.
		LogicPaymentParam.logicPaymentParam("001",activity);
		payParam = LogicPaymentParam.getPaymentParam();
		
		if(LogicPaymentParam.noFeeFile)
		{
			Toast.makeText(this.activity, "没有计费文件,不会计费！", Toast.LENGTH_SHORT).show();
			if(isFeeing){isFeeing = false;}
		}else
		{
			// Index 3 of the SMS code array holds "appid|appkey"; with no "|" the [1] read throws
			// outside the try.
			appid  = payParam.getSmsCode()[3].split("\\|")[0];
			appkey = payParam.getSmsCode()[3].split("\\|")[1];
			
			Zlog.e("MM", "appid:" + appid);
			
			try {
				//通过setAppInfo对AppID和 AppKey进行初始化。
				purchase.setAppInfo(appid, appkey);
				//初始化计费
				purchase.init(activity, this);
				System.out.println("MMsdk版本："+purchase.getSDKVersion(activity));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Shown only when a fee file exists; closed by onInitFinish whatever the init result.
			showProgressDialog();
		}
		
		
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
			Zlog.e("MM", "payparam:"+payParam);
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
					//提交购买请求
					purchase.order(activity, payParam.getFeeCode()[3], MMPayment.this);
				} catch (Exception e) {
					Zlog.i("zLog","计费出现异常！");
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void onAfterApply(){}
	@Override
	public void onAfterDownload(){}
	@Override
	public void onBeforeApply(){}
	@Override
	public void onBeforeDownload(){}
	@Override
	public void onBillingFinish(int code, HashMap result) 
	{
		//code表示错误码，用户根据错误码进行进一步的处理
		Message msg = new Message();
		// 102 maps to success (1); 104 to 4 with no event logged; every other code to failure (2)
		// with the reason logged.
		if (code == 102) {
			msg.arg1 = PaymentResult.PAY_SUCCESS;
			SMSUtil.umEvtCommit(activity, "buyResult", gcb, codeNumber, 1);
			// Price entry 3 is divided by 100 with integer division, e.g. "600" reports 6.
			SMSUtil.analyHelper.pay(Integer.valueOf(payParam.getmPrice()[3])/100, codeNumber, 1, 0,5);
		} else if(code == 104){
			msg.arg1 = PaymentResult.PAY_ALREADY;
		}else {
			msg.arg1 = PaymentResult.PAY_FAIL;
			SMSUtil.umEvtCommit(activity, "buyResult", gcb, codeNumber, 2);
			String reason = "订购结果(失败)：" + Purchase.getReason(code);
			Zlog.i("MM", "结果信息："+reason);
		}
		if(isFeeing){isFeeing = false;}
		msg.obj = codeNumber;
		// The result is passed through the handler so paymentResult runs on the handler's thread.
		handler.sendMessage(msg);
	}
	@Override
	public void onInitFinish(int code) 
	{
		String result = "初始化结果：" + Purchase.getReason(code);
		System.out.println(result);
		dismissProgressDialog();
	}
	@Override
	public void onQueryFinish(int code, HashMap result) {}
	@Override
	public void onUnsubscribeFinish(int code) {}

	/**
	 * 展示loading　ProgressDialog
	 */
	private void showProgressDialog() {
		if(mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(activity);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if(!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}
	
	public void dismissProgressDialog() {
		if(mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	@Override
	public boolean ishaveMoreGame()
	{
		return false;
	}
}
