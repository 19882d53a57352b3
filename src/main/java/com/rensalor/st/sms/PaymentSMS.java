/*
 * Forwards the game's billing calls to the SMS billing object that is loaded at runtime. init
 * builds a LoadSDK, runs it and keeps the returned SMSLoadClassImpl; every other public method
 * hands its call to that object. Until init has loaded an object, those methods do nothing or
 * return a fixed fallback (-1, true, false or null, depending on the method). allVersion is
 * written by LoadSDK and curSdkInfo by init, and curSdkInfo's "curSdkName" decides whether a logo
 * overlay is shown for three seconds.
 */
package com.rensalor.st.sms;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cl.fee.utilclass.feedialog.FeeTwiceDialog;
import com.rensalor.dy.smsimpl.ExitGameImpl;
import com.rensalor.dy.smsimpl.GameInfo;
import com.rensalor.dy.smsimpl.PaymentCb;
import com.rensalor.dy.smsimpl.SMSLoadClassImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/*
 * 短信计费接口，调用转发给动态加载的SDK
 */
public class PaymentSMS {

	public static String ydVersion;
	public static String MMVersion;
	public static String dxVersion;
	public static String ltVertion;
	public static String allVersion;
	/**
	 * Filled by init from the loaded object and stays null if loading failed; init reads its
	 * "curSdkName" entry.
	 */
	public static Map<String, Object> curSdkInfo;

	private SMSLoadClassImpl paySms;
	private LoadSDK sdkLoader;

	/**
	 * 初始化
	 * 
	 * 在游戏onCreate函数中调用
	 * */
	public void init(Activity activity) {
		sdkLoader = new LoadSDK(activity);
		// execute may return null; paySms then stays null and init skips the object's own init,
		// curSdkInfo and the logo.
		paySms = sdkLoader.execute();
		if (paySms != null) {
			paySms.init(activity);
			// String.valueOf turns a missing "curSdkName" into the text "null", which matches
			// neither logo name, so no logo appears.
			curSdkInfo = paySms.getCurSdkInfo();
			// 显示logo
			showLogo(activity, String.valueOf(curSdkInfo.get("curSdkName")));
		}
	}

	/**
	 * 回调函数设置
	 * */
	public void setPaymentCb(PaymentCb paymentCb) {
		if (paySms != null) {
			paySms.setPaymentCb(paymentCb);
		}
	}

	/**
	 * 设置退出游戏回调
	 * */
	public void setExitGameImpl(ExitGameImpl exitImpl) {
		if (paySms != null) {
			paySms.setExitGameImpl(exitImpl);
		}
	}

	/**
	 * 判断SIM卡
	 * */
	public int judgeSIM() {
		if (paySms != null) {
			return paySms.judgeSIM();
		} else {
			// -1 means no object is loaded; any other value comes from the loaded implementation.
			return -1;
		}

	}

	/**
	 * 退出游戏
	 * 
	 * */
	public void exitGame() {
		if (paySms != null) {
			paySms.exitGame();
		}
	}

	/**
	 * 更多游戏
	 * 
	 * */
	public void moreGame() {
		if (paySms != null) {
			paySms.moreGame();
		}
	}

	/**
	 * * 背景音乐
	 * 
	 * */
	public boolean isMusicEnabled() {
		if (paySms != null) {
			return paySms.isMusicEnabled();
		} else {
			// Falls back to true, so music stays enabled when nothing was loaded.
			return true;
		}
	}

	public void onDestroy() {
		if (paySms != null) {
			paySms.onDestroy();
		}
	}

	public void onStart() {
		if (paySms != null) {
			paySms.onStart();
		}

	}

	public void onStop() {
		if (paySms != null) {
			paySms.onStop();
		}
	}

	public boolean ishaveMoreGame() {
		if (paySms != null) {
			return paySms.ishaveMoreGame();
		}
		return false;
	}

	public boolean isBeforeRegFee() {
		boolean isFeeFirst;
		if (paySms != null) {
			isFeeFirst = paySms.isBeforeRegFee();
		} else {
			// Reports false and logs when nothing was loaded.
			isFeeFirst = false;
			Log.i("zLog", "PaymentSMS.isBeforeRegFee（）出错");
		}
		return isFeeFirst;
	}

	public void startGame() {
		if (paySms != null) {
			paySms.startGame();
		}
	}

	public String getPropInfoById(int propId) {
		if (paySms != null) {
			return paySms.getPropInfoById(propId);
		}
		return null;
	}

	public void onPause() {
		if (paySms != null) {
			paySms.onPause();
		}
	}

	public void onResume() {
		if (paySms != null) {
			paySms.onResume();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (paySms != null) {
			paySms.onConfigurationChanged(newConfig);
		}
	}

	public HashMap<String, Object> getAboradInfo() {
		if (paySms != null) {
			return paySms.getAboradInfo();
		}
		return null;

	}

	public void pause_lt_91() {
		if (paySms != null) {
			paySms.pause_lt_91();
		}

	}

	public void gameAboutWindow(int fontSize) {
		if (paySms != null) {
			this.paySms.gameAboutWindow(fontSize);
		}

	}

	/*
	 * String codeNumber:表示计费方式的数值
	 * FeeTwiceDialog dialog:父级对话框
	 * */
	public void startCharge(String codeNumber, int style,
			String position, String extraStr, FeeTwiceDialog dialog) {
		// Arguments pass through unchanged; with no loaded object the charge request is dropped
		// and nothing is reported to the caller.
		if (paySms != null) {
			paySms.startCharge(codeNumber, style, position,
					extraStr, dialog);
		}
	}

	public void setGameInfoCb(GameInfo gcb) {
		if (paySms != null) {
			this.paySms.setGameInfoCb(gcb);
		}
	}
	
	private void showLogo(final Activity act, final String sdkName) {
		// Only these two names produce an overlay, and any other name shows nothing; the views are
		// built inside runOnUiThread because they are added to the activity.
		if (sdkName.equals("CTC") || sdkName.equals("T_E_S_T")) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final LinearLayout li = new LinearLayout(act);
					li.setBackgroundColor(Color.WHITE);
					li.setGravity(Gravity.CENTER);
					if (sdkName.equals("CTC")) {
						try {
							ImageView img = new ImageView(act);
							Drawable dra = Drawable.createFromStream(act
									.getAssets().open("playLogo.png"), null);
							img.setImageDrawable(dra);
							// The image is fixed at 256 by 128 pixels; if the asset can't be
							// opened the IOException is logged and the empty white layout is still
							// shown.
							li.addView(img, new LayoutParams(256, 128));
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else if (sdkName.equals("T_E_S_T")) {
						final TextView text = new TextView(act);
						text.setText("畅乐互动");
						text.setTextSize(25.0f);
						text.setTextColor(Color.RED);
						li.addView(text);
					}
					// The white layout is added over the existing content and fills it in both
					// directions.
					act.addContentView(li, new ViewGroup.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT));

					// The Handler is created inside the UI runnable, so the hide runs on that
					// thread after 3000 ms; the layout stays attached but has no children and is
					// GONE.
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							li.removeAllViews();
							li.setVisibility(View.GONE);
						}
					}.sendEmptyMessageDelayed(1, 3000);
				}
			});
		}
	}
}
