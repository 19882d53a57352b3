/*
 * Builds and shows a centered popup with a scrollable text, optionally topped by an icon, and two
 * image buttons laid over its bottom corners that forward clicks to a FeeDialogCb. The setters
 * only store values in fields. Nothing is built until showDialog1, which calls init to assemble
 * fresh views and a new PopupWindow from whatever was set by then. Sizes and margins are given for
 * an 800 by 480 screen, and retWid and retHet scale them to the real screen measured in the
 * constructor. close dismisses the window made by the last showDialog1, so showDialog1 must have
 * run first.
 */
package com.cl.fee.utilclass.feedialog;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FeeTwiceDialog  {
	
	Activity mContext;
	PopupWindow dialog;
	FrameLayout frame1;
	LinearLayout frame1Linear;
	FrameLayout frame2;
	RelativeLayout frame2Relativ;
	RelativeLayout layout;
	/**
	 * Must be set before either button is clicked, because the click listeners call it without a
	 * null check.
	 */
	FeeDialogCb cb;
	TextView textDes;
	ImageButton imgIcon;
	
	int btnSureResid;
	int btnBackResid;
	int BackBtnMarginBottom;
	int BackBtnMarginRight;
	int SureBtnMarginLeft;
	int SureBtnMarginBottom;
	int iconImgResid;
	
	int fontColor;
	int fontSize;
	int fontBgResid;
	
	String textContent="none";
	int dialogHet=LayoutParams.WRAP_CONTENT;
	int dialogWid=LayoutParams.WRAP_CONTENT;
	
	/**
	 * Measured once in the constructor, so all later scaling uses the screen size at construction
	 * time.
	 */
	private int ScreenW;
	private int ScreenH;
	
	
	public FeeTwiceDialog(Activity act){
		mContext=act;
		ScreenW=mContext.getWindowManager().getDefaultDisplay().getWidth();
		ScreenH=mContext.getWindowManager().getDefaultDisplay().getHeight();
	}
	
	public void setFeeDialogCb(FeeDialogCb cb){
		this.cb=cb;
	}
	

	public void setBtn(int btnSureResId,int btnBackResId){   //设置按钮
		this.btnSureResid=btnSureResId;
		this.btnBackResid=btnBackResId;
	}
//-----------------------边距布局属性设置
	public void setSureBtnMargin(int left,int bottom){   //设置布局
		this.SureBtnMarginLeft=left;
		this.SureBtnMarginBottom=bottom;
	}
	public void setBackBtnMargin(int right,int bottom){
		this.BackBtnMarginBottom=bottom;
		this.BackBtnMarginRight=right;
	}
	
	public void setIconProp(int iconImgResId){  //设置属性
		this.iconImgResid=iconImgResId;
	}
	/**
	 * Non-positive values are ignored, which leaves the earlier value or WRAP_CONTENT in place.
	 * Values are in 800x480 units and are scaled in init.
	 */
	public void setDialogInfo(int wid,int het){  //设置属性
		if(het>0){
			this.dialogHet=het;
		}
		if(wid>0){
			this.dialogWid=wid;
		}
	}
	/**
	 * A color of 0, or a size of 0 or less, leaves the stored value unchanged, and init then falls
	 * back to size 20 and a fixed default color. The background id is always stored.
	 */
	public void setFont(int fontColor,int fontSize,int bgResid){  //设置属性
		if(fontColor!=0){
			this.fontColor=fontColor;
		}
		if(fontSize>0){
			this.fontSize=fontSize;
		}
		this.fontBgResid=bgResid;
		
	}
	public void setTextContent(String content){
		this.textContent=content;
	}
	
	/**
	 * Rebuilt on every call. frame1 holds the text column, and frame2 is added after it and fills
	 * the layout, so the buttons draw on top of the text.
	 */
	private void init(){	//初始化，实现界面的设置
		RelativeLayout.LayoutParams paramWarp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams paramMat=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		layout = new RelativeLayout(mContext);
		frame1=new FrameLayout(mContext);  //下层布局
		layout.addView(frame1, paramWarp);
		frame1Linear=new LinearLayout(mContext);
		frame1Linear.setOrientation(LinearLayout.VERTICAL);
		frame1.addView(frame1Linear,paramWarp);
			// A resource id of 0 means no icon is added.
			if(iconImgResid!=0){   
				imgIcon=new ImageButton(mContext);  
				imgIcon.setBackgroundResource(iconImgResid);
				frame1Linear.addView(imgIcon,paramWarp);
			}
			
			textDes=new TextView(mContext);
			textDes.setText(textContent);
			textDes.setBackgroundResource(fontBgResid);
			textDes.setTextSize(fontSize<=0?20:fontSize);
			textDes.setMovementMethod(ScrollingMovementMethod.getInstance());  //使剧中文字可以滚动
			textDes.setTextColor(fontColor==0?0xFFFFC000:fontColor);
		

			FrameLayout.LayoutParams paramDes=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			frame1Linear.addView(textDes,paramDes);
		
		frame2=new FrameLayout(mContext); //上层布局
		layout.addView(frame2,paramMat);
		
		frame2Relativ=new RelativeLayout(mContext); //上层布局
		frame2.addView(frame2Relativ,paramMat);
		
		ImageButton btnSure=new ImageButton(mContext);
		btnSure.setBackgroundResource(btnSureResid);
		btnSure.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				cb.onSure();
			}
		});
		RelativeLayout.LayoutParams paramBtnSure=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		paramBtnSure.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramBtnSure.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		// This right-aligned button takes its offsets from setBackBtnMargin, while the
		// left-aligned button below takes its offsets from setSureBtnMargin.
		paramBtnSure.setMargins(0, 0, retWid(this.BackBtnMarginRight), retHet(this.BackBtnMarginBottom));
        frame2Relativ.addView(btnSure,paramBtnSure);
        

        ImageButton btnBack=new ImageButton(mContext);
        btnBack.setBackgroundResource(btnBackResid);
        btnBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				cb.onBack();
			}
        });
		RelativeLayout.LayoutParams paramBtnBack=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		paramBtnBack.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramBtnBack.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		paramBtnBack.setMargins(retWid(SureBtnMarginLeft), 0,0, retHet(SureBtnMarginBottom));
        frame2Relativ.addView(btnBack,paramBtnBack);
        
        
        // Example: 510x360 on a 1280x720 screen gives 816x540 pixels. Sizes that were never set
        // stay WRAP_CONTENT.
        dialog = new PopupWindow(layout, retWid(dialogWid)  ,retHet(dialogHet));
        
	}
	
	
	
	public void showDialog1(){
		
		init();
	
		dialog.setOutsideTouchable(false);
		
		dialog.setClippingEnabled(false);
		// Being focusable lets the popup receive key events such as back. With clipping disabled,
		// the popup may extend past the screen edges.
		dialog.setFocusable(true);
		dialog.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	public void close(){
		dialog.dismiss();
	}
	
	
	/**
	 * 0 and WRAP_CONTENT pass through unchanged. Other values are scaled by ScreenW/800 and
	 * truncated, so 30 on a 480-wide screen gives 18.
	 */
	private int retWid(int Wid){
		int widthChange=0;
		if(Wid==0){
			widthChange=0;
		}else if(Wid==LayoutParams.WRAP_CONTENT){
			widthChange=LayoutParams.WRAP_CONTENT;
		}else{
			widthChange=(int) (Wid*(ScreenW/800.0));
		}
		return widthChange;
	}
	
	/**
	 * Works like retWid but against a 480-pixel base height, so 40 on a 720-high screen gives 60.
	 */
	private int retHet(int Het){
		int hetChange=0;
		if(Het==0){
			hetChange=0;
		}else if(Het==LayoutParams.WRAP_CONTENT){
			hetChange=LayoutParams.WRAP_CONTENT;
		}else{
			hetChange=(int) (Het*(ScreenH/480.0));
		}
		return hetChange;
	}
	
	/**
	 * Has no checks and always returns true.
	 */
	public boolean isValidate(){
		return true;
	}
	
}
