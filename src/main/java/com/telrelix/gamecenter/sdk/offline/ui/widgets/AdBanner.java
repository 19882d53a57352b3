/*
 * Shows a banner that cycles through ads in a single ImageView. init adds the view, fetches the ad
 * list on a worker thread and hides the banner. When the list arrives, dealResult starts the cycle
 * and shows the banner, unless it is paused. Each image downloads on a worker thread into
 * showBitmap, then showAd, on the handler thread, sizes the view, swaps the bitmap, binds the
 * click to that ad, tells the listener and schedules the next ad after its showTime seconds. pause
 * and hide set isPause, which stops the scheduled chain; show and resume restart it at the next
 * index. ads, currentIndex and showBitmap are shared between the worker threads and the handler.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.ADBiz;
import com.telrelix.gamecenter.sdk.offline.models.ADInfo;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;

import java.util.ArrayList;

public class AdBanner extends RelativeLayout{
	   private ImageView ivAd;//广告图
	   /**
	    * 要分发的事件监听
    */
	   private OnBannerListener mOnBannerListener;
	   public interface OnBannerListener {
	    /**
	     * 显示广告 
    *  
    * @param info 广告信息info
    */
	    void onBannerShow(ADInfo info);
	    /**
	     * 关闭广告
    */
	    void onClose();
	   }
	   
	   private ImageView ivClose;//关闭图片
	   /**
	    * Starts at 0, so the first bitmap always triggers a layout resize.
	    */
	   private float rate;//图片宽/图片高

	   private DisplayMetrics dm;//屏幕参数

	   private Bitmap preBitmap;//上图

	   private Context mContext;//上下文
	   ArrayList ads = new ArrayList();//广告信息
	   ADBiz biz = null;//获取信息
	   ImageDownloader downloader;//下载图片
	   /**
	    * Starts at -1 so that the first getNextAd returns index 0.
	    */
	   private int currentIndex = -1;//显示第几张图片 

	   boolean isPause = false;//是否暂停
	   /**
	    * Changed only by resume, pause and hide, not by the automatic show after data loads.
	    */
	   private boolean isShow;//是否显示
	   /**
	    * Written by the download thread and read by showAd on the handler thread.
	    */
	   Bitmap showBitmap;//显示图片 

	   private static final int MSG_DATA_LOAD_FINISH = 16;//更新数据
	   private static final int MSG_SHOW = 17;//显示
	   private static final int MSG_HIDE = 18;//隐藏
	   private static final int MSG_AD_PICTURE_LOAD_FINISH = 19;//显示广告
	   private static final int MSG_AD_PICTURE_LOAD_ERROR = 20;//显示下一张广告 
	   /**
	    * Fixed view id so that other children of the layout can be positioned relative to the
	    * image.
	    */
	   private static final int AD_IMAGE_ID = 65537;

	   Handler mHandler = new Handler() {
	       public void handleMessage(Message msg) {
	           switch (msg.what) {
	           case MSG_DATA_LOAD_FINISH:
	               if (isPause == false)
	                   dealResult();
	               break;
	           case MSG_AD_PICTURE_LOAD_FINISH: 
	               showAd();
	               break;
	           case MSG_AD_PICTURE_LOAD_ERROR : 
	               if (isPause == false)
	                   showNextAd();
	               break;
	           case MSG_SHOW:
	               setVisibility(VISIBLE);
	               break;
	           case MSG_HIDE:
	               setVisibility(GONE);
	               break;
	           }

	           super.handleMessage(msg);
	       };
	   };

	   /**
    * 判断是否显示
    */
	   public boolean isShow() {
	       return isShow;
	   }

	   public AdBanner(Context context, AttributeSet attrs, int defStyle) {
	       super(context, attrs, defStyle);
	       init();
	   }

	   public AdBanner(Context context, AttributeSet attrs) {
	       super(context, attrs);
	       init();
	   }

	   public AdBanner(Context context) {
	       super(context);
	       init();
	   }

	   /**
        * 更新数据
    */
	   final void dealResult() {
	       if (ads==null||ads.size() == 0){
	    	   return;
	       }
	       
	       // The banner is made visible before the first image has finished loading.
	       loadImage(getNextAd());
	       
	       //显示控件
	       mHandler.sendEmptyMessage(MSG_SHOW);
	   }
	   
	   /**
        * 获取要显示的下一张图片
    */
	   final ADInfo getNextAd() {
	       ADInfo info=null;
	       if(ads!=null&&ads.size()>0){
	       // Wraps around the list: with 3 ads the indexes go 0, 1, 2, 0.
	       currentIndex = (currentIndex + 1) % ads.size();
	           info = (ADInfo) ads.get(currentIndex);
	       }
	       return info;
	   }

	   /**
    * 加载广告
    */
	   private void init() {
	       mContext = getContext();
	       biz = new ADBiz(mContext);
	       downloader=new ImageDownloader(mContext);
	       ivAd = new ImageView(mContext);
	       ivAd.setId(AD_IMAGE_ID);
	       RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
	               LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	       ivAd.setLayoutParams(params);
	       this.addView(ivAd);
	       loadData();
	       mHandler.sendEmptyMessage(MSG_HIDE);
	       
	   }

	   /**
    * 获取广告
    */
	   private void loadData() {
	       new Thread() {
	           @Override
	           public void run() {
	               ads = biz.getAds();
	               mHandler.sendEmptyMessage(MSG_DATA_LOAD_FINISH);
	           }
	       }.start();

	   }
	   
	   /**
        * 加载图片
    * @param info 广告信息
    */
	   final void loadImage(final ADInfo info) {
	      if (info != null)
	           new Thread() {
	              @Override
	               public void run() {
	                  // 加载广告图片
	                 Bitmap bitmap = downloader.getAdPic(info.imageUrl);
	                 if (bitmap != null) {
	                       showBitmap = bitmap;
	                       mHandler.sendEmptyMessage(MSG_AD_PICTURE_LOAD_FINISH);
	                   } else {
	                       // A failed image just moves on to the next ad; after the last ad of the
	                       // list it waits that ad's show time, so failing images are retried once
	                       // a round.
	                       mHandler.sendEmptyMessageDelayed(MSG_AD_PICTURE_LOAD_ERROR,
	                               currentIndex == ads.size() - 1 ? info.showTime * 1000 : 0);
	                   } 
	               }
	           }.start();
	   }

	   final void showAd() {
	       final ADInfo info = (ADInfo) ads.get(currentIndex);
	       if (info != null) {
	           if (showBitmap != null) {
	               // Example: a 720-pixel-wide screen and a 640x100 image give r 6.4 and a height
	               // of 720 / 6.4 = 112; a ratio within 0.2 of the last one keeps the current
	               // layout.
	               float r = showBitmap.getWidth() * 1f / showBitmap.getHeight();
	               if (Math.abs(r - rate) > 0.2) {//比例的确定
	                   if (dm == null) {
	                       dm = getResources().getDisplayMetrics();
	                   }
	                   int w = dm.widthPixels;
	                   LayoutParams lp = (LayoutParams) ivAd.getLayoutParams();
	                   lp.width = w;
	                   lp.height = (int) (w / r);
	                   rate = r;
	                   ivAd.invalidate();
	               }
	               ivAd.setImageBitmap(showBitmap);
	           }
	           // Recycles the bitmap from the previous round, which the call above has already
	           // replaced on screen; the current one is kept to be recycled next time.
	           if (preBitmap != null) {
	               preBitmap.recycle();
	               preBitmap = null;
	           }
	           preBitmap = showBitmap;

	           // Replaced on every show so that a click always opens the ad that is currently
	           // displayed.
	           this.setOnClickListener(new OnClickListener() {

	               @Override
	               public void onClick(View v) {
	            	   SdkAPI.PackageDownload(info.packageName,info.linkUrl);
	            	   Event.sendBannerEvent(info.packageName);
	                 
	               }
	           });
	           if (mOnBannerListener != null)
	               mOnBannerListener.onBannerShow(info);
	           // isPause is checked when the delay ends, so a pause or hide in the meantime stops
	           // the cycle.
	           mHandler.postDelayed(new Runnable() {
	               @Override
	               public void run() {
	                   if (isPause == false) {
	                       loadImage(getNextAd());
	                   }
	               }
	           }, info.showTime * 1000);
	       }
	   }

	   final void showNextAd() {
	       loadImage(getNextAd());
	   }

	   /**
	    * Unlike pause it leaves pending messages in place; the pending rotation sees isPause and
	    * stops.
	    */
	   public void hide() {
	       mHandler.sendEmptyMessage(MSG_HIDE);
	       isPause = true;
	       isShow = false;

	   }

	   public void pause() {
	       isPause = true;
	       isShow = false;
	       // Clears both the pending rotation and any queued show or hide message.
	       mHandler.removeCallbacksAndMessages(null);
	   }

	   public void resume() {
	       isPause = false;
	       isShow = true;
	       // Continues from the ad after the last one shown rather than from the start; it does
	       // not make the banner visible, which show does.
	       showNextAd();
	   }

	   public void setOnBannerEvent(OnBannerListener listener) {
	       mOnBannerListener = listener;
	   }

	   public void show() {
	       // Drops the rotation still pending from before a hide, so only the one resume starts runs.
	       mHandler.removeCallbacksAndMessages(null);
	       mHandler.sendEmptyMessage(MSG_SHOW);
	       resume();
	   }
}
