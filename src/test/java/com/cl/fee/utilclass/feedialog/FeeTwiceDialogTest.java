package com.cl.fee.utilclass.feedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeeTwiceDialogTest {

	@Test
	public void buttonsReachTheCallbackAndCloseDismisses() {
		// Any activity can host the dialog; no game is needed.
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> calls = new ArrayList<String>();
		FeeTwiceDialog dialog = new FeeTwiceDialog(act);
		dialog.setTextContent("buy 002");
		dialog.setFeeDialogCb(new FeeDialogCb() {
			public void onSure() { calls.add("sure"); }
			public void onBack() { calls.add("back"); }
		});
		dialog.showDialog1();

		assertTrue(dialog.dialog.isShowing());
		// The text is frame1Linear's first child.
		assertEquals("buy 002", ((TextView) dialog.frame1Linear.getChildAt(0)).getText().toString());
		// Child 0 of frame2Relativ is sure and child 1 is back.
		dialog.frame2Relativ.getChildAt(0).performClick();
		dialog.frame2Relativ.getChildAt(1).performClick();
		assertEquals("[sure, back]", calls.toString());

		// close is what dismisses the dialog.
		dialog.close();
		assertFalse(dialog.dialog.isShowing());
	}
}
