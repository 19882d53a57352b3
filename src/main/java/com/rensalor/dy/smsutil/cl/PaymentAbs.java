/*
 * Base class for carrier payment implementations: it holds the host Activity and callbacks set
 * through the setters, and runs the shared confirm-then-charge flow. startCharge(codeNumber,
 * style, ...) may show a second confirmation, either the host's FeeTwiceDialog (style 1, answered
 * through onSure/onBack) or a built-in AlertDialog. It then calls startCharge(paycode), which
 * notifies mCb and posts the code to the handler so the subclass's startCharge1 runs on a later
 * looper pass. codeNumber, dialog1 and twiceKeyDown carry state between a charge request and its
 * dialog callbacks. init, setPaymentCb and setGameInfoCb must be called before charging, because
 * mCb and gcb are used without checks on some paths.
 */
package com.rensalor.dy.smsutil.cl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cl.fee.utilclass.feedialog.FeeDialogCb;
import com.cl.fee.utilclass.feedialog.FeeTwiceDialog;
import com.rensalor.dy.smsimpl.ExitGameImpl;
import com.rensalor.dy.smsimpl.GameInfo;
import com.rensalor.dy.smsimpl.PaymentCb;
import com.rensalor.dy.smsimpl.PaymentResult;
import com.rensalor.dy.smsimpl.PaymentSMSImpl;

import java.util.HashMap;

