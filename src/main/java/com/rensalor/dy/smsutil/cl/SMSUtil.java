/*
 * Static helpers used by a payment SDK inside an Android activity: text decoding and stream
 * reading, copying assets to files, a locale-aware exit dialog, game "about" text and a
 * full-screen about window, deciding whether a fee point shows a confirm dialog and with what
 * text, posting purchase analytics, grouping the SIM by IMSI prefix, and installing a crash
 * handler. The static fields are shared mutable state: analyHelper must be set by the caller
 * before any code path that uses it, haveClickExit stops a second exit dialog, and gaWindow holds
 * the about window for its close button. Payment methods call
 * LogicPaymentParam.logicPaymentParam(codeNumber, act) before LogicPaymentParam.getPaymentParam(),
 * and skip both for the "T_E_S_T" SDK name.
 */
package com.rensalor.dy.smsutil.cl;

import Decoder.BASE64Decoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.fee.utilclass.appanaly.AppAnalyHelper;
import com.rensalor.dy.smsbean.cl.PaymentParam;
import com.rensalor.dy.smsimpl.ExitGameImpl;
import com.rensalor.dy.smsimpl.GameInfo;
import com.rensalor.st.smsutil.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

public final class SMSUtil {
	/**
	 * Never assigned here, so callers must set it before exitDialog's confirm button, umEvtCommit
	 * with "buyResult" on a non-test SDK, or an uncaught exception after setCatch, since each of
	 * those dereferences it.
	 */
	public static AppAnalyHelper analyHelper;
	/**
	 * Read by umEvtCommit to label the event as confirmed through the dialog or charged directly;
	 * nothing here sets it.
	 */
	public static boolean canShowDialog = false;
	
    /**
     * Stays true while an exit dialog is up; only the cancel button clears it, because confirm
     * ends the process.
     */
    public static boolean haveClickExit=false;
	/**
	 * Cached on the first exitDialog call, so a later locale change is not picked up.
	 */
	public static String localLanguage=null;
	/**
	 * Each gameAboutWindow call replaces it, so the close button always dismisses the newest
	 * window.
	 */
	public static Dialog gaWindow=null;
	public static String tag="SMSUtil";

