package com.telrelix.gamecenter.sdk.offline.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Hands each installed or replaced package name to the registered handlers as message 12001.
 */
public class PackageStatusReceiver extends BroadcastReceiver {
	public static final int MSG_PACKAGE_ADDED = 12001;
	private static final ArrayList<Handler> handlers = new ArrayList<Handler>();

	/**
	 * Duplicates are ignored, so each registered handler gets one message per broadcast.
	 */
	public static void addHandler(Handler handler) {
		synchronized (handlers) {
			if (!handlers.contains(handler))
				handlers.add(handler);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ((Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action))
				&& intent.getData() != null) {
			// The data URI has the form package:<name>, so the scheme-specific part is the bare
			// package name. It is passed as msg.obj.
			String pkgName = intent.getData().getSchemeSpecificPart();
			// The list is read under the same lock as addHandler, so a concurrent add cannot break
			// the loop.
			synchronized (handlers) {
				for (Handler handler : handlers) {
					handler.obtainMessage(MSG_PACKAGE_ADDED, pkgName).sendToTarget();
				}
			}
		}
	}
}