public abstract class PaymentAbs implements FeeDialogCb,PaymentSMSImpl{
	protected Activity activity;
	/**
	 * Set true by the first startCharge(String) call; while it is true, further calls to that
	 * method are ignored.
	 */
	protected boolean isFeeing;
	protected PaymentCb mCb;
	protected ExitGameImpl exitImpl;
	protected GameInfo gcb;
	private String tag = "PaymentAbs";
	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
	 * this object; that thread must have one, such as the main thread.
	 */
	protected Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The message carries only the pay code, put in msg.obj by startCharge(String).
			String paycode=(String)msg.obj;
			startCharge1(paycode);
		}
	};
	
	
	
	public abstract void startCharge1(String paycode);
	
	protected String codeNumber;
	/**
	 * mCb is dereferenced without a check, so setPaymentCb must have been called first.
	 */
	public void startCharge(String paycode){
		if (!isFeeing) {
			isFeeing = true;
			mCb.paymentPreCharge(paycode);//支付准备请求
			Message msg=Message.obtain();
			msg.obj=paycode;
			// Posting instead of calling startCharge1 directly makes the charge run after this
			// call and the paymentPreCharge callback have returned.
			handler.sendMessage(msg);//发送异步消息
		}
	}

	@Override
	public void init(Activity activity) {
		this.activity=activity;
		
	}

	@Override
	public void setPaymentCb(PaymentCb mCb) {
		this.mCb=mCb;
		
	}

	@Override
	public void setExitGameImpl(ExitGameImpl exitImpl) {
		this.exitImpl=exitImpl;
		
	}

	@Override
	public void setGameInfoCb(GameInfo gcb) {
		this.gcb=gcb;
		
	}

	@Override
	public int judgeSIM() {
		return SMSUtil.judgeSIM(activity);
	}

	@Override
	public void startGame() {
		Zlog.i(tag, "当前sdk的startGame()暂时无实现内容！");
	}

	@Override
	public void exitGame() {
		SMSUtil.exitDialog(activity, exitImpl);
		
	}

	@Override
	public boolean isMusicEnabled() {
		return true;
	}

	@Override
	public void onDestroy() {
		Zlog.i(tag, "当前sdk的onDestroy()暂时无实现内容！");
	}

	@Override
	public void onStart() {
		Zlog.i(tag, "当前sdk的onStart()暂时无实现内容！");
		
	}

	@Override
	public void onStop() {
		Zlog.i(tag, "当前sdk的onStop()暂时无实现内容！");
		
	}

	@Override
	public boolean ishaveMoreGame() {
		return true;
	}

	@Override
	public void moreGame() {
		Zlog.i(tag, "当前sdk的moreGame()暂时无实现内容！");
		
	}
	
	@Override
	public boolean isBeforeRegFee() {
		
		return true;
	}
	
	@Override
	public String getPropInfoById(int propId) {
		Zlog.i(tag, "当前sdk的getPropInfoById()暂时无实现内容！");
		return null;
	}

	@Override
	public void onPause() {
		Zlog.i(tag, "当前sdk的moreGame()暂时无实现内容！");
		
	}

	@Override
	public void onResume() {
		Zlog.i(tag, "当前sdk的onResume()暂时无实现内容！");
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Zlog.i(tag, "当前sdk的onConfigurationChanged()暂时无实现内容！");
	}


	@Override
	public HashMap<String, Object> getAboradInfo() {
		Zlog.i(tag, "当前sdk的getAboradInfo()暂时无实现内容！");
		return null;
	}


	@Override
	public void pause_lt_91() {
		Zlog.i(tag, "当前sdk的pause_lt_91()暂时无实现内容！");
	}


	FeeTwiceDialog dialog1;
	/**
	 * Stays true while a confirmation is pending; it is cleared by the AlertDialog's dismiss
	 * listener, onSure, onBack, or the debug branch below.
	 */
	boolean twiceKeyDown;//二次确认框是否正在显示
	String language;
	/**
	 * codeNumber is saved to the field so onSure and onBack, which get no arguments, charge or
	 * cancel the same code.
	 */
	@Override
	public void startCharge(final String codeNumber, int style, String curLevel, String showMsg, FeeTwiceDialog dialog) {
		this.codeNumber=codeNumber;

		dialog1=dialog;
		 SMSUtil.canShowDialog = SMSUtil.canTwiceConfirm(codeNumber, activity,curLevel);
		 // Opens the analytics event "Fee_<code>"; the cancel paths add a detail and commit it.
		 SMSUtil.analyHelper.addNewEvt("Fee_"+codeNumber, true);//启动计费流程
		if (SMSUtil.canShowDialog) {
			if (!twiceKeyDown) {//当前没有对话框实例弹出或上一个对话框已实效
				twiceKeyDown = true;
				String msg = SMSUtil.getFeeDialogInfo(codeNumber, activity,
						curLevel);
				// showMsg is "mode_text": with default text "X", "begin_Hi" gives "HiX", "end_Hi"
				// gives "XHi", "replace_Hi" gives "Hi"; only the part before the second underscore
				// is used, and an unknown mode leaves the text unchanged.
				if (showMsg != null && !showMsg.equals("")
						&& showMsg.indexOf("_") != -1
						&& !showMsg.split("_")[1].equals("null")
						&& !showMsg.split("_")[1].equals("")) {
					if (showMsg.split("_")[0].equals("begin")) {
						msg = showMsg.split("_")[1] + msg;
					} else if (showMsg.split("_")[0].equals("end")) {
						msg = msg + showMsg.split("_")[1];
					} else if (showMsg.split("_")[0].equals("replace")) {
						msg = showMsg.split("_")[1];
					}
				}

				if (style == 1) {
					// dialog1 was already set to dialog above, so the isValidate call runs only
					// when dialog is non-null; without a usable dialog nothing is charged.
					if (dialog == null || !dialog1.isValidate()) {// 没有传入对话框实例或者当前对话框已经销毁
						if (Zlog.isDebug) {
							Toast.makeText(activity, "传入的对话框类为null",
									Toast.LENGTH_LONG).show();
							if (twiceKeyDown) {// 赋值为false,为下次计费做准备
								twiceKeyDown = false;
							}
						}
					}else{
						Zlog.i("", "这是2次框的样式1");
						dialog1=dialog;
						dialog1.setFeeDialogCb(this);
						dialog1.setTextContent(msg);
						dialog1.showDialog1();
					}
					// Style 1 never builds the AlertDialog; the charge continues in onSure or
					// onBack.
					return;
				}

				// Computed once and cached, so a later locale change does not change the button
				// language.
				if (language == null) {
					Configuration conf = activity.getResources()
							.getConfiguration();
					language = activity.getResources().getConfiguration().locale
							.getDisplayName(conf.locale);
				}
				// The button labels are Chinese only when the locale's display name contains "中文";
				// any other locale gets English labels.
				boolean isChinese = language.indexOf("中文") > -1;
				String isok = isChinese ? "购买" : "buy";
				String cancle = isChinese ? "取消" : "cancel";
				Dialog dialogD = new AlertDialog.Builder(activity)
						.setMessage(msg)
						.setPositiveButton(isok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										startCharge(codeNumber);
									}
								})
						.setNegativeButton(cancle,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										 if (mCb!=null) {
											mCb.paymentResult(PaymentResult.PAY_CANCEL, codeNumber);
										}
									     SMSUtil.analyHelper.add("Fee_"+codeNumber,"计费流程", "feeSence-"+gcb.getCurSence()+"**currentLevel-"+gcb.getCurLevel()+"**twiceConfirm-取消");
								         SMSUtil.analyHelper.evtCommit(activity, "Fee_"+codeNumber);//提交计费流程
									}
								}).create();
				// Dismissal follows either button, so this listener is where the built-in dialog
				// releases twiceKeyDown.
				dialogD
						.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								twiceKeyDown = false;
							}
						});
				// With cancel and outside touch disabled, the dialog closes only through one of
				// its two buttons, so a buy or cancel path always runs.
				dialogD.setCancelable(false);
				dialogD.setCanceledOnTouchOutside(false);
				dialogD.show();
			}
		} else {
			// Confirmation is switched off for this code, so the charge starts at once.
			startCharge(codeNumber);
		}
	}
	
	
	/**
	 * Callback from the FeeTwiceDialog; it mirrors the AlertDialog's cancel button and also needs
	 * gcb set.
	 */
	public void onBack() {
		 if (mCb!=null) {
			mCb.paymentResult(PaymentResult.PAY_CANCEL, codeNumber);
		}
	    SMSUtil.analyHelper.add("Fee_"+codeNumber,"计费流程", "feeSence-"+gcb.getCurSence()+"**currentLevel-"+gcb.getCurLevel()+"**twiceConfirm-取消");
        SMSUtil.analyHelper.evtCommit(activity, "Fee_"+codeNumber);//提交计费流程
        twiceKeyDown=false;
        dialog1.close();
	}


	public void onSure() {
		// Cleared before charging so the next charge request can show a dialog again.
		twiceKeyDown=false;
		startCharge(codeNumber);
		dialog1.close();
		
	}
	
}
