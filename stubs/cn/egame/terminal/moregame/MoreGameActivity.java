package cn.egame.terminal.moregame;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Egame more-games centre (an outside app and server, not to be had here): it
 * takes the launch parameters and closes at once.
 */
public class MoreGameActivity extends Activity {

	/** The launch parameters for the centre, as the caller's config gives them. */
	public static Bundle getBundle(String params) {
		Bundle b = new Bundle();
		b.putString("params", params);
		return b;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
