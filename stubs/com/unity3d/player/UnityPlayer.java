// Stand-in for Unity's player class: this game is not a Unity game, so no Unity object receives
// the SDK's messages; they are written to the log.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String obj, String method, String msg) {
		Log.i("UnityPlayer", obj + "." + method + "(" + msg + ")");
	}
}
