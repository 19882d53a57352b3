package com.cl.fee.utilclass.feedialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Test access to the FeeTwiceDialog an activity shows (a popup window): its text and its two
 * buttons (sure is added first, back second).
 */
public class FeeDialogButtons {
	static List<View> found(Activity act, Class<? extends View> type) {
		List<View> out = new ArrayList<View>();
		// The popup is its own window, not part of the activity's content, so every view root
		// added to the window manager is searched.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(act.getWindowManager())).getViews();
		for (View w : windows) {
			collect(w, type, out);
		}
		return out;
	}

	/**
	 * Depth-first, parents before children, so the results keep tree order.
	 */
	private static void collect(View v, Class<? extends View> type, List<View> out) {
		if (type.isInstance(v)) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
	}

	public static String text(Activity act) {
		List<View> texts = found(act, TextView.class);
		for (View t : texts) {
			// The first TextView outside the activity's own window is the dialog's text.
			if (!(t.getRootView() == act.getWindow().getDecorView())) {
				return ((TextView) t).getText().toString();
			}
		}
		return null;
	}

	public static void sure(Activity act) {
		// Sure is the first ImageButton in window order. Any other ImageButton in an earlier
		// window would be pressed instead.
		found(act, ImageButton.class).get(0).performClick();
	}

	public static void back(Activity act) {
		found(act, ImageButton.class).get(1).performClick();
	}
}
