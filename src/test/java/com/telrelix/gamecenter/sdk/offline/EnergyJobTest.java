package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.EnergyTaskDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ShowInfoDialog;
import com.telrelix.gamecenter.sdk.offline.ui.listener.onShowEnergyListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EnergyJobTest {

	/**
	 * The commit button is the last ImageButton in the dialog's tree. A button placed after it in
	 * the layout would be pressed instead.
	 */
	private static ImageButton commit(View dialog) {
		List<ImageButton> buttons = Screen.find(dialog, ImageButton.class);
		return buttons.get(buttons.size() - 1);
	}

	@Test
	public void theDialogOffersTheRecommendedAppAndItsInstallCompletesTheTask() throws Exception {
		Activity game = Screen.game();
		SdkAPI.initAPI(game, 100, 1);
		AccountAPI.quickReg(game); // a new player, who has done no task yet
		// A copy-on-write list, because the test's polling thread reads it while the listener adds
		// from whichever thread the SDK calls it on.
		final List<String> heard = new CopyOnWriteArrayList<String>();
		SingleAPI.showEnergyDialog(new onShowEnergyListener() {
			public void onTaskSuccess(String json) {
				heard.add("success " + json);
			}

			public void onTaskFailed() {
				heard.add("failed");
			}

			public void hasNoTask() {
				heard.add("none");
			}

			public void picLoadError() {
				heard.add("picture");
			}
		});
		// the dialog lives on the SDK's own thread, so it is read and pressed there
		Screen.runUntil(() -> ShadowDialog.getLatestDialog() instanceof EnergyTaskDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The texts are read on the dialog's own thread, through Screen.inside.
		assertTrue(Screen.inside(offer, () -> Screen.texts(offer)).toString().contains("Game Box"));

		// commit: the app is not installed, so its download page opens
		Screen.inside(offer, () -> commit(offer).performClick());
		// The click starts a VIEW intent from the game activity, not from the dialog.
		Intent browse = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());

		// the install is reported by the system
		game.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.letanginc.hijoy")));
		// This waits for both the callback and the info dialog, since either may arrive first.
		Screen.runUntil(() -> heard.size() > 0 && ShadowDialog.getLatestDialog() instanceof ShowInfoDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		// Exactly one callback is expected: success, with neither failed nor none.
		assertEquals(1, heard.size());
		assertTrue(heard.get(0), heard.get(0).startsWith("success"));
		View done = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(Screen.inside(done, () -> Screen.texts(done)).toString().contains("Game Box"));
	}
}
