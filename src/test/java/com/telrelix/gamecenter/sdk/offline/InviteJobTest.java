package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.FriendAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.service.CheckUpdateService;
import com.telrelix.gamecenter.sdk.offline.ui.AlertMsgDialogActivity;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.msgDialog.InviteGameDialog;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {

	@Test
	public void theInviteServiceShowsTheInviteTheServerHolds() throws Exception {
		Activity game = Screen.game();
		SdkAPI.initAPI(game, 100, 1);
		Account me = AccountAPI.getCurrentAccount();
		Account other = (Account) AccountAPI.quickReg(game).body;
		SdkAPI.updateNickName("Inviter" + other.uid);
		// The other account adds me as a friend, so the invite comes from the inviter's nickname.
		FriendAPI.addFriends(game, other.username, me.uid);
		// quickReg switched the current account to the other one. Restoring me makes the invite
		// fetched for me.
		Global.curAccount = me;

		// the first start fetches the invite, the next one shows it
		SingleAPI.showInviteGameDialog(game);
		// showInviteGameDialog only starts CheckUpdateService, so the test runs that service here
		// as the system would.
		Screen.runStartedService(CheckUpdateService.class);
		// The first run must have cached the invite before the second start can show it.
		Screen.runUntil(() -> !Global.cacheInviteData.isEmpty());
		SingleAPI.showInviteGameDialog(game);
		Screen.runStartedService(CheckUpdateService.class);
		Screen.runUntil(() -> ShadowDialog.getLatestDialog() instanceof InviteGameDialog);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(Screen.texts(dialog.getWindow().getDecorView()).contains("Inviter" + other.uid));
	}

	/** The alert a pushed invite from the given nickname opens, for the game set up with the SDK. */
	static Intent pushedInvite(int id, String nickname) throws Exception {
		Activity game = Screen.game();
		SdkAPI.initAPI(game, 100, 1);
		JSONObject data = new JSONObject().put("type", 101).put("appid", 1100).put("nickname", nickname)
				.put("content", "Come and play").put("uid", 7);
		// The data is nested as a JSON string, not as an object.
		JSONObject msg = new JSONObject().put("id", id).put("send_time", "2026-01-01 10:00:00")
				.put("data", data.toString());
		return new Intent(game, AlertMsgDialogActivity.class).putExtra("jsonData", msg.toString());
	}

	@Test
	public void aPushedInviteOpensItsDialog() throws Exception {
		Intent intent = pushedInvite(1, "Pushy");

		Robolectric.buildActivity(AlertMsgDialogActivity.class, intent).setup();
		Screen.runUntil(() -> ShadowDialog.getLatestDialog() instanceof InviteGameDialog);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(Screen.texts(dialog.getWindow().getDecorView()).contains("Pushy"));
	}

	@Test
	public void aPushedInviteLeftBeforeItsPictureLoadsShowsNoDialog() throws Exception {
		Intent intent = pushedInvite(2, "Gone");

		// the user leaves before the picture is loaded
		AlertMsgDialogActivity alert = Robolectric.buildActivity(AlertMsgDialogActivity.class, intent).get();
		// Only onCreate runs, with no resume, so the activity is finished before the picture
		// arrives.
		ShadowInstrumentation.getInstrumentation().callActivityOnCreate(alert, null);
		alert.finish();
		// This reads a private field by name. Renaming mHandler breaks the test.
		Field field = AlertMsgDialogActivity.class.getDeclaredField("mHandler");
		field.setAccessible(true);
		Handler loaded = (Handler) field.get(alert);
		// This waits until message 1 is queued on the handler, then runs it on the main looper
		// after the finish.
		StandIn.waitFor(() -> loaded.hasMessages(1));
		assertTrue(loaded.hasMessages(1));
		shadowOf(Looper.getMainLooper()).idle();

		// A finished activity must not open the dialog when the message is handled.
		assertFalse(ShadowDialog.getLatestDialog() instanceof InviteGameDialog);
	}
}
