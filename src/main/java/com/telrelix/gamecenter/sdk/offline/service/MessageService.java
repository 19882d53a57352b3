/*
 * Puts a message icon into a floating window from a started service, the same way MessageActivity
 * does, but only when onStart's condition holds. The icon animates between two classpath images at
 * 500 ms per frame, and tapping it hides the floating view and opens AlertMsgDialogActivity with
 * the last received "jsonData".
 */
package com.telrelix.gamecenter.sdk.offline.service;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.telrelix.gamecenter.sdk.offline.FloatWindowManager;
import com.telrelix.gamecenter.sdk.offline.ui.AlertMsgDialogActivity;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.MsgIconView;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

import java.io.IOException;
import java.io.InputStream;

public class MessageService extends android.app.Service {
	String msg = null;
	MsgIconView imgView;
	MsgIconView imgView2;
	BitmapDrawable drawable;
	public static int flag = 0;
	public static boolean isBackground = false;;

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; the service works only through start intents.
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// && binds tighter than ||, so the icon shows when flag is at most 0, isBackground is
		// false and the home screen is up, or whenever the current app is running regardless of
		// the flags; flag 1 with the app running still shows it.
		if (flag <= 0 && !isBackground
				&& Tools.isHomeStatus(getBaseContext())
				|| Tools.isCurrentAppRunning(getBaseContext())) {
			InputStream hasMsgInputStream = null;
			InputStream noMsgInputStream = null;
			BitmapDrawable d_hasMsg = null;
			BitmapDrawable d_noMsg = null;
			AnimationDrawable animationDrawable = null;
			if (intent != null) {
				Bundle b = intent.getExtras();
				if (b != null) {
					if (b.containsKey("jsonData")) {
						// msg is a field, so a later start without "jsonData" keeps the previous
						// value.
						msg = b.getString("jsonData");
					}
				}
			}
			hasMsgInputStream = getClass().getResourceAsStream(
					"/assets/pic/has_msg.png");
			noMsgInputStream = getClass().getResourceAsStream(
					"/assets/pic/no_msg.png");
			d_hasMsg = (BitmapDrawable) Drawable.createFromStream(
					hasMsgInputStream, null);
			d_noMsg = (BitmapDrawable) Drawable.createFromStream(noMsgInputStream,
					null);
			try {
				hasMsgInputStream.close();
				noMsgInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Both frames scale to the current screen density.
			d_hasMsg.setTargetDensity(SysCaller
					.getCurrentDensity(getApplicationContext()));
			d_noMsg.setTargetDensity(SysCaller
					.getCurrentDensity(getApplicationContext()));
			animationDrawable = new AnimationDrawable();
			animationDrawable.addFrame(d_hasMsg, 500);
			animationDrawable.addFrame(d_noMsg, 500);
			final WindowManager.LayoutParams wmParams = FloatWindowManager
					.getInstance(getApplication()).getWindowManagerParams();
			// A new view is built on every start that passes the condition.
			imgView = new MsgIconView(getApplicationContext(), wmParams);
			imgView.setBackgroundDrawable(animationDrawable);
			FloatWindowManager.getInstance(getApplication()).showView(imgView);
			imgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FloatWindowManager.getInstance(getApplication())
							.hideView();
					Intent dialogIntent = new Intent(getBaseContext(),
							AlertMsgDialogActivity.class);
					dialogIntent.putExtra("jsonData", msg);
					// Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
					dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(dialogIntent);
				}
			});
		}
	}
}
