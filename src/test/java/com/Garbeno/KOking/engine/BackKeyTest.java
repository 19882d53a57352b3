package com.Garbeno.KOking.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import game.GameState;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.Garbeno.KOking.enwo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Back key handling in each scene, with the shown dialog read through GameHost.
 */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
	EngineActivity act;

	@Before
	public void start() {
		act = GameHost.start();
		GameState.uiReady = true;
	}

	/**
	 * Returns onKeyDown's result; true means the key was consumed.
	 */
	boolean back() {
		return act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Opens the dialog that a click on the view with this id in the shown dialog opens. */
	static Dialog click(Dialog in, int id) {
		in.findViewById(id).performClick();
		return GameHost.shownDialog();
	}

	@Test
	public void inALevelBackPausesAndThePauseButtonsAct() {
		GameState.sceneType = 4;
		GameState.player.state = 0;
		GameState.currentLevel = 0;
		assertTrue(back());
		Dialog pause = GameHost.shownDialog();
		assertNotNull(pause.findViewById(R.id.rpexit));
		assertTrue(GameState.paused);

		assertNotNull(click(pause, R.id.pausehelp).findViewById(R.id.helpback));
		// The help dialog is closed before the pause dialog is clicked again.
		click(GameHost.shownDialog(), R.id.helpback);
		Dialog shop = click(pause, R.id.pauseshoping);
		assertNotNull(shop.findViewById(R.id.shopback));
		click(shop, R.id.shopback);
		assertNotNull("the shop opens again once closed", click(pause, R.id.pauseshoping).findViewById(R.id.shopback));
		click(GameHost.shownDialog(), R.id.shopback);
		Dialog toMenu = click(pause, R.id.pausemainmenu);
		assertNotNull(toMenu.findViewById(R.id.tomenuyes));
		click(toMenu, R.id.tomenucancel);
		assertFalse(toMenu.isShowing());

		// The music button toggles the flag on each click, starting from on.
		GameState.musicOn = true;
		pause.findViewById(R.id.pausemusic).performClick();
		assertFalse(GameState.musicOn);
		pause.findViewById(R.id.pausemusic).performClick();
		assertTrue(GameState.musicOn);

		// rpexit closes the pause dialog and resumes the game.
		click(pause, R.id.rpexit);
		assertFalse(pause.isShowing());
		assertFalse(GameState.paused);
	}

	@Test
	public void onTheMenuBackAsksThePaymentLayerToExit() {
		GameState.sceneType = 2;
		assertTrue(back());
		GameHost.shownDialog();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// After the negative button, no dialog remains shown.
		assertNull(GameHost.shownDialog());
	}

	@Test
	public void scene28BackOpensTheFailDialog() {
		GameState.sceneType = 28;
		assertTrue(back());
		assertNotNull(GameHost.shownDialog().findViewById(R.id.failyes));
	}
}
