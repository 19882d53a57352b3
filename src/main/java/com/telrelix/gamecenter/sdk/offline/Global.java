/*
 * Acts as a process-wide holder of SDK state in static fields and as a message hub. One lazily
 * created instance keeps a list of registered Handlers and queues a copy of each broadcast message
 * to every one of them. Registration, unregistration and broadcasting all lock on the static
 * accounts array. Handlers unregistered during a broadcast go to a pending list that clearCache
 * drains after the loop ends. A separate synchronized queue hands out cached invitation data
 * first-in, first-out.
 */
package com.telrelix.gamecenter.sdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.telrelix.gamecenter.sdk.offline.listener.SDKCallback;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.App;
import com.telrelix.gamecenter.sdk.offline.models.Config;
import com.telrelix.gamecenter.sdk.offline.models.SysInformation;

import java.util.ArrayList;

public class Global
{

	private Context mContext = null;
	/**
	 * Handlers unregistered while a broadcast loop is running; they are taken out of handlers once
	 * the loop ends.
	 */
	private final ArrayList removedHandlers = new ArrayList();
	public static final int MSG_ADD_FRIEND_SUCCESS = 1201;
	public static final int MSG_ADD_FRIEND_FAILED = 1202;
	public static final int MSG_RECEIVE_NEW_MSG = 1203;
	public static final int MSG_LOGIN_SUCCESS = 1204;
	public static final int MSG_REGISTER_SUCCESS = 1205;
	public static final int MSG_CHANGE_NICKNAME_SUCCESS = 1206;
	public static final int MSG_CHANGE_NICKNAME_FAILED = 1207;
	public static final int MSG_CHANGE_PROVINCE_SUCCESS = 1208;
	public static final int MSG_CHANGE_PROVINCE_FAILED = 1209;

	private boolean isSendMsg = false;
	public static Context gameContext = null;
	public final static int GAMEBOX_APP_ID = 1100;

	public static int type = -1;
	public static boolean hasReady = false;
	public static int appId = -1;
	public static int gameId = -1;
	public static String channelId = null;
	public static String mmid = null;
	public static boolean isGettingChannelId = false;
	public static SDKCallback sdkCallback = null;
	public static String location;
	public static App gameboxApp = null;
	public static App curApp = null;

	public static String GAMEBOX_PKG_NAME = "com.letanginc.hijoy";
	public static final String GOOGLE_PLAY_PKG_NAME = "com.android.vending";
	public static final String HE_BROWSER_PKG_NAME = "cn.emagsoftware.gamehall";
	public static final String TELENT_BROWSER_PKG_NAME = "com.tencent.mtt";
	public static final String TELENT_BROWSER_PKG_MAIN = "com.tencent.mtt.MainActivity";
	public static final String TELENT_BROWSER_DOWN_URL = "http://downloads.example:8100/com.tencent.mtt.apk";
	public static Config config;
	public static boolean isQuickReg = false;

	private static Global instance = null;

	private final ArrayList handlers = new ArrayList();
	public static final ArrayList cacheInviteData = new ArrayList();

	public static synchronized void addCacheInviteData(SysInformation data)
	{
		cacheInviteData.add(data);
	}

	private void clearCache()
	{
		// From sendMsg this always passes, because the flag is reset just before the call.
		if (!isSendMsg)
		{
			for (int i = 0; i < removedHandlers.size(); i++)
			{
				Handler h = (Handler) removedHandlers.get(i);
				if (handlers.contains(h))
				{
					handlers.remove(h);
				}
			}
			removedHandlers.clear();
		}
	}

	private Message copyMsg(Message msg)
	{
		// Each handler needs its own copy because a Message can be queued to only one target at a
		// time; only what, obj, arg1 and arg2 carry over, so any data Bundle or replyTo is
		// dropped.
		Message newMsg = new Message();
		newMsg.what = msg.what;
		newMsg.obj = msg.obj;
		newMsg.arg1 = msg.arg1;
		newMsg.arg2 = msg.arg2;
		return newMsg;
	}

	public static synchronized SysInformation getCacheInviteData()
	{
		if (cacheInviteData.size() == 0)
		{
			return null;
		}
		SysInformation sys = (SysInformation) cacheInviteData.get(0);
		// Reading index 0 makes the cache first-in, first-out.
		cacheInviteData.remove(sys);
		return sys;
	}

	public static Global getInstance(Context context)
	{
		// Only the first caller's context is stored; contexts passed later are ignored.
		if (instance == null)
			instance = new Global(context);
		return instance;
	}

	private Global(Context context)
	{
		this.mContext = context;
	}

	public void registerHandler(Handler h)
	{
		// Shares the accounts lock with sendMsg and unregisterHandler; a handler already in the
		// list is not added twice.
		synchronized (accounts)
		{
			if (!handlers.contains(h))
			{
				handlers.add(h);
			}
		}
	}

	public void sendMsg(int msg)
	{
		synchronized (accounts)
		{
			isSendMsg = true;
			if (handlers != null && handlers.size() > 0)
			{
				for (Handler h : (ArrayList<Handler>) handlers)
				{
					// sendEmptyMessage only queues the message; each handler's code runs later on
					// its own looper thread, so the lock covers just the queuing.
					h.sendEmptyMessage(msg);
				}
			}
			isSendMsg = false;
			clearCache();
		}
	}

	public void sendMsg(Message msg)
	{
		synchronized (accounts)
		{
			isSendMsg = true;
			if (handlers != null && handlers.size() > 0)
			{
				for (Handler h : (ArrayList<Handler>) handlers)
				{
					h.sendMessage(this.copyMsg(msg));
				}
			}
			isSendMsg = false;
			clearCache();
		}
	}

	public void unregisterHandler(Handler h)
	{
		synchronized (accounts)
		{
			// While a broadcast loop is running, removal is put off to clearCache so the for-each
			// over handlers is not changed under it.
			if (isSendMsg)
			{
				this.removedHandlers.add(h);
			}
			else if (handlers.contains(h))
			{
				handlers.remove(h);
			}
		}
	}

	public static Account curAccount = null;
	/**
	 * Besides storing accounts, this object is the lock for the handler list above.
	 */
	public static SparseArray accounts = new SparseArray();
	public static final SparseArray<App> apps = new SparseArray<App>();
}
