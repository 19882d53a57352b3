package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ShowInfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SmsJobTest {

	@Test
	public void theSmsIsSentAndItsSentReportIsShown() throws Exception {
		Activity game = Screen.game();
		SdkAPI.initAPI(game, 100, 1);
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// Cleared so that the wait below sees only this test's message.
		sms.clearLastSentTextMessageParams(); // the platform's SmsManager outlives earlier tests
		SdkAPI.sendMessage("100000");
		Screen.runUntil(() -> sms.getLastSentTextMessageParams() != null);
		assertEquals("1065000000", sms.getLastSentTextMessageParams().getDestinationAddress());

		// the network reports the message sent
		sms.getLastSentTextMessageParams().getSentIntent().send(game, Activity.RESULT_OK, null);
		Screen.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ShowInfoDialog);
		assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("短信发送成功"));
	}
}
