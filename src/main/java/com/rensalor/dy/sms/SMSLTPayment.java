package com.rensalor.dy.sms;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.telrelix.PaymentSdkV2.PaymentCb;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.rensalor.dy.smsbean.cl.PaymentParam;
import com.rensalor.dy.smsimpl.PaymentResult;
import com.rensalor.dy.smsimpl.PaymentSMSImpl;
import com.rensalor.dy.smsutil.cl.LogicPaymentParam;
import com.rensalor.dy.smsutil.cl.PaymentAbs;
import com.rensalor.dy.smsutil.cl.SMSUtil;
import com.rensalor.dy.smsutil.cl.Zlog;

/**
 * Billing adapter over PaymentJoy; requests and results both go through the handler.
 */
public class SMSLTPayment extends PaymentAbs implements PaymentSMSImpl, PaymentCb {

	private String tag = "SMSLTPayment";
	PaymentParam payParam;
	
	//计费请求和计费结果都经由这个handler处理
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0x11)
			{
				// Charging runs on the handler's thread, with the code number in obj.
				startCharge1((String) msg.obj);
			}else
			{
				if(mCb!=null){mCb.paymentResult(msg.arg1, msg.obj.toString());}
			}
		}
	};

	@Override
	public void init(Activity activity) {
		super.init(activity);
		PaymentJoy.onCreate(this.activity);
	}

	@Override
	public void startCharge(String codeNumber) 
	{
		// Reports the pre-charge first, then queues the real charge as message 0x11.
		mCb.paymentPreCharge(codeNumber);
		Message msg  = Message.obtain();
		msg.obj = codeNumber;
		msg.what = 0x11;
		handler.sendMessage(msg);
	}
	
	@Override
	public void startCharge1(String codeNumber) {
		
		this.codeNumber = codeNumber;
		LogicPaymentParam.logicPaymentParam(codeNumber,activity);
		payParam = LogicPaymentParam.getPaymentParam();
		
		// No noFeeFile check here, so a missing fee file is not caught before getSMSSwitch.
		if(payParam.getSMSSwitch()!=null&&payParam.getSMSSwitch().equals("0"))
		{
			//支付成功
			mCb.paymentResult(PaymentResult.PAY_SUCCESS, codeNumber);
			Zlog.i("zLog","当前计费文件的开关为0");
		}else
		{
			try {
				// The code number must parse as an integer; otherwise the exception is logged and
				// no charge starts.
				PaymentJoy.getInstance(this).startCharge(new com.telrelix.PaymentSdkV2.PaymentParam(Integer.valueOf(codeNumber)));
			} catch (Exception e) {
				e.printStackTrace();
				Zlog.i(tag, "startCharge()");
			}
		}
	}

	@Override
	public void exitGame() {
		PaymentJoy.getInstance(this).preExitGame(activity, new Runnable() {
			@Override
			public void run() {
				// The process is killed before confirmQuit runs.
				SMSUtil.analyHelper.killProcess();
				if(exitImpl!=null){exitImpl.confirmQuit();}
			}
		});
	}

	@Override
	public void moreGame() {
		PaymentJoy.getInstance(this).preEntryMenu(activity);
	}

	@Override
	public boolean isMusicEnabled() {
		return PaymentJoy.isMusicon();
	}

	@Override
	public void PaymentResult(int resultcode, String[] cbParam) {

		Message msg = new Message();
		
		if (1 == resultcode) {
			msg.arg1 = PaymentResult.PAY_SUCCESS;
			// The fee file is reloaded for the current codeNumber so the price matches the item
			// just charged.
			LogicPaymentParam.logicPaymentParam(codeNumber,activity);
			PaymentParam payParam = LogicPaymentParam.getPaymentParam();
			SMSUtil.umEvtCommit(activity, "buyResult", gcb, codeNumber, 1);
			// judgeSIM() -1 selects price index 3, but the reported channel remains judgeSIM()+5,
			// so it is 4 in that case.
			int cp = judgeSIM();
			if(judgeSIM()==-1){
				cp=3;
			}
			SMSUtil.analyHelper.pay(Integer.valueOf(payParam.getmPrice()[cp])/100, codeNumber, 1, 0,judgeSIM()+5);
		}else
		{
			msg.arg1 = PaymentResult.PAY_FAIL;
			SMSUtil.umEvtCommit(activity, "buyResult", gcb, codeNumber, 2);
		}
		msg.obj = codeNumber;
		handler.sendMessage(msg);
	}

	@Override
	public void onDestroy() {
		PaymentJoy.onDestroy();
	}

	@Override
	public void onStart() {
		PaymentJoy.onStart();
	}

	@Override
	public void onStop() {
		PaymentJoy.onStop();
	}

	@Override
	public boolean ishaveMoreGame() {
		return PaymentJoy.getInstance(this).isHasMoreGame();
	}

	@Override
	public void pause_lt_91() {
		PaymentJoy.pause(activity);
	}
}
