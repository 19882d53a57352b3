package com.cl.fee_sms.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cl.fee.utilclass.feedialog.FeeDialogButtons;
import com.cl.fee_sms.onesdk.SMSLT.SMSLT_Demo;
import com.cl.fee_sms.onesdk.self_demo.SELF_Demo;
import com.rensalor.st.sms.PaymentHost;
import com.rensalor.st.sms.PaymentSMS;
import com.rensalor.st.sms.SmsSwitchRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts each payment demo in the Robolectric host, prints what it shows, and presses its buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SmsSwitchRule.Assets.class)
public class DemoTest {
	/**
	 * Every test uses the shipped switch file unless it calls use or without. The rule restores it
	 * afterwards.
	 */
	@Rule
	public SmsSwitchRule smsSwitch = new SmsSwitchRule();

	/** The texts of the content's views, in order, printed as the screen shows them. */
	static List<TextView> shown(Activity act) {
		List<TextView> views = new ArrayList<TextView>();
		// Each child of the content root must be a TextView, or the cast fails.
		ViewGroup root = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < root.getChildCount(); i++) {
			View v = root.getChildAt(i);
			views.add((TextView) v);
			System.out.println(act.getClass().getSimpleName() + " shows: " + ((TextView) v).getText());
		}
		return views;
	}

	static String logged(String tag) {
		List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
		// The newest message for the tag, or null if none was logged.
		return items.isEmpty() ? null : items.get(items.size() - 1).msg;
	}

	@Test
	public void smsltDemoStartsAndItsButtonBuysThroughTheCarrier() {
		SMSLT_Demo demo = PaymentHost.start(SMSLT_Demo.class);
		List<TextView> views = shown(demo);
		assertEquals("SMSLT计费", views.get(0).getText().toString());
		views.get(0).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		System.out.println("SMSLT_Demo confirm: " + shadowOf(confirm).getMessage());
		// Confirms the carrier purchase. The idle then runs the posted result, logged under tag
		// "Fail" as "002".
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("002", logged("Fail"));
		System.out.println("SMSLT_Demo result: Fail 002");
	}

	@Test
	public void selfDemoStartsAndBothButtonsBuyThroughItsFeeDialog() {
		SELF_Demo demo = PaymentHost.start(SELF_Demo.class);
		List<TextView> views = shown(demo);
		assertEquals("这是一个CMCC的Demo!", views.get(0).getText().toString());
		String[] codes = { "002", "003" };
		for (int i = 0; i < 2; i++) {
			// Views 1 and 2 buy items "002" and "003", each confirmed through the fee dialog's
			// sure button.
			views.get(i + 1).performClick();
			System.out.println("SELF_Demo confirm: " + FeeDialogButtons.text(demo));
			FeeDialogButtons.sure(demo);
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(ShadowLog.getLogsForTag(codes[i]).size() > 0);
			assertEquals("失败！", logged(codes[i]));
			System.out.println("SELF_Demo result: " + codes[i] + " 失败！");
		}
	}

	@Test
	public void bothDemosStartWithoutTheSdkJar() {
		smsSwitch.without("smslib.jar");
		// curSdkInfo is static and would keep an earlier test's carrier, so it is cleared. The
		// title then reads "null".
		PaymentSMS.curSdkInfo = null; // as in a process where no SDK ever loaded
		shown(PaymentHost.start(SMSLT_Demo.class));
		assertEquals("这是一个null的Demo!", shown(PaymentHost.start(SELF_Demo.class)).get(0).getText().toString());
	}
}
