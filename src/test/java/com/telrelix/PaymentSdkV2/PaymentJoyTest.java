package com.telrelix.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.egame.terminal.moregame.MoreGameActivity;

import com.unicom.dcLoader.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** PaymentJoy's rules: the config the SIM picks, charge points, exit and more games. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJoyTest {
	/**
	 * Each callback is kept as "code [params]", so a single string comparison checks both the
	 * order and the content of the results.
	 */
	private final List<String> results = new ArrayList<String>();
	private final PaymentCb cb = new PaymentCb() {
		public void PaymentResult(int resultcode, String[] cbParam) {
			results.add(resultcode + " " + Arrays.toString(cbParam));
		}
	};

	/**
	 * The paid answer lives in Utils, not in the test, so it is set back to unpaid after every
	 * test; otherwise a later test would start paid.
	 */
	@After
	public void unpaidAgain() {
		Utils.setPaidAnswer(false);
	}

	private Activity game(String simOperator) {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// The SIM operator is set before PaymentJoy.onCreate, so onCreate already sees it when the
		// config is chosen.
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		PaymentJoy.onCreate(game);
		return game;
	}

	@Test
	public void theSimsCarrierConfigPicksTheAdapterAndAnUnknownChargePointIsUnpaid() {
		game("46001");
		Utils.setPaidAnswer(true);
		PaymentJoy.getInstance(cb).startCharge(new PaymentParam(4));
		// The first result is checked only after the main looper has run its posted work.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[1 [4, 4, , ]]", results.toString());

		// Charge point 12 is answered with code 2 and empty fields at once, without running the
		// looper.
		PaymentJoy.getInstance(cb).startCharge(new PaymentParam(12));
		assertEquals("[1 [4, 4, , ], 2 [12, , , ]]", results.toString());
	}

	@Test
	public void exitRunsNothingOnCancelAndMoreGamesEntersTheCentre() {
		Activity game = game("");
		final boolean[] left = new boolean[1];
		PaymentJoy.getInstance(cb).preExitGame(game, new Runnable() {
			public void run() {
				left[0] = true;
			}
		});
		// Cancel on the exit dialog must neither run the exit Runnable nor finish the game
		// activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(left[0]);
		assertFalse(game.isFinishing());

		assertTrue(PaymentJoy.getInstance(cb).isHasMoreGame());
		PaymentJoy.getInstance(cb).preEntryMenu(game);
		Intent centre = shadowOf(game).getNextStartedActivity();
		assertEquals(MoreGameActivity.class.getName(), centre.getComponent().getClassName());
		assertEquals("KOking", centre.getStringExtra("params"));
	}
}
