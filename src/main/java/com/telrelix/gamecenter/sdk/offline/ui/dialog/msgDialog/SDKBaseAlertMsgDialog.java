/*
 * Provides a base dialog that sizes its images for the device screen and shows a background image
 * that can be swapped for a downloaded one. The constructor records the short screen side as
 * width, the long side as H, and a density ratio rad, and these drive every adapter method. Below
 * a 480-pixel short side, sizes scale against a 480x800 reference, otherwise by rad. setIvBg shows
 * a bundled drawable at once, and then, if a matching downloaded file exists, loads it on a worker
 * thread and hands it to the handler, which sets it on ivBg. Subclasses must create ivBg before
 * calling setIvBg.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog.msgDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telrelix.gamecenter.sdk.offline.config.BaseConfig;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

import java.io.File;

public class SDKBaseAlertMsgDialog extends Dialog {
	// 推荐
	protected static final String RECOMMEND_PIC_DEFAULT_PRE = "recommend";
	// 公告
	protected static final String NOTICE_PIC_DEFAULT_PRE = "notice";
	// 引导
	protected static final String GUIDE_PIC_DEFAULT_PRE = "guide";
	// 邀请
	protected static final String INVITE_GAME_PIC_DEFAULT_PRE = "invite_game";

	// 标题
	protected static int TITLE_W = -1;
	protected static int TITLE_H = -1;

	// 标记背景
	protected static int FLAG_W = -1;
	protected static int FLAG_H = -1;

	// 内容
	protected static int CONTENT_W = -1;
	protected static int CONTENT_H = -1;

	protected static int BUTTON_W = 125;
	protected static int BUTTON_H = 50;

	protected static final int VERTICAL = 0;
	protected static final int HRIZON = 1;

	protected static final int TYPE_TITLE = 1;
	protected static final int TYPE_FLAG = 2;
	protected static final int TYPE_CONTENT = 3;
	protected static final int TYPE_BUTTON = 4;

	/**
	 * Sent by the worker thread in setIvBg with the loaded Bitmap in obj.
	 */
	private static final int MSG_FLAG_LOAD_FINISH = 3;

	protected static final int RW = ViewGroup.LayoutParams.WRAP_CONTENT;
	protected static final int RL = ViewGroup.LayoutParams.FILL_PARENT;

	protected Context mContext = null;
	protected SDKDrawableUtil util = null;

	protected int orientation = HRIZON;
	protected int width = -1;
	/**
	 * Long screen side in pixels, the height counterpart of width.
	 */
	protected int H = -1;
	protected DisplayMetrics dm = null;

	protected ImageView ivBg = null;
	protected int marT = 0;
	protected int marL = 0;
	/**
	 * Density relative to 240 dpi, set in the constructor, for example 1.0 at 240 dpi and 2.0 at
	 * 480 dpi.
	 */
	private float rad = 1f;

	/**
	 * Short screen side, which chooses between reference scaling and density scaling.
	 */
	private int minW = -1;

	protected int bgH = -1;
	protected int bgW = -1;

	protected int titleW = -1;
	protected int titleH = -1;

	protected int flagW = -1;
	protected int flagH = -1;

	/**
	 * Runs on the thread that built the dialog, so the ImageView is only touched there and never
	 * from the loader thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_FLAG_LOAD_FINISH:
				ivBg.setImageBitmap((Bitmap) msg.obj);
				break;
			}
		}
	};

	/**
	 * Example: minW 320 and H 480 give 100 / 800 * 480 = 60; with minW 1080 and rad 2 the same 100
	 * gives 200.
	 */
	protected int adapterPicH(int defH) {
		// 屏幕短边小于480时按480*800换算
		if (minW < 480 && defH > 0)
			return (int) (defH * 1D / 800 * H);
		else {
			return (int) (defH * rad);
		}
	}

	/**
	 * On small screens the passed defH is ignored and the reference height for the type is scaled
	 * instead, so TYPE_BUTTON with H 480 gives 50 / 800 * 480 = 30.
	 */
	protected int adapterPicH(int defH, int type) {
		// 屏幕短边小于480时按480*800换算
		if (minW < 480 && defH > 0) {
			int defValuesH = -1;
			switch (type) {
			case TYPE_TITLE:
				defValuesH = TITLE_H;
				break;
			case TYPE_FLAG:
				defValuesH = FLAG_H;
				break;
			case TYPE_CONTENT:
				defValuesH = CONTENT_H;
				break;
			case TYPE_BUTTON:
				defValuesH = BUTTON_H;
				break;
			}
			return (int) (defValuesH * 1D / 800 * H);
		} else {
			return (int) (defH * rad);
		}
	}

	protected int adapterPicW(int defW) {
		// 屏幕短边小于480时按480*800换算
		if (minW < 480 && defW > 0) {
			// Example: width 320 and defW 240 give 240 / 480 * 320 = 160.
			return (int) (defW * 1D / 480 * width);
		} else {
			return (int) (defW * rad);
		}
	}

	/**
	 * Same choice as adapterPicH(int, int), but scales the reference width for the type against
	 * 480.
	 */
	protected int adapterPicW(int defW, int type) {
		// 屏幕短边小于480时按480*800换算
		if (minW < 480 && defW > 0) {
			int defValuesW = -1;
			switch (type) {
			case TYPE_TITLE:
				defValuesW = TITLE_W;
				break;
			case TYPE_FLAG:
				defValuesW = FLAG_W;
				break;
			case TYPE_CONTENT:
				defValuesW = CONTENT_W;
				break;
			case TYPE_BUTTON:
				defValuesW = BUTTON_W;
				break;
			}
			return (int) (defValuesW * 1D / 480 * width);
		} else {
			return (int) (defW * rad);
		}
	}

	/**
	 * Unlike adapterPicW, zero and negative values are scaled by width / 480 too when the short
	 * side is under 480.
	 */
	protected int adapterWidth(int defW) {
		if (minW >= 480) {
			return (int) (defW * rad);
		} else {
			return (int) (width * 1D / 480 * defW);
		}
	}

	/**
	 * Reports whether a package of that name is installed; any Exception or Error yields false,
	 * and only a missing package prints a trace.
	 */
	protected boolean getPackage(Context mContext, String pName) {
		PackageInfo packageInfo;
		try {
			packageInfo = mContext.getPackageManager().getPackageInfo(pName,
					PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				return true;
			} else {
				return false;
			}
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
			return false;
		} catch (Exception e) {
			return false;
		} catch (Error e) {
			return false;
		}
	}

	public SDKBaseAlertMsgDialog(Context context) {
		super(context, android.R.style.Theme_Panel);
		// requestFeature has to run before any content is set on the window, so it comes first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0.5f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		mContext = context;
		util = SDKDrawableUtil.getInstance(mContext);

		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);

		dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// 宽取短边，高取长边
		if (dm.widthPixels > dm.heightPixels) {
			width = dm.heightPixels;
			H = dm.widthPixels;
			orientation = VERTICAL;
			minW = dm.heightPixels;
		} else {
			width = dm.widthPixels;
			H = dm.heightPixels;
			orientation = VERTICAL;
			minW = dm.widthPixels;
		}

		rad = dm.densityDpi * 1f / 240;
	}

	/**
	 * Checks only whether the flag image named pre_version.png has already been saved, on external
	 * storage when a card is present and otherwise under the app's data directory, using the file
	 * name derived from its download URL.
	 */
	protected boolean hasFlagBg(final String pre) {
		String appDir = Constants.PATH_APP_ICON;
		String name = pre + "_" + BaseConfig.dialog_flag_bg_url_root_version
				+ ".png";

		String sdDir = null;
		if (Tools.hasSdCard(mContext)) {
			sdDir = Environment.getExternalStorageDirectory().getPath()
					+ File.separator;
		} else {
			sdDir = "/data/data/" + mContext.getPackageName() + "/";
		}
		String filePath = sdDir
				+ appDir
				+ FileUtil.getFileNameFromDownloadUrl(BaseConfig.DIALOG_FLAG_BG_URL_ROOT
						+ name);
		return new File(filePath).exists();
	}

	protected Bitmap getFlagBitmap(String pre) {
		String name = pre + "_" + BaseConfig.dialog_flag_bg_url_root_version
				+ ".png";
		// Fetches by the full URL; it is called from the worker thread in setIvBg.
		return new ImageDownloader(mContext).getPic(
				BaseConfig.DIALOG_FLAG_BG_URL_ROOT + name);
	}

	/**
	 * The bundled drawable shows immediately; the downloaded bitmap, if any, replaces it later
	 * through the handler.
	 */
	protected void setIvBg(final String preName, String drawable) {
		ivBg.setImageDrawable(util.getDrawable(drawable));

		if (hasFlagBg(preName)) {
			new Thread() {
				public void run() {
					Bitmap bitmap = getFlagBitmap(preName);
					if (bitmap != null) {
						Message msg = new Message();
						msg.obj = bitmap;
						msg.what = MSG_FLAG_LOAD_FINISH;
						handler.sendMessage(msg);
					}
				}
			}.start();
		}

	}

	protected void setIvBg(final String preName, Drawable drawable) {
		ivBg.setImageDrawable(drawable);
	}

	protected void showToast(String text) {
		SDKGameboxToast.getInstance(mContext).show(text);
	}

}
