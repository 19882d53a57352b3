/*
 * Keeps the game's dialogs in DialogList, keyed by an int id, and dispatches show and close
 * requests to them. initDialogList creates one instance per entry of dialogClass through that
 * class's (MyDialog) constructor, gives it the activity through setContent and registers it under
 * the dialogid entry at the same position. showDialog and closeDialog look up an instance by id
 * and forward the call, and closeAll closes every registered instance. The many public static
 * flags are read and written by the dialog classes to track what is on screen, so they are shared
 * across all instances.
 */
package com.braratro.systemui;

import game.GameState;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;

public class MyDialog {

	
	/**
	 * Maps an Integer id (autoboxed from the int) to its GameShowDialog; raw types are used, so
	 * lookups need a cast.
	 */
	public HashMap DialogList=new HashMap();  //已注册的对话框
	private Activity mActivity;
	/**
	 * dialogid and dialogClass are read by position and must have the same length. Each id equals
	 * its index and matches a constant below; for example, id 17 (BUYBEFOREDIALOG) maps to
	 * BuyBeforeDialog. Ids 1, 4 and 6 all map to ShowPauseDialog2, and each gets its own instance.
	 */
	private int[] dialogid={0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23};  //界面id
	private Class[] dialogClass={ShowTitlteDialog.class,ShowPauseDialog2.class,ShowHelp.class,ShowCircleDialog.class,ShowPauseDialog2.class,ShowScriptDialog.class,ShowPauseDialog2.class,ShowChallengeYouDialog.class,ShowLittleLevelDialog.class,ShowStoreDialog.class,ShowChallengeLevelDialog.class,ShowConditionOfWinning.class,MyFailDialog.class,ShowSuccessedDialog.class,TiShiDialog.class,HuoDeDialog.class,DaTiDialog.class,BuyBeforeDialog.class,GameBeforePrepareDialog.class,GameBuyCoinDialog.class,BuyRevive.class,GameCGDialog.class,ToMaiMenuDialog.class,ShowAbout.class}; //界面对应的类，与dialogid一一对应
	public static boolean isshowtipdialog=false;
	public static boolean ShowHelp=false;
	public static boolean ShowAbout=false;
	public static boolean isshowPauseCircle=false;
	public static boolean isGameRun=false;
	public static final int SHOWTITLEDIALOG=0;
	public static final int SHOWPAUSEDIALOG=1;
	public static final int SHOWHELP=2;
	public static final int SHOWCIRCLEDIALOG=3;
    public static final int TIMEUP_DIALOG=4;
    public static final int SHOWSCRIPTDIALOG=5;
    public static final int MYSHOP_DIALOG=6;
    public static final int SHOWCHALLENGEYOU_DIALOG=7;
    public static final int ShOWLITTLELEVELDIALOG=8;
    public static final int SHOWSTOREDIALOG=9;
    public static final int SHOWCHALLENGELEVELDIALOG=10;
    public static final int SHOWCONDITIONOFWIN=11;
    public static final int SHOWFAILEDDIALOG=12;
    public static final int SHOWWINDIALOG=13;
    public static final int TISHIDIALOG=14;
    public static final int HUOQUDIALOG=15;
    public static final int DATiDIALOG=16;
    public static final int BUYBEFOREDIALOG=17;
    public static final int GAMEBEFOREPREPARE=18;
    public static final int GAMEBUYCOIN=19;
    public static final int SHOWBUYREVIVE=20;
    public static final int SHOWCG=21;
    public static final int TOMENU=22;
    public static final int SHOWABOUT=23;
    public static int MyDialogIndex;
	public static TextView[] success_num=new TextView[3];
	public static TextView[] fail_num=new TextView[3];
	public static TextView[] success_rate=new TextView[3];
	public static  boolean BuyBeforeFlg = false;// 购买界面标志
	public static  boolean ShowBuyBefore = false;// 购买界面是否显示
	public static boolean ShowBuyRevive=false;
	public static int tzselect=-1;
	public static LinearLayout shopjigun,shopbullet,wudi;
	public static TextView coinnumtext,updatehowmuch,skilltext,skilltitle,updatemoney;
	public static String ISGoodsIndex="000";
	public static int IsBuyIndex=0;
	public static boolean ISmyshopShow=false;
	int indexDialog;
	boolean isShowMain=false;
	boolean isgameover=false;
	/**
	 * The context must be an Activity; anything else throws ClassCastException here.
	 */
	public MyDialog(Context context){
		mActivity=(Activity)context;	
	}
	/**
	 * Dialogs that were never shown, or that are already hidden, are skipped by each class's own
	 * isShowing check.
	 */
	public void closeAll(){
		for (Iterator it = DialogList.values().iterator(); it.hasNext();) {
			GameShowDialog d = (GameShowDialog) it.next();
			if(d!=null){
				d.closeDialog();
			}
		}
		
	}
	/**
	 * GameState.dialogManager should already refer to this manager, because getInstanceDialog
	 * passes that value to every constructor.
	 */
	public void initDialogList(){
		for(int i=0;i<dialogid.length;i++){
				GameShowDialog mgd=getInstanceDialog(dialogClass[i]);
				// If reflection failed, mgd is null and this call throws NullPointerException,
				// which stops registration of the remaining dialogs.
				mgd.setContent(mActivity);
				regDialog(dialogid[i],mgd);
		
		}
	}
	/**
	 * Looks up the public constructor that takes a MyDialog and calls it. Any reflection failure
	 * is printed and null is returned.
	 */
	public GameShowDialog getInstanceDialog(Class cls) {
		GameShowDialog d=null;
		try {
			Constructor c=cls.getConstructor(new Class[]{MyDialog.class});
			// Passes GameState.dialogManager rather than this, so each dialog's myDialog is
			// whatever that field holds at this moment.
			d=(GameShowDialog) c.newInstance(new Object[]{GameState.dialogManager});
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return d;
	}
	/**
	 * Registering an id again replaces the earlier instance without closing it.
	 */
	public void regDialog(int id,GameShowDialog dialog){
		DialogList.put(id,dialog);
	}
	/**
	 * Removes the entry without closing the dialog, so a dialog that is showing stays on screen.
	 */
	public void realseDialog(int id){
		DialogList.remove(id);
	}
	public void closeDialog(int id){
		// An id that is not registered gives null here and throws NullPointerException on the next
		// line.
		GameShowDialog d=(GameShowDialog) DialogList.get(id);
		d.closeDialog();
	}
	public void showDialog(int id,Object data){
        // Every id except SHOWCIRCLEDIALOG marks a dialog as showing before it opens; dialogs such
        // as ShowHelp, ShowAbout and ShowPauseDialog2 clear the flag again when they close.
        if(id!=SHOWCIRCLEDIALOG){
        	GameState.dialogShowing=true;
        }
		GameShowDialog d=(GameShowDialog) DialogList.get(id);
		d.showDialog(data);
	}
	/**
	 * Opens the URL in any app that handles ACTION_VIEW, starting from GameState.context. Failures
	 * such as a missing handler (ActivityNotFoundException) or a null URL are printed and not
	 * rethrown.
	 */
	public void start(String url) {  //启动浏览器
		try {

			Intent mIntent = new Intent("android.intent.action.VIEW");
			mIntent.addCategory("android.intent.category.DEFAULT");
			mIntent.setAction("android.intent.action.VIEW");
	        Uri content_url = Uri.parse(url);
	        mIntent.setData(content_url);
	        GameState.context.startActivity(mIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
