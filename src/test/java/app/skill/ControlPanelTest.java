package app.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.GameObject;
import game.GameState;
import game.TestGame;

/** In-level buttons reached through the panel's TouchHandler, at their design positions. */
@RunWith(RobolectricTestRunner.class)
public class ControlPanelTest {
	ControlPanel panel;
	GameObject player;

	/**
	 * GameState is static, so each test resets scene 4, level 0 and the guide, hold and transform
	 * flags an earlier test may have left set.
	 */
	@Before
	public void level() {
		TestGame.start();
		player = GameState.player = new GameObject();
		GameState.sceneType = 4;
		GameState.currentLevel = 0;
		GameState.transformState = 0;
		GameState.defendGuide = GameState.actionHeld = false;
		GameState.actionType = 0;
		// The panel is built without an art folder.
		panel = new ControlPanel(GameState.context, player, null);
		GameState.controlPanel = panel;
	}

	void touch(int x, int y, int action) {
		panel.handleTouch(x, y, 0, action);
	}

	void tap(int x, int y) {
		touch(x, y, MotionEvent.ACTION_DOWN);
		touch(x, y, MotionEvent.ACTION_UP);
	}

	@Test
	public void holdButtonsActWhileHeld() {
		touch(60, 420, MotionEvent.ACTION_DOWN); // attack
		assertEquals(2, GameState.actionType);
		assertTrue(GameState.actionHeld && GameObject.actionInput);
		touch(60, 420, MotionEvent.ACTION_UP);
		assertEquals(0, GameState.actionType);
		assertTrue(GameObject.actionReleased);
		assertFalse(GameState.actionHeld || GameObject.actionInput);

		touch(190, 420, MotionEvent.ACTION_DOWN); // defend
		assertEquals(1, GameState.actionType);
		touch(190, 420, MotionEvent.ACTION_UP);

		touch(730, 340, MotionEvent.ACTION_DOWN); // freeze
		assertTrue(GameState.freezeHeld);
		touch(730, 340, MotionEvent.ACTION_UP);
		assertFalse(GameState.freezeHeld);

		GameState.bombState = 1;
		touch(720, 440, MotionEvent.ACTION_DOWN); // bomb
		assertTrue(GameState.bombHeld);
		touch(720, 440, MotionEvent.ACTION_UP);
		assertFalse(GameState.bombHeld);
	}

	@Test
	public void manaSkillsSpend200OrAskToBuy() {
		// Each cast spends 200 from stats[2], so 800 covers exactly four casts and leaves 0.
		player.stats[3] = player.stats[2] = 800;
		int[][] skills = {{440, 440}, {510, 440}, {580, 440}, {650, 440}}; // shock, attack skill, destroy, blast
		for (int[] at : skills) {
			player.state = 0;
			panel.overlay.visible = false;
			tap(at[0], at[1]);
			assertEquals(50, player.state);
			assertTrue(panel.overlay.visible && GameState.skillCasting);
		}
		assertEquals(0, player.stats[2]);

		// With 0 left, the fifth cast does not start and message 7 is sent instead.
		player.state = 0;
		tap(650, 440);
		assertEquals(0, player.state);
		assertEquals(7, (int) TestGame.sent.get(TestGame.sent.size() - 1));
	}

	@Test
	public void transformMenuSoundAndBuyLevel() {
		tap(750, 50); // menu from the idle state
		assertEquals(6, player.state);
		assertEquals(9, player.nextAction);

		player.state = 0;
		GameState.actionType = 2;
		tap(340, 430); // transform
		assertEquals(1, GameState.transformState);
		assertEquals(32, player.state);
		assertEquals(10000, player.transformTimer);
		assertEquals(0, GameState.actionType);

		tap(480, 40); // sound skill: the pause dialog
		tap(610, 50); // buy this level's invincibility
		// The pause dialog sends 15 and the level purchase sends 19, in tap order.
		assertEquals("[15, 19]", TestGame.sent.toString());
	}

	@Test
	public void aGuideBlocksTheOtherButtonsAndItsOwnDismissesIt() {
		// While a guide is up, only its own button acts, and pressing that button dismisses the
		// guide.
		GameState.defendGuide = true;
		touch(60, 420, MotionEvent.ACTION_DOWN);
		assertEquals(0, GameState.actionType);

		touch(190, 420, MotionEvent.ACTION_DOWN);
		assertEquals(1, GameState.actionType);
		assertFalse(GameState.defendGuide || GameState.guideShowing);
	}
}
