package com.telrelix.gamecenter.sdk.offline.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具类
 */
public class AnimationUtil {
	
	/**
	 * 透明度变化的动画
	 * @param fromA		起始透明度
	 * @param toA		结束透明度
	 * @param duration	动画执行时间
	 * @param fillAfter	是否记住动画完成后的状态
	 * @return
	 */
	public static AlphaAnimation getAlphaAnimation(float fromA, float toA, long duration, boolean fillAfter){
		// fromA and toA are alpha values, where 0 is fully transparent and 1 is fully opaque.
		AlphaAnimation alphaAnimation = new AlphaAnimation(fromA, toA);
		alphaAnimation.setDuration(duration);
		// If fillAfter is false, the view returns to its original alpha once the animation ends.
		alphaAnimation.setFillAfter(fillAfter);
		return alphaAnimation;
	}
	
	/**
	 * 移动动画
	 * @param fromX		移动起始 x坐标
	 * @param toX		结束 x坐标
	 * @param fromY		起始 y坐标
	 * @param toY		结束 y坐标
	 * @param duration	动画持续的时间
	 * @param fillAfter	是否记录动画完成后的状态
	 * @return
	 */
	public static TranslateAnimation getTranslateAnimation(float fromX, float toX, float fromY, int toY, long duration, boolean fillAfter){
		// RELATIVE_TO_SELF makes every coordinate a fraction of the view's own size. For example,
		// toX = -1 moves the view left by its full width.
		TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, fromX,
               TranslateAnimation.RELATIVE_TO_SELF, toX,  
               TranslateAnimation.RELATIVE_TO_SELF, fromY,
               TranslateAnimation.RELATIVE_TO_SELF, toY);
		translateAnimation.setDuration(duration);
		translateAnimation.setFillAfter(fillAfter);
		
		return translateAnimation;
		
	}
	
	/**
	 * 组合动画  透明度变化+移动动画
	 * @return
	 */
	public static AnimationSet getScaleAndAlphaAnimation(){
		// Passing false lets each child keep its own interpolator instead of sharing the set's.
		AnimationSet animationSet = new AnimationSet(false);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.4f);
		alphaAnimation.setDuration(2000);
		// This moves the view up and left by one full width and height while it fades to 0.4
		// alpha. Fill-after is never set, so the view snaps back when the animation ends.
		TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
	                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,  
	                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
	                TranslateAnimation.RELATIVE_TO_SELF, -1.0f); 
		        translateAnimation.setDuration(2000);
		        
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(translateAnimation);
		
		return animationSet;
	}

}
