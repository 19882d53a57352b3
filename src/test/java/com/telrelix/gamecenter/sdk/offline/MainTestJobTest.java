package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;

import com.telrelix.gamecenter.sdk.offline.demo.MainTest;
import com.telrelix.gamecenter.sdk.offline.service.MessageService;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.EnergyTaskDialog;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.AdBanner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Starts the demo activity and prints what it shows (the README's start command for MainTest). */
@RunWith(RobolectricTestRunner.class)
public class MainTestJobTest {

	/**
	 * The first Button whose text matches exactly is clicked. The test fails if there is none.
	 */
	private static void press(View screen, String text) {
		for (Button button : Screen.find(screen, Button.class)) {
			if (text.equals(button.getText().toString())) {
				button.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	private static String toast() {
		// An empty string when no toast has shown yet, so callers can call contains() without a
		// null check.
		return ShadowToast.getLatestToast() == null ? "" : Screen.texts(ShadowToast.getLatestToast().getView()).toString();
	}

	@Test
	public void theDemoStartsAndItsButtonsCallTheSdk() throws Exception {
		Screen.prepare();
		StandIn.server();
		// No current account, so the demo starts logged out and its first text is the login
		// button.
		Global.curAccount = null;
		// never destroyed here: MainTest.onDestroy ends the process
		MainTest demo = Robolectric.buildActivity(MainTest.class).setup().get();
		View screen = demo.getWindow().getDecorView();
		List<String> shown = Screen.texts(screen);
		System.out.println("MainTest shows: " + shown);
		assertEquals("登录", shown.get(0));

		press(screen, "登录");
		Screen.runUntil(() -> toast().contains("登录成功"));
		assertTrue(toast(), toast().contains("登录成功"));

		// Requests from earlier steps stay on the server, so the count is taken before the press.
		int ranks = StandIn.server().received("community/getRankData").size();
		press(screen, "获得配置文件元数据");
		Screen.runUntil(() -> StandIn.server().received("community/getRankData").size() > ranks);
		assertEquals(ranks + 1, StandIn.server().received("community/getRankData").size());

		// rank data then an SMS, both from a worker thread
		int bearRanks = StandIn.server().received("bigbear/addRankData").size();
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// The platform's SmsManager outlives earlier tests, so its last message is cleared first.
		sms.clearLastSentTextMessageParams();
		press(screen, "获得排行数据");
		Screen.runUntil(() -> sms.getLastSentTextMessageParams() != null);
		assertEquals(bearRanks + 1, StandIn.server().received("bigbear/addRankData").size());
		assertEquals("100000", sms.getLastSentTextMessageParams().getText());

		// Earlier starts are cleared, so the next started service is the one this press starts.
		shadowOf(demo).clearStartedServices();
		press(screen, "小信封");
		assertEquals(MessageService.class.getName(),
				shadowOf(demo).getNextStartedService().getComponent().getClassName());

		press(screen, "显示Banner广告");
		assertEquals(2, Screen.find(screen, AdBanner.class).size());

		press(screen, "体力值任务");
		// until its thread has shown it and serves it: a test that ended inside show() left a looper
		// that never looped, which the next reset waited on
		Screen.runUntil(() -> ShadowDialog.getLatestDialog() instanceof EnergyTaskDialog && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof EnergyTaskDialog);
		// closed on its thread before the test ends: left on screen, it is redrawn once the host is
		// reset, which ends that thread while the reset waits on its looper
		EnergyTaskDialog energy = (EnergyTaskDialog) ShadowDialog.getLatestDialog();
		Screen.inside(energy.getWindow().getDecorView(), () -> {
			energy.dismiss();
			return null;
		});
	}
}