	/**
	 * Returns null for null input or when decoding or the GB2312 conversion throws, because the
	 * exception is swallowed.
	 */
	public static String decode(String message) {
		String result = null;
		if (null != message) {
			BASE64Decoder decoder = new BASE64Decoder();
			try {
				byte[] b = decoder.decodeBuffer(message);
				result = new String(b, "gb2312");
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Reads in 24 KB chunks until read returns 0 or -1, decoding each chunk on its own with the
	 * platform default charset, and returns the trimmed text; null for a null stream or when
	 * nothing was read. An IOException ends reading but keeps what was gathered, and the stream is
	 * not closed here.
	 */
	public static String streamToString(InputStream is) {
		if (is == null) {
			return null;
		}
		byte[] buffer = new byte[1024 * 24];
		String str = null;
		try {
			int len;
			while ((len = is.read(buffer, 0, 1024 * 24)) > 0) {
				str = str == null ? new String(buffer, 0, len) : str + new String(buffer, 0, len);

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (null != str) {
			return str.trim();
		}
		return null;
	}

	/**
	 * Throws if result is not a JSON object or has no "v" key.
	 */
	public static String getVersion(String result) throws Exception {
		JSONObject json = new JSONObject(result);
		return json.getString("v");
	}

	/**
	 * Copies the asset at oldPath to newPath in 8 KB blocks, overwriting the target; any failure
	 * is printed and swallowed, so the caller cannot tell whether the copy worked. Both streams
	 * are closed in finally.
	 */
	public static void copyFile(Activity activity, String oldPath, String newPath) { 
		InputStream inStream = null;
		OutputStream fs = null;
		try { 
			inStream = activity.getResources().getAssets().open(oldPath);
			File file = new File(newPath);
			fs = new BufferedOutputStream(new FileOutputStream(file)); 
			byte[] buffer = new byte[1024 * 8]; 
			int byteread = 0; 
			while ((byteread = inStream.read(buffer)) != -1) { 
				fs.write(buffer, 0, byteread); 
			} 
		} catch (Exception e) { 
			e.printStackTrace(); 
		} finally {
			try {
				if (inStream != null) inStream.close();
				if (fs != null) fs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	} 

	/**
	 * 判断是否含有SD卡
	 */
	public static boolean isHaveSD(){
		// A read-only mount is a different state, so it returns false.
		String ExternalStorageState = Environment.getExternalStorageState();
		if(ExternalStorageState.equals(Environment.MEDIA_MOUNTED)){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 获取MD5格式的元文件名
	 */
	public static String getMD5FileName(String newName){
		//Jar包的命名
		if(newName.equals("smslib.jar")){
			// The match is exact and case-sensitive; every other name gets ".bin" after the MD5 of
			// its bytes in the default charset.
			return FileUtil.getMD5(newName.getBytes())+".jar";
		}else{
			return FileUtil.getMD5(newName.getBytes())+".bin";
		}
	}
	
	/**
	 * Turns hundredths into a one-decimal value: 1234 becomes 12.34, formats as "12.3" and parses
	 * back to 12.3. Locale.US symbols keep the separator a '.', which parseDouble requires.
	 */
	public static double getDouble(int size){
		double value = (double)size/100;
		DecimalFormat df=new DecimalFormat("########.0", DecimalFormatSymbols.getInstance(Locale.US)); 
		double readSize = Double.parseDouble(df.format(value));
		return readSize;
	}

	/**
	 * @param context
	 *            activity 的上下文环境
	 * @param exit
	 *            退出游戏的回调
	 */
	public static void exitDialog(final Activity context,final ExitGameImpl exit) {
		// Ignores repeat calls while a dialog is already open.
		if(!haveClickExit){
			haveClickExit=true;
			
			if(localLanguage==null){
				Configuration config = context.getResources().getConfiguration();
				localLanguage= config.locale.getDisplayName(config.locale);
			}
			
			boolean isChinese=false;
			// The "ABROAD" SDK always gets English; otherwise Chinese is used only when the
			// locale's self-named display name contains "中文".
			if(FeeConfig.curSdkInfo.get("curSdkName")!=null && FeeConfig.curSdkInfo.get("curSdkName").toString().equalsIgnoreCase("ABROAD")){
				isChinese=false;
			}else{
				if(localLanguage.indexOf("中文")>-1){
					isChinese=true;
				}
			}
			
			
			final String title=isChinese?"提示":"title";
			final String msg=isChinese?"确认退出游戏?":"Exit Game?";
			final String isok=isChinese?"退出":"exit";
			final String cancel=isChinese?"取消":"cancel";
			AlertDialog alertDialog=null;
	
			// The dialog is not cancelable, so only its two buttons can close it, which keeps
			// haveClickExit in step with what is on screen.
			alertDialog = new AlertDialog.Builder(context)
					.setTitle(title)
					.setMessage(msg)
					.setPositiveButton(isok,
							new DialogInterface.OnClickListener() {
								// Tells the game, lets the analytics helper run its own shutdown,
								// then kills this process.
								public void onClick(DialogInterface dialog,
										int which) {
									// 点击关闭游戏按钮时调用此接口通知SDK退出游戏
									exit.confirmQuit();
									analyHelper.killProcess();
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
								}
							})
					.setNegativeButton(cancel,
							new DialogInterface.OnClickListener() {
	
								public void onClick(DialogInterface dialog,
										int which) {
	
									// Clearing the guard lets the next call show the dialog again.
									exit.cancleQuit();
									dialog.dismiss();
									if (haveClickExit) {
										haveClickExit=false;
									}
								}
	
							}).create();	
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}
	/**
	 * Test builds get a fixed message; otherwise parameters for fee point "001" are loaded and the
	 * lower-cased sdkName is looked up in PaymentParam.gameAbout, falling back to the "def" entry
	 * when the value is missing or "none".
	 */
	public static String gameAbout(String sdkName,Activity act){
		String gAbout="";
		if(sdkName.equalsIgnoreCase("T_E_S_T")){
			gAbout="当前是test,没有关于！";
		}else{
			LogicPaymentParam.logicPaymentParam("001", act);
			Zlog.i("zLog", "获取游戏关于！");
			if(PaymentParam.gameAbout.get(sdkName.toLowerCase())!=null&&!PaymentParam.gameAbout.get(sdkName.toLowerCase()).equals("none")){
				
				gAbout=PaymentParam.gameAbout.get(sdkName.toLowerCase());
			}else{
				gAbout=PaymentParam.gameAbout.get("def");
			}
		}
		
		return gAbout;
	}
	/**
	 * Builds a full-screen dialog of black at alpha 200 of 255, the text filling it at fontSize,
	 * and a bottom-right "返回" label 8 units larger that dismisses gaWindow. Any exception is
	 * swallowed, so nothing appears on failure.
	 */
	public static void gameAboutWindow(final Activity act,final String Gabout,final int fontSize){
		Log.i(tag,"unity的关于框弹出！");
		try {
			RelativeLayout lay=new RelativeLayout(act);
			RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			lay.setLayoutParams(param);
			lay.setBackgroundColor(Color.BLACK);
			lay.getBackground().setAlpha(200);
			TextView tv=new TextView(act);
			tv.setLayoutParams(param);
			tv.setTextSize(fontSize);
			tv.setText(Gabout);		
			lay.addView(tv);
			TextView  btn=new TextView(act);
			RelativeLayout.LayoutParams  btnParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			btnParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			btnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			btn.setLayoutParams(btnParam);
			btn.setText("返回");
			btn.setTextColor(Color.argb(255, 255, 185, 15));
			btn.setTextSize(fontSize+8);
			btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			  gaWindow.dismiss();
			}
		});
		lay.addView(btn);					
		if(null!=Gabout&&Gabout.equals("")){
			
		}
		// requestFeature has to run before setContentView, which is the order kept below.
		gaWindow = new Dialog(act,1024);
		gaWindow.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		gaWindow.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		gaWindow.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			gaWindow.setContentView(lay);
			gaWindow.setCancelable(false);
			gaWindow.setCanceledOnTouchOutside(false);
			gaWindow.show();		
		
		} catch (Exception e) 
		  {
		  }
}
	/**
	 * Returns false when the global fee switch is off. It returns true without reading parameters
	 * when curSdkName is missing or "T_E_S_T". Otherwise a flag of "0" gives false, and so does a
	 * position not listed (postion not "all" and neither "all" nor postion in feeDialogPosition).
	 * A listing that names both "all" and postion gives true; any other case needs the flag to be
	 * exactly "1". For "all|shop" with flag "2", "shop" gives true but "menu" gives false.
	 */
	public static boolean canTwiceConfirm(String codeNumber,Activity act,String postion){
		boolean bl=true;
		if(!FeeConfig.feeTotalSwitch){
			bl=false;
		}else if(FeeConfig.curSdkInfo.get("curSdkName")!=null&&!FeeConfig.curSdkInfo.get("curSdkName").toString().equals("T_E_S_T")){
			
			LogicPaymentParam.logicPaymentParam(codeNumber, act);
			PaymentParam payParam=LogicPaymentParam.getPaymentParam();
			String feeDialogPosition=payParam.getFeeDialogPosition();
			
			
			if(payParam.getCanTwiceConfirm().equals("0")){
				Zlog.i("", codeNumber+"的开关未开启！");
				bl= false;
			}else if(!postion.equalsIgnoreCase("all")&&feeDialogPosition.indexOf("all")==-1&&feeDialogPosition.indexOf(postion)==-1){
				bl= false;
				if(Zlog.isDebug){
					Toast.makeText(act, "计费点："+codeNumber+"，位置："+postion+",xls中设定不弹框！", Toast.LENGTH_LONG).show();
					Zlog.e("zlog", "计费点："+codeNumber+"，位置："+postion+",xls中设定不弹框！");
				}
			}else{
				if((feeDialogPosition.indexOf("all")>-1&&feeDialogPosition.indexOf(postion)>-1)&&!postion.equals("all")){
					
				}else{
					if(!payParam.getCanTwiceConfirm().equals("1")){
						bl= false;
					}
				}
			}
		}
		return bl;
	}
	
	
	/**
	 * Test or unnamed SDKs get a fixed description. Otherwise the postion segment of
	 * getFeeDialogDes is used, falling back to the "all" segment, or a message naming the position
	 * is returned when neither key appears.
	 */
	public static String getFeeDialogInfo(String codeNumber,Activity act,String postion){
		String info;
		if(FeeConfig.curSdkInfo.get("curSdkName")==null||FeeConfig.curSdkInfo.get("curSdkName").toString().equals("T_E_S_T")){
			info="这是测试包的描述，位置为："+postion+",计费点为："+codeNumber;
		}else{
			LogicPaymentParam.logicPaymentParam(codeNumber, act);
			PaymentParam payParam=LogicPaymentParam.getPaymentParam();
			String dialogDes=payParam.getFeeDialogDes();
			
			int inPos=dialogDes.indexOf(postion);
			
			if(inPos==-1){
				Zlog.i(tag, "xls表中不存在该位置的描述："+postion+",所以去取all位置的描述！");
				if(dialogDes.indexOf("all")==-1){
					return "xls表中不存在该位置的描述："+postion;
				}else{
					postion="all";
					inPos=dialogDes.indexOf(postion);
				}
			}

			// The description runs from just after the position key up to the next "|" or the end
			// of the string. For dialogDes = "all:abc|shop:xyz" and postion "shop", inPos is 8, j is 16
			// and the result is ":xyz", so any separator after the key stays in the text.
			int j=dialogDes.indexOf("|",inPos)!=-1?dialogDes.indexOf("|",inPos):dialogDes.length();
			info=dialogDes.substring(inPos+postion.length(), j);
		}
		return info;
	}
	
	
	/**
	 * Only type "buyResult" with a non-null gcb records anything: it sends event "Fee_"+codeNumber
	 * carrying scene, level, dialog mode and result text (1 success, 2 failure, anything else
	 * cancelled). Test builds under analytics type "LT" return early.
	 */
	public static void umEvtCommit(Activity act,String type,GameInfo gcb,String codeNumber,int buyResult){
		if(gcb==null){
			Zlog.e(type, "GameInfo的接口为null,查看是否作了初始化的操作！");
			
		}else if(type.equalsIgnoreCase("buyResult")){
			String payTaget;
			if(FeeConfig.curSdkInfo.get("curSdkName")==null||FeeConfig.curSdkInfo.get("curSdkName").toString().equals("T_E_S_T")){
				payTaget="测试-"+codeNumber;
				if(FeeConfig.cur_appAnaly.equalsIgnoreCase("LT"))return;
			}else{
				LogicPaymentParam.logicPaymentParam(codeNumber, act);
				PaymentParam payParam=LogicPaymentParam.getPaymentParam();
				payTaget=payParam.getFeeName();
			}
			String clFeeDialog="twiceConfirm-";
			if(canShowDialog){
				clFeeDialog+="确定";
			}else{
				clFeeDialog+="直接计费";
			}
			
			analyHelper.add("Fee_" + codeNumber,"计费流程","feeSence-"+ gcb.getCurSence()+"**currentLevel-"+ gcb.getCurLevel()+"**"+ clFeeDialog+"**"+"buyResult-"+ ((buyResult==1)?"购买成功":(buyResult==2)?"购买失败":"购买取消"));
			analyHelper.evtCommit(act, "Fee_" + codeNumber);
	
		}else if(type.equalsIgnoreCase("buySuccess")){
				
		}
	}
	
	
	/**
	 * Groups the SIM by its first five IMSI digits into 0, 1 or 2; a null IMSI or an unknown
	 * prefix also returns 0. getSubscriberId needs the phone-state permission.
	 */
	public static int judgeSIM(Activity activity) 
	{
		TelephonyManager tm=(TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi =tm.getSubscriberId();
		int i=0;
		if(imsi != null)
		{    
			if(imsi.startsWith("46000") ||imsi.startsWith("46002") ||imsi.startsWith("46007") )
			{
				//中国移动
				i=0;
			}
			else if(imsi.startsWith("46001"))
			{
				//中国联通
				i=1;
			}
			else if(imsi.startsWith("46003") ||imsi.startsWith("46005") )
			{
				//中国电信
				i=2;
			}
		}
				
		return i;
	}
	
	/**
	 * Replaces the process-wide default handler. On any uncaught exception it lets the analytics
	 * helper run its shutdown, captures the stack trace as text, and shows a recovery dialog from
	 * a new thread.
	 */
	public static void  setCatch(final Activity act){
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, final Throwable ex) {
				analyHelper.killProcess();
				Writer result = new StringWriter();
				PrintWriter printWriter = new PrintWriter(result);
				ex.printStackTrace(printWriter);
				final String stacktrace = result.toString();
				new Thread() {

					@Override
					public void run() {
						// Gives this thread the message queue the dialog needs; Looper.loop at the
						// end blocks to keep the dialog responsive until a button kills the
						// process.
						Looper.prepare();
						final TextView t1=new TextView(act);
						t1.setMovementMethod(ScrollingMovementMethod.getInstance());
						t1.setText("亲! 程序出了点小问题！可能需要重新启动哦！");
						// Tapping the friendly message swaps in the full stack trace, which the
						// scrolling movement method lets the user scroll.
						t1.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								t1.setText(stacktrace);
							}
						});
						Dialog d = new AlertDialog.Builder(act).setView(t1)
								.setTitle("提示").setPositiveButton("重新启动",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												// Relaunches the same activity class in a new task
												// before killing the current process.
												Intent intent = new Intent();
												intent.setClass(act,
														act.getClass());
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												act.startActivity(intent);
												Log.e("cl-sdk", "_____ " + stacktrace);
												android.os.Process
														.killProcess(android.os.Process
																.myPid());
											}

										})
								.setNegativeButton("直接退出！",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												Log.e("cl-sdk", "_____" + ex.toString() +" "+stacktrace+"\n"+ex.getLocalizedMessage() );
												android.os.Process
														.killProcess(android.os.Process
																.myPid());
											}
										}).create();
						d.setCancelable(false);
						d.setCanceledOnTouchOutside(false);
						d.show();
						Looper.loop();
					}

				}.start();
			}
		});
	}
	
}
