package com.rensalor.dy.sms;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.multimode_billing_sms.ui.MultiModePay;
import com.rensalor.dy.smsbean.cl.PaymentParam;
import com.rensalor.dy.smsimpl.PaymentResult;
import com.rensalor.dy.smsimpl.PaymentSMSImpl;
import com.rensalor.dy.smsutil.cl.LogicPaymentParam;
import com.rensalor.dy.smsutil.cl.PaymentAbs;
import com.rensalor.dy.smsutil.cl.SMSUtil;
import com.rensalor.dy.smsutil.cl.Zlog;

/**
 * Billing adapter over MultiModePay; reads index 1 of the price and SMS code arrays.
 */
public class CUCPayment extends PaymentAbs implements PaymentSMSImpl, MultiModePay.SMSCallBack{

	PaymentParam payParam;
	
	@Override
	public void init(Activity activity) 
	{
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
				MultiModePay.getInstance().setEnableSend(true);
				try {
					PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
					Zlog.i("zLog","计费...");
					
					//从游戏说明中取出公司名称和客服电话
					String bufStr = PaymentParam.gameAbout.get("def");
					// A missing text becomes "", so indexOf gives -1 and substring throws; the
					// catch then skips billing and leaves isFeeing set.
					bufStr = bufStr==null ?"":bufStr;
					int sBegin = bufStr.indexOf("公司名称");
					sBegin += "公司名称".length() +1;
					// A label with no newline after it also throws here, e.g. a last line with no
					// trailing "\n".
					String company = bufStr.substring(sBegin, bufStr.indexOf("\n",sBegin));
					
					sBegin = bufStr.indexOf("客服电话")+ "客服电话".length() +1;
					String tel = bufStr.substring(sBegin, bufStr.indexOf("\n",sBegin));
					
					MultiModePay.getInstance().sms(activity,company,tel,info.applicationInfo.loadLabel(activity.getPackageManager())+"",""+payParam.getFeeName()+payParam.getFeeDes(),payParam.getmPrice()[1],payParam.getSmsCode()[1],this);
				} catch (Exception e) {
					Zlog.i("zLog","计费出现异常！");
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void ButtonCLick(int action) {
	}

	@Override
	public void SmsResult(int result, String data) {
		// Results 2 and 3 both report failure (2); 4 reports cancel (3); other codes report
		// nothing but still clear isFeeing.
		if(result==1){
			if(mCb!=null){
				SMSUtil.umEvtCommit(activity, "buyResult", gcb, codeNumber, 1);
				SMSUtil.analyHelper.pay(Integer.valueOf(payParam.getmPrice()[1])/100, codeNumber, 1, 0,6);
				mCb.paymentResult(PaymentResult.PAY_SUCCESS, codeNumber);
			}
		}else if(result==2){
			if(mCb!=null){
				SMSUtil.umEvtCommit(activity, "buyResult", gcb, codeNumber, 2);
				mCb.paymentResult(PaymentResult.PAY_FAIL, codeNumber);
			}
		}else if(result==3){
			if(mCb!=null){
				SMSUtil.umEvtCommit(activity, "buyResult", gcb, codeNumber, 2);
				mCb.paymentResult(PaymentResult.PAY_FAIL, codeNumber);
			}
		}else if(result==4){
			if(mCb!=null){
				SMSUtil.umEvtCommit(activity, "buyResult", gcb, codeNumber, 3);
				mCb.paymentResult(PaymentResult.PAY_CANCEL, codeNumber);
			}
		}
		if(isFeeing){isFeeing = false;}
		
		// Dismissed for every result code, including ones not handled above.
		MultiModePay.getInstance().DismissProgressDialog();
	}

	@Override
	public boolean ishaveMoreGame()
	{
		return false;
	}

}
