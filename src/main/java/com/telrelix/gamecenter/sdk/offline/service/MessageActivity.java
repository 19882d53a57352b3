/*
 * Shows a message icon as a floating window and then finishes at once, so only the icon stays on
 * screen. It reads an optional "jsonData" extra, builds a two-frame animation from two classpath
 * images at 500 ms each and hands the view to FloatWindowManager. Tapping the icon hides the
 * floating view and opens AlertMsgDialogActivity with the same jsonData.
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.telrelix.gamecenter.sdk.offline.FloatWindowManager;
import com.telrelix.gamecenter.sdk.offline.ui.AlertMsgDialogActivity;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.MsgIconView;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;

import java.io.IOException;
import java.io.InputStream;

public class MessageActivity extends Activity{
 /**
  * Null when the intent has no "jsonData", in which case null is forwarded on tap.
  */
 String msg = null;
 MsgIconView imgView;
 MsgIconView imgView2;
 BitmapDrawable drawable;
 public static int flag = 0 ;
 public static boolean isBackground = false;;
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  Bundle b = getIntent().getExtras();
  if (b != null && b.containsKey("jsonData")) {
   msg = b.getString("jsonData");
  }
  // Read from the classpath under /assets/pic rather than through the Android asset manager.
  InputStream hasMsgInputStream = getClass().getResourceAsStream("/assets/pic/has_msg.png");
  InputStream noMsgInputStream = getClass().getResourceAsStream("/assets/pic/no_msg.png");
  BitmapDrawable d_hasMsg = (BitmapDrawable) Drawable.createFromStream(hasMsgInputStream, null);
  BitmapDrawable d_noMsg = (BitmapDrawable) Drawable.createFromStream(noMsgInputStream, null);
  try {
   hasMsgInputStream.close();
   noMsgInputStream.close();
  } catch (IOException e) {
   e.printStackTrace();
  }
  // Setting the target density makes both bitmaps scale to the current screen density.
  d_hasMsg.setTargetDensity(SysCaller.getCurrentDensity(getApplicationContext()));
  d_noMsg.setTargetDensity(SysCaller.getCurrentDensity(getApplicationContext()));
  // Blinking icon alternating between the two images
  AnimationDrawable animationDrawable = new AnimationDrawable();
  animationDrawable.addFrame(d_hasMsg, 500);
  animationDrawable.addFrame(d_noMsg, 500);
  // Layout params come from the shared manager instance so the icon uses its window settings.
  WindowManager.LayoutParams wmParams = FloatWindowManager.getInstance(getApplication()).getWindowManagerParams();
  imgView = new MsgIconView(getApplicationContext(), wmParams);
  imgView.setBackgroundDrawable(animationDrawable);
  FloatWindowManager.getInstance(getApplication()).showView(imgView);
  imgView.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    FloatWindowManager.getInstance(getApplication()).hideView();
    Intent dialogIntent = new Intent(getBaseContext(), AlertMsgDialogActivity.class);
    dialogIntent.putExtra("jsonData", msg);
    // The tap arrives after this activity has finished, so the dialog is launched in a new task.
    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(dialogIntent);
   }
  });
  // Finishing does not remove the icon, because its window is held by FloatWindowManager rather
  // than this activity.
  finish();
 }


}
