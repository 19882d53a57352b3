/*
 * Picks one carrier payment implementation during init and forwards the host's calls to it. init
 * reads the asset sms_switch.bin as JSON for debug and confirmation flags and an SDK name in "s".
 * When no name was read, it chooses by SIM IMSI prefix. Statistics settings come from the manifest
 * meta-data, and init sets up the shared SMSUtil.analyHelper. Results go into the static
 * FeeConfig.curSdkInfo map. Most methods forward only when an implementation was chosen, so init
 * must run first.
 */
package com.rensalor.dy.smsutil.cl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cl.fee.utilclass.appanaly.AppAnalyHelper;
import com.cl.fee.utilclass.feedialog.FeeTwiceDialog;
import com.rensalor.dy.sms.ABROADPayment;
import com.rensalor.dy.sms.CMCCPayment;
import com.rensalor.dy.sms.CTCPayment;
import com.rensalor.dy.sms.CUCPayment;
import com.rensalor.dy.sms.HANDLEPayment;
import com.rensalor.dy.sms.MMPayment;
import com.rensalor.dy.sms.SMSLTPayment;
import com.rensalor.dy.sms.TESTPayment;
import com.rensalor.dy.smsimpl.ExitGameImpl;
import com.rensalor.dy.smsimpl.GameInfo;
import com.rensalor.dy.smsimpl.PaymentCb;
import com.rensalor.dy.smsimpl.PaymentSMSImpl;
import com.rensalor.dy.smsimpl.SMSLoadClassImpl;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SMSLoadClass implements SMSLoadClassImpl {

	private ApplicationInfo appInfo;
	private String tag="SMSLoadClass";
	private PaymentSMSImpl paymentSMS = null;
	private Activity activity = null;
	/**
	 * Holds the trimmed "s" value as read, for example "cmcc", except for ABROAD and HANDLE, which
	 * are stored in upper case; the IMSI path stores the upper-case carrier name.
	 */
	public String CUR_SDK="nothing";
	/**
         * 初始化
	 */
	public void init(Activity activity) {
		this.activity = activity;
	
		String str = null;
		try {
			InputStream inStream = activity.getResources().getAssets()
					.open("sms_switch.bin");
			String switchs = SMSUtil.streamToString(inStream);
			JSONObject jso = new JSONObject(switchs);
			// str is assigned before the boolean keys are read, so a missing or non-boolean flag
			// throws into the catch below but still leaves the SDK name usable.
			str = jso.getString("s");
			
			if (Boolean.valueOf(jso.getBoolean("canTwiceConfirm")) == null ||Boolean.valueOf(jso.getBoolean("isDebug")) == null) {
				Zlog.e("skdErr", "sms_switch,canTwiceConfirm参数为null");
				return;
			}
			FeeConfig.curSdkInfo.put("canTwiceConfirm", jso
					.getBoolean("canTwiceConfirm"));
			FeeConfig.curSdkInfo.put("isDebug", jso.getBoolean("isDebug"));
			Zlog.i("是否打印log:" ,""+jso.getBoolean("isDebug"));
			Zlog.isDebug=jso.getBoolean("isDebug");
			FeeConfig.feeTotalSwitch=jso.getBoolean("canTwiceConfirm");
			
		} catch (Exception e) {
			e.printStackTrace();
			// This catch handles every failure above, including bad JSON or missing keys, not only
			// a missing file.
			Zlog.e(tag, "文件sms_switch.bin不存在");
		}
		
		/**读取统计相关信息*/
		
		try {
			// GET_META_DATA is needed for appInfo.metaData to be filled; on failure appInfo stays
			// null.
			appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// A null appInfo or a manifest without meta-data throws the NullPointerException caught
		// here, leaving the FeeConfig values as they were.
		try {
			FeeConfig.cur_appAnaly = appInfo.metaData.getString("cldata_statisName");
			FeeConfig.cur_appAnaly_gameID = appInfo.metaData.getInt("cldata_gameId"); 
		} catch (NullPointerException e ){
			Log.e("","请配置正确的与统计相关的meta参数！！！");
			e.printStackTrace(); 
		}
		// These puts run even after a failure above, so the map may hold null or earlier values.
		FeeConfig.curSdkInfo.put("statisName", FeeConfig.cur_appAnaly);
		FeeConfig.curSdkInfo.put("gameId", FeeConfig.cur_appAnaly_gameID);
		Zlog.d("配置信息", FeeConfig.curSdkInfo.toString());
		/**读取统计相关信息--end*/
		
		if (str != null) {
			CUR_SDK = str.trim();
			// Matching ignores case after trimming; a name that matches none of these leaves
			// paymentSMS null.
			if (str.trim().equalsIgnoreCase("CMCC")){
				paymentSMS = new CMCCPayment();
				Zlog.i("初始化init", "初始化CMCC！！");
			}
			else if (str.trim().equalsIgnoreCase("CUC")){
				paymentSMS = new CUCPayment();
				Zlog.i("初始化init", "初始化CUC！！");
			}
			else if (str.trim().equalsIgnoreCase("CTC")){
				paymentSMS = new CTCPayment();
				Zlog.i("初始化init", "初始化CTC！！");
			}
			else if (str.trim().equalsIgnoreCase("T_E_S_T")){
				paymentSMS = new TESTPayment();
				Zlog.i("初始化init", "初始化TEST！！");
			}
			else if (str.trim().equalsIgnoreCase("MM")) {
				paymentSMS = new MMPayment();
				Zlog.i("初始化init", "初始化移动 MM！！");
			}
			else if (str.trim().equalsIgnoreCase("SMSLT")) {
				paymentSMS = new SMSLTPayment();
				Zlog.i("初始化init", "初始化SMSLT！！");
			}
			else if (str.trim().equalsIgnoreCase("ABROAD")) {
				paymentSMS = new ABROADPayment();
				CUR_SDK="ABROAD";
				Zlog.i("初始化init", "初始化ABROAD！！");
			}
			else if (str.trim().equalsIgnoreCase("HANDLE")) {
				paymentSMS = new HANDLEPayment();
				CUR_SDK="HANDLE";
			}
		} else if (str == null || str.trim().equals("100")) {
			TelephonyManager tm = (TelephonyManager) this.activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Reading the subscriber ID needs the phone-state permission; the method returns null
			// when no SIM ID is available.
			String imsi = tm.getSubscriberId();
			if (imsi != null) {
				if (imsi.startsWith("46000") || imsi.startsWith("46002")
						|| imsi.startsWith("46007")) {
					paymentSMS = new CMCCPayment();
					CUR_SDK="CMCC";
				} else if (imsi.startsWith("46001")) {
					paymentSMS = new CUCPayment();
					CUR_SDK="CUC";
				} else if (imsi.startsWith("46003")||(imsi.startsWith("46005"))) {
					paymentSMS = new CTCPayment();
					CUR_SDK="CTC";
				}
			} else {
				Zlog.e("log", "IMSI为空！！！");
			}
		}
		// The SDK name and about text are recorded, and the implementation is initialised, only
		// when one was chosen.
		if (paymentSMS != null) {
			FeeConfig.curSdkInfo.put("curSdkName",CUR_SDK);
			FeeConfig.curSdkInfo.put("gameAbout",SMSUtil.gameAbout(CUR_SDK,activity));
			paymentSMS.init(activity);
		}
		
		//初始化统计sdk
		if (SMSUtil.analyHelper==null) {
			SMSUtil.analyHelper=AppAnalyHelper.getInstance();
		}
			SMSUtil.analyHelper.setCurAppAnaly(FeeConfig.cur_appAnaly,activity,FeeConfig.cur_appAnaly_gameID );
		    SMSUtil.analyHelper.init();
			SMSUtil.setCatch(activity);
	}

	/**
	 * 设置支付结果回调接口
	 */
	public void setPaymentCb(PaymentCb paymentCb) {
		if (paymentSMS != null)
			paymentSMS.setPaymentCb(paymentCb);
	}

	/**
	 * 设置退出游戏接口实例
	 */
	public void setExitGameImpl(ExitGameImpl exitImpl) {
		if (paymentSMS != null)
			paymentSMS.setExitGameImpl(exitImpl);
	}

	/**
	 * 启动游戏
	 */
	public void startGame() {
		if (paymentSMS != null)
			paymentSMS.startGame();
	}

	/**
	 * 退出游戏
	 */
	public void exitGame() {
		if (paymentSMS != null)
			paymentSMS.exitGame();
	}

	/**
	 * 音乐是否开启
	 */
	public boolean isMusicEnabled() {
		// With no implementation, music defaults to on.
		return paymentSMS != null ? paymentSMS.isMusicEnabled() : true;
	}

	/**
	 * 更多游戏
	 */
	public void moreGame() {
		if (paymentSMS != null)
			paymentSMS.moreGame();
	}

	/**
	 * 判断sim卡
	 */
	@Override
	public int judgeSIM() {
		// -1 signals that no implementation was chosen.
		return paymentSMS != null ? paymentSMS.judgeSIM() : -1;
	}
	
	/**
	 * 当前sdk基本信息
	 */
	@Override
	public Map<String, Object> getCurSdkInfo() {
		// Returns the shared static map itself, so callers see later changes made by init.
		return FeeConfig.curSdkInfo;
	}

	@Override
	public void onDestroy() {
		if (paymentSMS!=null) {
			paymentSMS.onDestroy();
		}
	}

	@Override
	public void onStart() {
		if (paymentSMS!=null) {
			paymentSMS.onStart();
		}
	}

	@Override
	public void onStop() {
		if (paymentSMS!=null) {
			paymentSMS.onStop();
		}
	}

	@Override
	public boolean ishaveMoreGame() {
		return paymentSMS!=null?paymentSMS.ishaveMoreGame():false;
	}

	@Override
	public boolean isBeforeRegFee() {
		boolean result = false;
		if (paymentSMS!=null) {
			result = paymentSMS.isBeforeRegFee();
		}else{
			Zlog.i("zLog", "isBeforeRegFee（）出错");
		}
		return result;
	}

	@Override
	public String getPropInfoById(int propId) {
		return paymentSMS!=null?paymentSMS.getPropInfoById(propId):null;
	}

	@Override
	public void onPause() {
		if (paymentSMS!=null) {
			paymentSMS.onPause();
		}
		// The analytics call runs even without an implementation, but it needs init to have
		// created analyHelper.
		SMSUtil.analyHelper.onPause();
		
	}

	@Override
	public void onResume() {
		if (paymentSMS!=null) {
			paymentSMS.onResume();
		}
		SMSUtil.analyHelper.onResume();
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (paymentSMS!=null) {
			paymentSMS.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public HashMap<String, Object> getAboradInfo() {
		// Unlike most methods here, this one and the calls below forward without a null check, so
		// they need an implementation chosen by init.
		return paymentSMS.getAboradInfo();
	}

	@Override
	public void pause_lt_91() {
		paymentSMS.pause_lt_91();
	}

	@Override
	public void gameAboutWindow(int screen) {
		
		// gameAbout is put into the map by init only when an implementation was chosen.
		SMSUtil.gameAboutWindow(activity, FeeConfig.curSdkInfo.get("gameAbout").toString(), screen);
		
	}


	@Override
	public void startCharge(String codeNumber, int style, String curLevel,
			String showMsg, FeeTwiceDialog dialog) {
		// Forwards the whole confirmation flow; with PaymentAbs subclasses the dialog and charge
		// logic run there.
		paymentSMS.startCharge(codeNumber,  style,  curLevel, showMsg, dialog);
		
	}

	@Override
	public void setGameInfoCb(GameInfo gcb) {
		this.paymentSMS.setGameInfoCb(gcb);
		
	}

}
