package game.stats;

import android.util.Log;

/**
 * Game statistics events: written to the log under the tag "Analytics".
 */
public class Analytics {
	public static void send(String event) {
		Log.i("Analytics", event);
	}
}
