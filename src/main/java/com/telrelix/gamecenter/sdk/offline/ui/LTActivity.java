/*
 * Base activity that opens every screen without a title and full screen. It then calls the
 * subclass hooks setWindowsFeature, loadResource and setupWidgets in that fixed order. It also
 * offers helpers for display metrics and for one reusable waiting dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKProgressBarDialog;

public abstract class LTActivity extends Activity implements ILTActivity {
    /**
     * 填充父组件的PARAM
     */
    protected static final RelativeLayout.LayoutParams RELATIVE_FILL_PARENT = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
    /**
     * 填充内容的PARAM
     */
    protected static final RelativeLayout.LayoutParams RELATIVE_WRAP_PARENT = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Set to this in onCreate; null before it.
     */
    protected Context mContext;
    // 等待的提示小人
    private SDKProgressBarDialog pbWait = null;

    /**
     * 获取屏幕分辨率信息
     */
    protected DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        // Asks the application context's window manager, so the metrics are those of the default
        // display.
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * 隐藏等待
     */
    protected void hideWait() {
        // Safe to call before showWait; cancel leaves the instance for later reuse.
        if (pbWait != null) {
            pbWait.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Requested after super.onCreate but before the hooks run, so it comes before any content
        // a subclass adds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Subclasses can override this hook; the base version requests the same no-title feature
        // again.
        this.setWindowsFeature();
        this.loadResource();
        this.setupWidgets();
    }

    @Override
    public void setWindowsFeature() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 显示一个进度条
     */
    protected void showWait() {
        // Created on first use only and reused afterwards, so repeated calls never stack dialogs.
        if (pbWait == null) {
            pbWait = new SDKProgressBarDialog(mContext);
        }
        pbWait.show();
    }

}
