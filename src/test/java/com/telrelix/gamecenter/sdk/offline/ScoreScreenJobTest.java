package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.ui.ShowUploadScoreActivity;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ChangeNicknameDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.SelectProvinceDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.UploadScoreDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreScreenJobTest {

	/** The dialog of a type once it shows, and its view. */
	private static View await(Class<? extends Dialog> type) throws Exception {
		Screen.runUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()));
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/**
	 * The last Button in the dialog's tree is the one that moves on.
	 */
	private static void next(View dialog) {
		List<Button> buttons = Screen.find(dialog, Button.class);
		buttons.get(buttons.size() - 1).performClick();
	}

	@Test
	public void aNewPlayerNamesHimselfPicksAProvinceAndTheScoreIsUploaded() throws Exception {
		Activity game = Screen.game();
		SdkAPI.initAPI(game, 100, 1);
		int uploads = StandIn.server().received("community/addRankData").size();
		// commitScore only starts ShowUploadScoreActivity from the game. The test builds that
		// activity from the started intent.
		AccountAPI.commitScore(game, "run-1", 777, null, 0, 0, 1);
		Robolectric.buildActivity(ShowUploadScoreActivity.class, shadowOf(game).getNextStartedActivity()).setup();

		// A new player goes through nickname, then province, then the upload dialog, in that
		// order.
		View nickname = await(ChangeNicknameDialog.class);
		Screen.find(nickname, EditText.class).get(0).setText("Racer");
		next(nickname);
		View province = await(SelectProvinceDialog.class);
		// Spinner position 3 is stored as province 3, as checked below.
		Screen.find(province, Spinner.class).get(0).setSelection(3);
		next(province);
		View upload = await(UploadScoreDialog.class);
		assertTrue(Screen.texts(upload).toString(), Screen.texts(upload).contains("777"));
		next(upload);
		Screen.runUntil(() -> StandIn.server().received("community/addRankData").size() > uploads);

		assertEquals("Racer", AccountAPI.getCurrentAccount().nickname);
		assertEquals(3, AccountAPI.getCurrentAccount().province);
		// The uuid passed to commitScore is sent with the upload.
		assertEquals("run-1", StandIn.server().received("community/addRankData").get(uploads).get("uuid"));
	}

	@Test
	public void aNicknameDialogLeftWithBackTakesNoPartInTheNextRename() throws Exception {
		Activity game = Screen.game();
		SdkAPI.initAPI(game, 100, 1);
		// The second upload needs a logged-in account before commitScore.
		Screen.runUntil(() -> AccountAPI.getCurrentAccount() != null);
		AccountAPI.commitScore(game, "run-2", 5, null, 0, 0, 1);
		Robolectric.buildActivity(ShowUploadScoreActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		await(ChangeNicknameDialog.class);
		// The first nickname dialog is left with back, without a rename.
		ShadowDialog.getLatestDialog().onBackPressed();

		AccountAPI.commitScore(game, "run-3", 6, null, 0, 0, 1);
		Robolectric.buildActivity(ShowUploadScoreActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		View nickname = await(ChangeNicknameDialog.class);
		Screen.find(nickname, EditText.class).get(0).setText("Racer");
		next(nickname);
		await(SelectProvinceDialog.class);

		// If the dialog left with back still reacted to the rename, a second province dialog would
		// have shown.
		int provinces = 0;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			provinces += shown instanceof SelectProvinceDialog ? 1 : 0;
		}
		assertEquals(1, provinces);
	}

	@Test
	public void theUploadDialogWithNobodyLoggedInAsksToLogInFirst() throws Exception {
		Activity game = Screen.game();
		// Built directly, without initAPI, so no account is set up here.
		UploadScoreDialog dialog = new UploadScoreDialog(game, 555, "run-4", 0, 0, null, 1);
		try {
			dialog.show();
			View upload = dialog.getWindow().getDecorView();
			assertTrue(Screen.texts(upload).toString(), Screen.texts(upload).contains("555"));
			next(upload);

			// Pressing upload while logged out keeps the dialog open and shows the not-logged-in
			// toast.
			assertTrue(dialog.isShowing());
			assertTrue(Screen.texts(ShadowToast.getLatestToast().getView()).contains(Res.getString(game, "lab_not_login")));
		} finally {
			// Dismissed even when an assertion fails, so it is not left showing for the next test.
			dialog.dismiss();
		}
	}
}
