package com.Garbeno.KOking.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import game.GameState;

import android.app.Dialog;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The README's start command runs this: it starts the game and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void startBuildsTheScreen() {
		EngineActivity act = GameHost.start();
		// The content frame's first child is the view the activity set as its content.
		View content = ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("The game shows:\n" + GameHost.describe(content, "  "));

		GameLayout layout = EngineActivity.gameLayout;
		assertSame(layout, content);
		// Eleven children, with the game's SurfaceView first. Child 1 holds both the HP and MP
		// bars.
		assertEquals(11, layout.getChildCount());
		assertTrue(layout.getChildAt(0) instanceof SurfaceView);
		assertEquals(View.VISIBLE, layout.getChildAt(0).getVisibility());
		assertSame(layout.getChildAt(1), GameLayout.hpBar.getParent());
		assertSame(layout.getChildAt(1), GameLayout.mpBar.getParent());
		// Every dialog the game can show is built at start: 24 of them.
		assertEquals(24, GameState.dialogManager.DialogList.size());
		assertNotNull(EngineActivity.musicPlayer.getBackGroudMusic(4));
	}

	@Test
	public void releaseClosesTheDialogsFreesTheMusicAndEmptiesTheScreen() {
		GameHost.start();
		// Opens dialog 2, which release must close.
		GameState.dialogManager.showDialog(2, null);
		Dialog help = GameHost.shownDialog();
		EngineActivity.gameEngine.release();
		assertFalse(help.isShowing());
		// END means release freed the music player, not just stopped it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(EngineActivity.musicPlayer.getBackGroudMusic(0)).getState());
		// Release also empties the layout and clears the static bars.
		assertEquals(0, EngineActivity.gameLayout.getChildCount());
		assertNull(GameLayout.hpBar);
	}
}
