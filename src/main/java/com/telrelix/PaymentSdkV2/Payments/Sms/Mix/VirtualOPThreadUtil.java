/*
 * Sends virtual-coin requests for the current user to a payment server off the main thread and
 * reports each outcome to the caller's Handler. Each start method builds a query URL from the user
 * id (Utils.getUid), an amount or account action, and the channel's game id. It then starts a
 * VirtualOPThread that fetches the URL through the channel's getVirtual and posts one Message. The
 * Message's what code tells the Handler which request finished. The consume and balance calls
 * first show a ProgressDialog and store it in pgdlg, which callers reach through getProgressDlg.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms.Mix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.telrelix.PaymentSdkV2.Payments.Sms.LtSmsCharge;
import com.telrelix.PaymentSdkV2.Payments.Sms.SMSCharge;

/**
 * 后台与应用的网络交互线程类
 * 
 */
public class VirtualOPThreadUtil {
	/**
	 * Receives exactly one Message per started thread; its what code names the request kind or the
	 * failure.
	 */
	private Handler  hRefresh = null;
	private Activity context;
	
	private ProgressDialog pgdlg = null;


	public VirtualOPThreadUtil(Handler objFrom,Activity context,ProgressDialog pgdlg_) {
		
		this.hRefresh = objFrom;
		this.context = context;
		this.pgdlg = pgdlg_;		
		
	}

	/**
	 * Returns the dialog passed to the constructor or the one most recently shown by a start
	 * method; nothing in this class dismisses it.
	 */
	public ProgressDialog getProgressDlg() {
		return pgdlg;
	}	
	
	
	/**
	 * 添加充值币 
	 * @param amount
	 */
	public void startAddVirtualThread(String amount){
		 // Adding coins shows no progress dialog, unlike the consume and balance calls. Each
		 // parameter is URI-encoded so ids or amounts with reserved characters keep the query
		 // intact.
		 String url = "http://server1.payments.example/androidplus/?c=coin&a="+"add";
		 url+="&loginNum=";
		 url+=Uri.encode(Utils.getUid(context));
		 url+="&amount=";
		 url +=Uri.encode(amount);	
	     url+="&appid=";
		 url +=Uri.encode(LtSmsCharge.Instance().getChannel().getGameId());
		 VirtualOPThread getAmount = new VirtualOPThread(url);
		 getAmount.start();
	}
	
	/**
	 * 消耗 充值币
	 */
	public void startConsumeVirtualThread(String amount){
		pgdlg =  ProgressDialog.show(context,"","Paying...");
		String url = "http://server1.payments.example/androidplus/?c=coin&a="+"consume";
		url+="&loginNum=";
		url+=Uri.encode(Utils.getUid(context));
		url+="&amount=";
		url +=Uri.encode(amount);	
		
		url+="&appid=";
		url +=Uri.encode(LtSmsCharge.Instance().getChannel().getGameId());
		
		VirtualOPThread getAmount = new VirtualOPThread(url);
		getAmount.start();
	}
	
	
	/**
	 * 获取帐户里的虚拟币余额
	 */
	public void startGetAmountVirtualThread(){
		// Creates a dialog, so this method must be called on the UI thread. The balance URL is the
		// shared prefix from SMSCharge plus "account".
		pgdlg =  ProgressDialog.show(context,"","Loading...");

		LtSmsCharge.Instance().getChannel();
		String str_virtual_url = SMSCharge.str_virtual_url;
		String url = str_virtual_url+"account";
		url+="&loginNum=";
		url+=Uri.encode(Utils.getUid(context));
		VirtualOPThread getAmount = new VirtualOPThread(url);
		getAmount.start();
	}
	
	
	/**
	 * 多线程网络连接线程
	 *
	 */
	class VirtualOPThread extends Thread
	{
		
		String  url;
		
		public VirtualOPThread(String url_)
		{
			this.url = url_;
		}
		@Override
		public void run()
		{
			String str_return = null;
			Message message = Message.obtain();
			
			// The request type is recovered by a substring search on the whole URL, tested in the
			// order account, add, consume, which gives codes 2, 3 and 4. A null response gives -1,
			// and no network gives 5.
			if (Utils.IsNetworkAvailable(context)) {
				str_return = LtSmsCharge.Instance().getChannel().getVirtual(url);
				if ((url.indexOf("account") != -1) && (str_return != null)) {
					message.what = 2;
					message.obj = str_return;
					hRefresh.sendMessage(message);
				} else if ((url.indexOf("add") != -1) && (str_return != null)) {
					message.what = 3;
					message.obj = str_return;
					hRefresh.sendMessage(message);
				} else if ((url.indexOf("consume") != -1) && (str_return != null)) {
					message.what = 4;
					message.obj = str_return;
					hRefresh.sendMessage(message);
				} else {
					message.what = -1;
					hRefresh.sendMessage(message);
				}
			}
			else{
				message.what = 5;
				hRefresh.sendMessage(message);		
			}
				
			
		}
	}
	

		
}
