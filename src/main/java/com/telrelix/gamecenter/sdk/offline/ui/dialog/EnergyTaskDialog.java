/*
 * Shows a dialog that offers energy for installing an app, then reports the task to a server once
 * that app is installed. Views are built only in show, which runs init, then setData and then
 * setFunction. setData downloads an image on a worker thread and posts it to the per-dialog
 * mHandler. Pressing commit records the app id in the shared commitIds list, then either commits
 * at once or sends the user to Google Play or a browser. A later package event reaching
 * staticHandler runs commitTask, whose worker thread posts a success or failure message back to
 * staticHandler; that handler shows a toast and an info dialog and notifies the listener stored
 * for that app id.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.biz.TaskBiz;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.App;
import com.telrelix.gamecenter.sdk.offline.models.EnergyTask;
import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.receiver.PackageStatusReceiver;
import com.telrelix.gamecenter.sdk.offline.ui.listener.onShowEnergyListener;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EnergyTaskDialog extends Dialog  {
	
	Context mContext = null;
	
	/**
	 * MSG_ICON_LOAD_FINISH is handled by mHandler, while the two commit codes are handled by
	 * staticHandler, with the app id in arg1.
	 */
	public final static int MSG_ICON_LOAD_FINISH = 14001;
	public final static int MSG_TASK_COMMIT_SUCCESS = 14002;
	public final static int MSG_TASK_COMMIT_FAILED = 14003;
	
	private LinearLayout container = null;	
	private LinearLayout rlContent = null;
	private TextView tvNotice = null;
	ImageView ivIcon = null;
	private TextView tvMsg = null;
	private ImageButton imgBtnColse = null;
	private ImageButton imgBtnCommit = null;

	private String strTitle = null;
	private String strMsg = null;
	/**
	 * These are static and are refilled by loadResource in every constructor. staticHandler uses
	 * them as format strings that take the app name.
	 */
	static String commitFailed = null;
	static String commitSuccess = null;
	
	private SDKDrawableUtil util = null;
	/**
	 * Display density, read in the constructor, which is the divisor in px2dip.
	 */
	private float scale = -1.0f;
	
	EnergyTask task = null;
	private TaskBiz biz = null;
	
	/**
	 * Holds app ids the user pressed commit for; commitTask only reports an app whose id is in
	 * this list, and the id leaves it only on a successful commit, so a failed commit can be
	 * retried by the next package event. Synchronized: the button adds on the UI thread while
	 * commit threads read and remove.
	 */
	static final List commitIds = Collections.synchronizedList(new ArrayList<Integer>());
	/**
	 * Maps an app id to the listener from the last dialog built for that app. A new dialog for the
	 * same app replaces the earlier listener.
	 */
	static final SparseArray<onShowEnergyListener> listeners = new SparseArray<onShowEnergyListener>();
    static Handler staticHandler = null;
    
    
    static{
    	// The no-argument Handler constructor binds this handler to the Looper of the thread that
    	// first loads the class.
    	staticHandler = new Handler(){
    		 public void handleMessage(Message msg) {
    			 Log.i("debug", "staticHandler " + msg.what);
    			 switch (msg.what) {
				case PackageStatusReceiver.MSG_PACKAGE_ADDED:
					// package event from PackageStatusReceiver, obj carries the package name
					commitTask(msg.obj);
					
					break;
				case MSG_TASK_COMMIT_SUCCESS:
					
					// arg1 is the app id. The commit button put that app into Global.apps, so the
					// lookup finds it by the time a result arrives.
					final String succ = String.format(commitSuccess, Global.apps.get(msg.arg1).appName);
					
					showToast(succ);
					
					// The listener is removed after either outcome. A later commit for the same
					// id, such as a retry after a failure, then reaches no listener unless a new
					// dialog registers one.
					if(listeners.get(msg.arg1) != null){
						listeners.get(msg.arg1).onTaskSuccess(msg.obj.toString());
						
						listeners.remove(msg.arg1);
					}
					
					new ShowInfoDialog(Global.gameContext, succ).show();
					
					break;
				case MSG_TASK_COMMIT_FAILED:
					
					final String failed = String.format(commitFailed, Global.apps.get(msg.arg1).appName);
					
					showToast(failed);
					
					if(listeners.get(msg.arg1) != null){
						listeners.get(msg.arg1).onTaskFailed();
						
						listeners.remove(msg.arg1);
					}
					
					new ShowInfoDialog(Global.gameContext, failed).show();
					
					break;
				default:
					break;
				}
    		 }
    	};
    	
    	PackageStatusReceiver.addHandler(staticHandler);
    }
	
	public EnergyTaskDialog(Context context, EnergyTask task, onShowEnergyListener l) {
		super(context, android.R.style.Theme_Panel);
		
		// requestFeature must run before setContentView, which happens later in init during show.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mContext = context;
		
		util = SDKDrawableUtil.getInstance(mContext);
		this.task = task;
		this.biz = new TaskBiz(mContext);
		
		listeners.put(task.app.appId, l);
		
		// ---解决自动适应屏幕大小问题---//
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// For example, density is 2.0 on an xhdpi screen and 0.75 on an ldpi screen.
		scale = metrics.density;
		
		loadResource();
	}
	
	private void init() {
		container = new LinearLayout(mContext);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		container.setOrientation(LinearLayout.VERTICAL);	
		
		RelativeLayout rlTop = new RelativeLayout(mContext);
		rlTop.setBackgroundDrawable(util.getDrawable("assets/pic/energy_bg_top.png"));
		rlTop.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));		
	
		RelativeLayout rlBottom = new RelativeLayout(mContext);
		rlBottom.setBackgroundDrawable(util.getDrawable("assets/pic/energy_bg_bottom.png"));
		rlBottom.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		
		rlContent = new LinearLayout(mContext);
		rlContent.setBackgroundDrawable(util.getDrawable("assets/pic/energy_bg_center.png"));
		rlContent.setOrientation(LinearLayout.VERTICAL);		
		// A height of 0 with weight 1 lets the centre panel fill the space left between the top
		// and bottom images.
		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0);
		lllp.weight = 1.0f;
		rlContent.setLayoutParams(lllp);	
		
		container.addView(rlTop);		
		container.addView(rlContent);
		container.addView(rlBottom);
		
		setUpWidget();
		
		this.setContentView(container);		
	}
	
	private void loadResource() {
		strTitle = Res.getString(mContext, "title_energy");
		strMsg = Res.getString(mContext, "lab_energy_dialog_msg");
		commitFailed = Res.getString(mContext, "lab_task_commit_failed");
		commitSuccess = Res.getString(mContext, "lab_task_commit_success");
	}
	
	/**
	 * Divides by density and rounds half up. With scale 2.0, px2dip(3) gives 3/2+0.5 = 2.0, so 2,
	 * and px2dip(24) gives 12.5, so 12. Results therefore shrink as density grows.
	 */
	private int px2dip(int pxValue) {
		return (int) (pxValue / scale + 0.5);
	}
	
	private void setData() {
		// Html.fromHtml renders any markup in the resource strings. The title takes the energy
		// value, and the message takes the app name and then the energy value.
		tvNotice.setText(Html.fromHtml(String.format( strTitle, task.energy)));
		tvMsg.setText(Html.fromHtml(String.format(strMsg, task.app.appName, task.energy)));
		
		new Thread(){
			public void run() {
				String url = null;
				// Uses the screenshot when it is non-null and non-empty; otherwise it falls back
				// to the icon URL.
				if(task.app.screenShot != null && !"".equals(task.app.screenShot)){
					//大图优先
					url = task.app.screenShot;
				}else{
					url = task.app.iconUrl;
				}
				ImageDownloader downloader = new ImageDownloader(mContext);
				Bitmap b = downloader.getAdPic(url);
				// If the download returns null, no message is posted and ivIcon stays empty.
				if(b != null){
					Message msg = new Message();
					msg.what = MSG_ICON_LOAD_FINISH;
					msg.obj = b;
					mHandler.sendMessage(msg);
				}
			};
		}.start();
	}
	
	/**
	 * Created while the dialog is being constructed. ivIcon exists only after init, but messages
	 * arrive only after setData, which runs after init.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ICON_LOAD_FINISH:
				ivIcon.setImageBitmap((Bitmap) msg.obj);
				break;
			default:
				break;
			}
		};
	};
	
	private void setFunction() {		
		imgBtnColse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		imgBtnCommit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				final App app = task.app;
				
				// Registers the app so findAppIdByPkgName can later map its package name back to
				// this id.
				if(Global.apps.get(app.appId) == null){
					Global.apps.put(app.appId, app);
				}
				
				// Added before any commit, because commitTask ignores ids that are not in this
				// list. Each press adds one more entry, and a successful commit removes one entry.
				commitIds.add(app.appId);
				
				// An app that is already installed gets no package event, so it is committed here
				// with its package name.
				if(SysCaller.isInstall(mContext, app.pkgName)){
					commitTask(task.app.pkgName);
				}else{
					if(app.downType == App.DOWNLOAD_TYPE_FROM_MARKET && Utils.isInstallGooglePlay(mContext) && Utils.checkisGooglePlayUrl(app.googlePlayUrl)){
						Utils.openGooglePlay(mContext, app.googlePlayUrl);
						
						// On the Google Play path the method returns without dismissing, so the
						// dialog stays open. The browser path falls through to dismiss.
						return;
					}else{
						SysCaller.callWebBrowser(mContext, app.downUrl);
					}
				}
				
				dismiss();
			}
		});
	}
	
	static void commitTask(final Object obj) {
		// A null or empty package name produces no thread and no message.
		if(obj == null || "".equals(obj.toString())){
			return;
		}
		
		final String pkgName = obj.toString();
		
		new Thread(){
			public void run() {
				int appId = findAppIdByPkgName(pkgName);
				// findAppIdByPkgName returns -1 when no app matches, so unknown packages and ids
				// of 0 or below are skipped without a message.
				if(appId > 0){
					Account acc = AccountAPI.getCurrentAccount();
					
					// With no current account, or an app the user never committed, the thread ends
					// silently and no listener hears anything.
					if(acc == null || !commitIds.contains(appId)){
						return;
					}
					ProtocolHead head = new TaskBiz(Global.gameContext).commitTask(acc.token.value, appId);
					Message msg = new Message();
					msg.arg1 = appId;
					// Only a non-null head with a positive status counts as success. Anything else
					// is posted as a failure and keeps the id, so the next package event can
					// retry.
					if(head != null && head.status > 0){
						msg.what = MSG_TASK_COMMIT_SUCCESS;
						msg.obj = head.msg;
						// Integer.valueOf makes this remove the matching element; passing a bare
						// int would pick remove(int index).
						commitIds.remove(Integer.valueOf(appId));
					}else{
						msg.what = MSG_TASK_COMMIT_FAILED;
					}
					
					// Both outcomes are handled on staticHandler's looper thread, not on this
					// worker thread.
					staticHandler.sendMessage(msg);
				}
			}
		}.start();
	}
	
	/**
	 * Scans the SparseArray by position, taking each key with keyAt. It returns the id of the
	 * first app whose package name equals pkgName, or -1 when none does.
	 */
	static int findAppIdByPkgName(String pkgName) {
		for(int i=0; i<Global.apps.size(); i++){
			App app = Global.apps.get(Global.apps.keyAt(i));
			if(app != null && app.pkgName != null && app.pkgName.equals(pkgName)){
				return app.appId;
			}
		}
		
		return -1;
	}
	
	/**
	 * Views are added top to bottom: close button, black title bar, image, message and commit
	 * button.
	 */
	private void setUpWidget() {
		imgBtnColse = new ImageButton(mContext);
		imgBtnColse.setPadding(px2dip(3), px2dip(3), px2dip(3), px2dip(3));
		imgBtnColse.setBackgroundDrawable(null);
		imgBtnColse.setImageDrawable(
				util.getDrawable("assets/pic/energy_cancel.png"));		
		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lllp.gravity = Gravity.RIGHT|Gravity.TOP;
		imgBtnColse.setLayoutParams(lllp);
		
		RelativeLayout rlNotice = new RelativeLayout(mContext);
		rlNotice.setBackgroundColor(Color.BLACK);
		lllp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		rlNotice.setPadding(px2dip(5), px2dip(10), 0, px2dip(10));
		rlNotice.setLayoutParams(lllp);
		
		tvNotice = new TextView(mContext);
		tvNotice.setTextColor(Color.WHITE);
		// setTextSize takes sp, so the px2dip result is used here as an sp size.
		tvNotice.setTextSize(px2dip(24));	
		LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tvNotice.setLayoutParams(rlp);
		rlNotice.addView(tvNotice);
		
		ivIcon = new ImageView(mContext);
		lllp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lllp.gravity = Gravity.CENTER_HORIZONTAL;
		lllp.setMargins(0, px2dip(16), 0, px2dip(16));
		ivIcon.setLayoutParams(lllp);
		
		tvMsg = new TextView(mContext);		
		tvMsg.setTextAppearance(mContext, android.R.style.TextAppearance_Medium);
		tvMsg.setTextColor(Color.BLACK);
		// Caps the message at 80% of the centre background's intrinsic width; for example, 400 px
		// gives 320 px.
		tvMsg.setMaxWidth((int)(0.8*util.getDrawable("assets/pic/energy_bg_center.png").getIntrinsicWidth()));
		tvMsg.setGravity(Gravity.CENTER_HORIZONTAL);
		lllp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lllp.gravity = Gravity.CENTER_HORIZONTAL;
		tvMsg.setLayoutParams(lllp);
		
		imgBtnCommit = new ImageButton(mContext);		
		imgBtnCommit.setPadding(0, 0, 0, 0);
		imgBtnCommit.setBackgroundDrawable(null);
		imgBtnCommit.setImageDrawable(
				util.getDrawable("assets/pic/energy_btn.png"));	
		lllp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lllp.gravity = Gravity.CENTER_HORIZONTAL;
		lllp.setMargins(0, px2dip(20), 0, px2dip(16));
		imgBtnCommit.setLayoutParams(lllp);
		
		rlContent.addView(imgBtnColse);
		rlContent.addView(rlNotice);
		rlContent.addView(ivIcon);
		rlContent.addView(tvMsg);
		rlContent.addView(imgBtnCommit);		
	}
	
	/** Shows a toast message. */
	protected static void showToast(String str) {
		SDKGameboxToast
				.getInstance(Global.gameContext.getApplicationContext())
				.show(str);
	}
	

	@Override
	public void dismiss() {
		super.dismiss();
		
		// Drops a pending icon message so it is not applied after dismissal. A download thread
		// that is still running keeps going.
		mHandler.removeCallbacksAndMessages(null);		
	}
	
	@Override
	public void show() {
		super.show();
		
		// init must come first, because setData fills tvNotice and tvMsg and setFunction wires the
		// buttons that init creates. Each call to show rebuilds the views and starts another
		// download.
		init();
		setData();
		setFunction();
	}
}
