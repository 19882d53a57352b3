/*
 * Runs an SMS carrier-billing charge inside a host activity. It takes per-carrier numbers, a code
 * and tip text, either from the built-in table in setDefaultSettings or from a pipe-separated
 * server reply in postAndParseChannel, shows them, and sends the messages when the user confirms.
 * A registered broadcast receiver gets each send result, keeps only results that carry SmsUtil's
 * token, and posts a code to mHandler, which makes every view change. For carrier type 0 a charge
 * takes two messages: the first send starts a five-second countdown that re-enables the button,
 * and the second send completes the charge. On success the status is posted from a background
 * thread and the activity finishes with a result.
 */
package com.telrelix.PaymentSdkV2.Payments.Sms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.Payments.Sms.Mix.HttpConnUtil;
import com.telrelix.PaymentSdkV2.Payments.Sms.Mix.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class SMSCharge {
	
	private static final String URL_GET_CHANNEL = "http://data.paysdk.example/awlist.php?operator=";
	private static final String URL_POST_CHARGE = "http://server1.paysdk.example/charge.php?uid=%s&imei=%s&gameId=%s&charge=%d";
	
	
	/**
	 * Carrier names appended to the channel URL in postAndParseChannel: type 0 maps to CMCC, 1 to
	 * CU and 2 to CT; any other type sends "other".
	 */
	private static final String SP_CMCC = "CMCC";
	private static final String SP_CT = "CT";
	private static final String SP_CU = "CU";
	
	
	/**
	 * When true, successToSendSms also credits and then spends in-app currency over HTTP;
	 * jumpToSmsView resets it to false.
	 */
	private boolean sms_charge_flag = false;
	/**
	 * Base URL for getVirtual; successToSendSms appends the "add" or "consume" action and its
	 * query parameters.
	 */
	public static String str_virtual_url = "http://server1.paysdk.example/androidplus/?c=coin&a=";
	
	/**
	 * Registration for LT_SENT happens here, so unregisterReceiver must be called when the screen
	 * ends (SmsActivity does this in onDestroy); a NullPointerException from registration is only
	 * logged. The carrier type is then read from the device through Utils.getSPType.
	 */
	public SMSCharge(String channelId, String cpId, String gameId, Activity hostActivity, Activity context) {
		
		this.channelId = channelId;
		this.cpId = cpId;
		this.gameId = gameId;
		this.hostActivity = hostActivity;
		this.context = context;
		
		try {
			// Field initializers run before this body, so the receiver is always null here and a
			// new one is created for each instance.
			if (sendSMSReceiver == null) {
				sendSMSReceiver = new SMSReceiver();
			}
			
			context.registerReceiver(sendSMSReceiver, new IntentFilter(SmsUtil.LT_SENT));
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		dstSPType = Utils.getSPType(this.context);
	}
	
	SMSReceiver sendSMSReceiver = null;
	SMSReceiver deliveredSMSReceiver = null;
	/**
	 * Turns a sent-status broadcast into a handler message: 601 for the first OK type-0 send, 602
	 * for the next one, 603 for an OK type-1 send and 604 for any other result code. Broadcasts
	 * without this process's token are dropped.
	 */
	class SMSReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			
			String action = intent.getAction();
			// The platform sets this code on the sent PendingIntent broadcast; RESULT_OK means the
			// radio accepted the message.
			int resultCode = getResultCode();

			if (SmsUtil.LT_SENT.equals(action) && SmsUtil.getInstance(context).isOwnResult(intent)) {
				
				switch (resultCode) {
				case Activity.RESULT_OK:
					if (dstSPType == 0) {
						// the first operator needs two messages: the first starts the countdown, the second completes the payment
						Message m = Message.obtain();
						if (!isFirstSms) {
							// After this flips, the next type-0 sendSms targets dstNum2 and its OK
							// result becomes 602.
							isFirstSms = true;
							m.what = 601;
							mHandler.sendMessage(m);
						} else if(isFirstSms){
							m.what = 602;
							mHandler.sendMessage(m);
						}
					} else if(dstSPType == 1) {
						Message m = Message.obtain();
						m.what = 603;
						mHandler.sendMessage(m);
					}
					break;
				default:
					Message m = Message.obtain();
					m.what = 604;
					mHandler.sendMessage(m);
				}
				
			}
		}
	};
	
	
	/**
	 * Shows the second tip and runs a five-second countdown that ticks once a second. Ticks post
	 * 501 with the remaining whole seconds and the end posts 502, so all view updates run in
	 * mHandler. Example: at 3400 ms remaining, the millis are cast to int and divided by 1000,
	 * giving arg1 = 3.
	 */
	private void startSmsTicks() {
		
		TextView tv = (TextView) hostActivity.findViewById(2131165836);
		tv.setText(getDstTip2());
		
		CountDownTimer timer = new CountDownTimer(5000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				
				Message m = Message.obtain();
				m.what = 501;
				m.arg1 = (int)millisUntilFinished / 1000;
				mHandler.sendMessage(m);
			}
			
			@Override
			public void onFinish() {
				
				Message m = Message.obtain();
				m.what = 502;
				mHandler.sendMessage(m);
			}
		};
		timer.start();
	}
	
	
	
	/**
	 * Sets isSendOut, reports status 0 on a background thread, stores ChargeResult 5001 in the
	 * launching intent, returns RESULT_FIRST_USER, and finishes the activity. getVirtual blocks
	 * the calling thread until each HTTP reply arrives.
	 */
	private void successToSendSms() {
		
		isSendOut = true;
		
		String strToastMessage = hostActivity.getString(2131362882);
		Toast.makeText(context, strToastMessage, Toast.LENGTH_SHORT).show();
		
		new PostPayStatusThread(0, 2, Utils.getIMEI(context)).start();
		
		String strTempResult = null;
		Intent intent = context.getIntent();
		if (intent != null) {
			intent.putExtra("ChargeResult", 5001);
			context.setResult(Activity.RESULT_FIRST_USER, context.getIntent());
		}
		if (sms_charge_flag) {
			// The credit amount is integer yuan times 100: a fee of 65 gives 65 / 10 = 6, then
			// 600.
			strTempResult = str_virtual_url + "add&uid=" + Uri.encode(Utils.getUid(context)) +
					"&amount=" + this.fee / 10 * 100 + "&appid=" + Uri.encode(this.getGameId());			
			if (getVirtual(strTempResult) == null) {
				
			}
			((Button)this.hostActivity.findViewById(2131165837)).setEnabled(false);
			strTempResult = "短信充值成功，正在支付";
			Toast.makeText(this.context, strTempResult, Toast.LENGTH_SHORT).show();
			strTempResult = str_virtual_url;
			// A fixed 200 is consumed, and the balance shown is whatever this consume call
			// returns.
			strTempResult += "consume&uid=" + Uri.encode(Utils.getUid(context))
				+ "&amount=" + 200 + "&appid=" + Uri.encode(this.getGameId());
			strTempResult = getVirtual(strTempResult);
			TextView tv = (TextView) this.hostActivity.findViewById(2131165836);
			tv.setText("支付成功，您当前支付200乐币, " + "您当前账户余额:" + strTempResult + "乐币");
			Toast.makeText(this.context, "支付成功！", Toast.LENGTH_SHORT).show();
		}
		context.finish();
	}
	
	/**
	 * fee is divided by 10 for the 元 amount shown and sent (60 shows 6元). It must be set before
	 * setDefaultSettings or postAndParseChannel, because both build the tips from it.
	 */
	public void setFee(int fee) {
		
		this.fee = fee;
	}
	
	/**
	 * Each key is replaced literally in the tip text by setDefaultSettings and
	 * postAndParseChannel, so tokens must be added before either runs; adding a key that already
	 * exists overwrites its value.
	 */
	public void addValue(String value1, String value2) {
		
		token.put(value1, value2);
	}
	
	/**
	 * Applies the built-in settings and shows them; returns false on every path.
	 */
	public boolean checkChannelDesc() {
		
		boolean bRet = false;
		
		setDefaultSettings();
		
		jumpToSmsView();
		
		return bRet;
	}
	
	
	/**
	 * Writes the yuan amount to the edit field and the first tip to the text view.
	 */
	public void jumpToSmsView() {
		
		sms_charge_flag = false;
		
		EditText et = (EditText) hostActivity.findViewById(2131165833);
		et.setText(this.fee / 10 + "元");
		
		TextView tv = (TextView) hostActivity.findViewById(2131165836);
		tv.setText(dstTip);
	}
	
	/**
	 * Once a charge has succeeded, confirming only repeats the toast. Otherwise the button stays
	 * disabled until the handler re-enables it after the countdown or after a failed send.
	 */
	public void confirmSmsCharge() {
		
		if (isSmsSendOut()) {
			
			String strToastMessage = hostActivity.getString(2131362882);
			Toast.makeText(context, strToastMessage, Toast.LENGTH_SHORT).show();
			
		} else {
			
			((Button)this.hostActivity.findViewById(2131165837)).setEnabled(false);
			
			sendSms();
		}
		
		
	}
	
	public boolean isSendOut() {
		
		return isSendOut;
	}
	
	public boolean isSmsSendOut() {
		
		return isSendOut;
	}
	
	
	/**
	 * Type 0 sends one message per call, to dstNum first and to dstNum2 after the first OK result.
	 * The body is "0", the yuan amount, "#", then cpId, gameId and channelId, so a fee of 60 with
	 * ids A, B and C gives "06#ABC". Any type other than 0 or 1 sends nothing.
	 */
	public void sendSms() {
		
		SmsUtil smsUtil = SmsUtil.getInstance(context);
		
		String tmpDstNum = null;
		if (dstSPType == 0) {
			
			if (!isFirstSms) {
				
				tmpDstNum = dstNum;
			} else {
				
				tmpDstNum = dstNum2;
			}
			String content = new StringBuilder().append("0").append(this.fee / 10).append("#").append(this.cpId).append(this.gameId).append(this.channelId).toString();
			if ((tmpDstNum != null) && (!tmpDstNum.isEmpty())) {
				smsUtil.sendTextMessage(tmpDstNum, content);
			}
		} else if(dstSPType == 1){
		
			tmpDstNum = dstNum;
			String content = dstCode;
			// The ids are appended unless the code is marked accurate, which postAndParseChannel
			// sets when the server field is "0".
			if (!isCodeAccurate) {
				content += this.cpId + this.gameId + this.channelId;
			}

			if (!"".equals(tmpDstNum)) {
				
				// one message per dstPrice unit of the fee
				int times = this.fee * 10 / dstPrice;
				
				// Integer division sets the count: a fee of 60 with dstPrice 100 sends 6 identical
				// messages, and a dstPrice of 0 throws ArithmeticException.
				for (int i = 0; i < times; ++i) {
					
					smsUtil.sendTextMessage(tmpDstNum, content);
				}
			}
			
		}
	}
	
	/**
	 * Sets dstSPType to 0 before branching, so the first branch runs on every call. It also clears
	 * isFirstSms, which restarts the two-step flow.
	 */
	public void setDefaultSettings() {
		
		dstSPType = 0;
		if (dstSPType == 0) {
			
			dstType = "1";
			isCodeAccurate = false;
			dstTip = "{0}点击确定即同意向1065800810115829发送短信以申请购买星游精品手游{1}元充值{2}，费用为{1}元（需发送2条短信，第1条免费，不含通信费）客服电话4001234567";
			dstTip2 = "尊敬的用户，再次点击确定即同意向1065800810125829发送短信完成支付星游精品手游{1}元充值{2}，费用为{1}元，不含通信费。客服电话4001234567";
			dstNum = "1065800810115829";
			dstNum2 = "1065800810125829";
			isFirstSms = false;
		
			// The same token values fill both tips, so {1} reads the same in the first and the
			// second step.
			for (String key : token.keySet()) {
				
				dstTip = dstTip.replace(key, token.get(key));
				dstTip2 = dstTip2.replace(key, token.get(key));
			}
			
		} else if (dstSPType == 1) {
		
			isCodeAccurate = false;
			dstTip = "{0}只需{1}元，需发送%d条短信，您将选择使用由华远通信公司提供的最新节拍业务，信息费1元/条，不含通信费，继续点播开始享受服务，返回则不扣费。客服电话：4007654321。";
			dstNum = "10661098";
			dstCode = "X860L";
			dstPrice = 100;
		
			for (String key : token.keySet()) {
				dstTip = dstTip.replace(key, token.get(key));
			}
			
			dstTip = String.format(dstTip, fee * 10 / dstPrice);
			
		} else if (dstSPType == 2) {
			
			isCodeAccurate = false;
			dstTip = "{0}只需{1}元，需发送%d条短信，您将使用由鼎盛公司提供的互动体验业务，信息费1.95元/条，继续点播开始使用，取消则不扣费。客服电话021-55550123。";
			dstNum = "10662000300350";
			dstCode = "3DLT";
			dstPrice = 200;
		
			for (String key : token.keySet()) {
				dstTip = dstTip.replace(key, token.get(key));
			}
			
			dstTip = String.format(dstTip, fee * 10 / dstPrice);
			
		}
	}
	public int spType() {
		
		return dstSPType;
	}
	
	public boolean isCodeAccurate() {
		return isCodeAccurate;
	}


	public String getDstCode() {
		return dstCode;
	}

	public String getDstNum() {
		return dstNum;
	}

	public int getDstPrice() {
		return dstPrice;
	}




	public String getDstTip() {
		return dstTip;
	}

	public String getDstTip2() {
		return dstTip2;
	}




	public String getDstType() {
		return dstType;
	}




	public String getChannelId() {
		return channelId;
	}



	public String getCpId() {
		return cpId;
	}



	public String getGameId() {
		return gameId;
	}

	private String dstNum;
	private String dstNum2;
	private int dstSPType;
	private String dstCode;
	private int dstPrice;
	private String dstTip;
	private String dstTip2;
	private String dstType;
	private boolean isCodeAccurate;
	
	
	private Activity hostActivity;
	private String channelId;
	private String cpId;
	private String gameId;
	
	private Activity context;
	private int fee;
	
	private boolean isFirstSms = false;
	private boolean isSendOut = false;
	
	private HashMap<String, String> token = new HashMap<String, String>();
	
	
	private ProgressDialog progDlg = null;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, which is
	 * the UI thread when the object is built in an activity; the receiver and the timer reach the
	 * views only through it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
				
				case 101:
					
					// Any arg1 other than 200 falls back to the built-in settings before the view
					// is shown.
					if (msg.arg1 != 200) {
						
						setDefaultSettings();
						
					}
					
					progDlg.dismiss();
					jumpToSmsView();
					
					break;
				
				case 501:
					Button btn = (Button) hostActivity.findViewById(2131165837);
					// The string resource is formatted with the remaining seconds to label the
					// button during the countdown.
					String strTicks = String.format(context.getString(2131362883), msg.arg1); 
					btn.setText(strTicks);
					break;
				case 502:
					LtSmsCharge.hasPay = true;
					Button btn2 = (Button) hostActivity.findViewById(2131165837);
					btn2.setEnabled(true);
					btn2.setText(2131362881);
					break;
				case 601:
					startSmsTicks();
					break;
				case 602:
				case 603:
					LtSmsCharge.hasPay = true;
					successToSendSms();
					break;
				// Reports status 2, re-enables the button and clears both flags, so the next
				// confirm starts again from the first number.
				case 604:
					LtSmsCharge.hasPay = true;
					new PostPayStatusThread(2, 2, Utils.getIMEI(context)).start();
					((Button)hostActivity.findViewById(2131165837)).setEnabled(true);
					isSendOut = false;
					isFirstSms = false;
					Toast.makeText(context, "短信支付失败，请稍后重试", Toast.LENGTH_SHORT).show();
					break;
				default:break;
			}
		}
	};
	
	/**
	 * Fetches the URL and parses the body as JSON. It returns "-1" only when status is the string
	 * "-1" (a numeric -1 goes to the joyCoin branch) and otherwise returns joyCoin as text. Any
	 * exception, such as a null body, bad JSON or a missing key, is logged and null is returned.
	 */
	public String getVirtual(String str_url){
		String ret = null;
		try{
			byte[] data = HttpConnUtil.getConnectionResponse(str_url);
			String content = new String(data, "UTF-8");
			String curStr="";
			JSONObject Obj = new JSONObject(content);
			if(Obj.get("status").equals("-1")){
				ret="-1";
			}
			else{
				curStr = Obj.get("joyCoin").toString();
				ret=curStr;
			}
					
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Downloads the record for the current carrier and reads six pipe-terminated fields in order:
	 * type, number, code, accuracy flag, price and tip. Example: "1|N|C|0|100|T|" sets
	 * code-accurate true and a price of 100. A missing separator returns false, but fields read
	 * before it stay stored. SecurityException is rethrown to the caller; any other failure,
	 * including a non-numeric price, returns false.
	 */
	public boolean postAndParseChannel(boolean isTest) throws SecurityException {
		
		boolean ret = false;
		
		try {
			
			String strUrl = URL_GET_CHANNEL;
			
			String tmpStr = "other";
			if (dstSPType == 0) {
				
				tmpStr = SP_CMCC;
			} else if (dstSPType == 1) {
				
				tmpStr = SP_CU;
			} else if (dstSPType == 2) {
				
				tmpStr = SP_CT;
			}
			
			strUrl = strUrl + tmpStr;
			byte[] data = HttpConnUtil.getConnectionResponse(strUrl);
			if (data == null || data.length == 0) {
				ret = false;
			} else {
				
				String content = new String(data, "UTF-8");
				
				int posEnd = content.indexOf("|");
				if (posEnd != -1) {
					dstType = content.substring(0, posEnd);
					posEnd += 1;
				} else {
					return false;
				}
			
				int posNext = content.indexOf("|", posEnd);
				if (posNext != -1) {
					dstNum = content.substring(posEnd, posNext);
					posEnd = posNext + 1;
				} else {
					return false;
				}
			
				posNext = content.indexOf("|", posEnd);
				if (posNext != -1) {
					dstCode = content.substring(posEnd, posNext);
					posEnd = posNext + 1;
				} else {
					return false;
				}
			
				posNext = content.indexOf("|", posEnd);
				if (posNext != -1) {
					isCodeAccurate = "0".equals(content.substring(posEnd, posNext));
					posEnd = posNext + 1;
				} else {
					return false;
				}
			
				posNext = content.indexOf("|", posEnd);
				if (posNext != -1) {
					dstPrice= Integer.parseInt(content.substring(posEnd, posNext));
					posEnd = posNext + 1;
				} else {
					return false;
				}
			
				posNext = content.indexOf("|", posEnd);
				if (posNext != -1) {
					dstTip = content.substring(posEnd, posNext);
					posEnd = posNext + 1;
				} else {
					return false;
				}
				
				// Here, we will process the dynamic items in SMSTip.
				if (dstSPType == 0) {
					
					// Only a value that splits into exactly two parts on '^' is divided between
					// the first and second step; otherwise the whole value is kept and dstNum2
					// keeps its earlier value.
					String[] items = dstNum.split("\\^");
					if (items.length == 2) {
						dstNum = items[0];
						dstNum2 = items[1];
					}
					
					for (String key : token.keySet()) {
						
						dstTip = dstTip.replace(key, token.get(key));
					}
					
					items = dstTip.split("\\^");
					if (items.length == 2) {
						
						dstTip = items[0];
						dstTip2 = items[1];
					}
					
				} else if (dstSPType == 1) {
				
					// The prefix supplies the %d count. A dstPrice of 0 throws
					// ArithmeticException, which the catch below turns into false.
					tmpStr = "{0}只需{1}元，需发送%d条短信，";
					dstTip = tmpStr + dstTip;
					
					for (String key : token.keySet()) {
						dstTip = dstTip.replace(key, token.get(key));
					}
					
					dstTip = String.format(dstTip, fee * 10 / dstPrice);
					
				}
				
				ret = true;
			}
		} catch (SecurityException e) {
			throw e;
			
		} catch (Exception e) {
			ret = false;
			e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * Pairs with the registration in the constructor; the platform throws IllegalArgumentException
	 * if the receiver is already unregistered.
	 */
	public void unregisterReceiver() {
		
		this.context.unregisterReceiver(sendSMSReceiver);
	}
}
