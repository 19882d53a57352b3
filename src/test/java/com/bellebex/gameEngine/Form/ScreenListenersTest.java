package com.bellebex.gameEngine.Form;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.GameObject;
import com.Garbeno.KOking.engine.GameInputProcessor;
import com.Garbeno.KOking.engine.GameRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import game.GameState;
import game.TestGame;

/**
 * The pre-game and score screens' click listeners, run on buttons without textures: building
 * their stages needs GL, the listeners' rules do not.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenListenersTest {
	/**
	 * The processor the screens last handed to Gdx.input.setInputProcessor.
	 */
	Object inputProcessor;

	@Before
	public void screens() {
		TestGame.start();
		// Only setInputProcessor is recorded. Every method returns null, so a method with a
		// primitive return type would throw a NullPointerException.
		Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[] {Input.class},
				new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) {
						if (m.getName().equals("setInputProcessor")) {
							inputProcessor = a[0];
						}
						return null;
					}
				});
		// The processor the listeners are expected to hand back when they leave a screen.
		GameRenderer.inputProcessor = new GameInputProcessor();
		GameState.normalStyle = new ButtonStyle();
		GameState.selectedStyle = new ButtonStyle();
		// Four skills, each with a select, an upgrade and a one-key upgrade button.
		for (int i = 0; i < 4; i++) {
			GameState.skillButtons[i] = new Button(new ButtonStyle());
			GameState.updateButtons[i] = new Button(new ButtonStyle());
			GameState.oneKeyUpdateButtons[i] = new Button(new ButtonStyle());
		}
		GameState.skillLevels = new int[4];
		// Twelve skill states, all starting at -1.
		GameState.skillStates = new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
		// With guideState 2 any skill may be upgraded; the guide test sets 0 itself.
		GameState.guideState = 2;
	}

	/** The n-th anonymous listener of a screen, on the button it was made for. */
	static void click(Class<?> screen, int n, Button button, Object... captured) throws Exception {
		// Anonymous classes are numbered $1, $2… in source order, so adding or moving a listener
		// in a screen shifts n. captured supplies the values the listener closes over, in its
		// constructor's order.
		Constructor<?> c = Class.forName(screen.getName() + "$" + n).getDeclaredConstructors()[0];
		c.setAccessible(true);
		InputEvent e = new InputEvent();
		// clicked takes its button from the event's listener actor.
		e.setListenerActor(button);
		((ClickListener) c.newInstance(captured)).clicked(e, 0, 0);
	}

	@Test
	public void upgradeSpendsCoinsAndAsksToBuyWhenShort() throws Exception {
		// The first upgrade of skill 1 costs 100: 150 coins leave 50, and skill state 3 becomes 0.
		GameObject.coins = 150;
		click(GameBeforeDialog.class, 6, GameState.updateButtons[1]);
		assertEquals(1, GameState.selectedSkill);
		assertEquals(1, GameState.skillLevels[1]);
		assertEquals(50, GameObject.coins);
		assertEquals(0, GameState.skillStates[3]);

		// Message 45 is sent, and the level and coins stay as they are.
		click(GameBeforeDialog.class, 6, GameState.updateButtons[1]); // 200 needed: prompt "003"
		// Skill 2 gets selected and marked pending, and message 46 is sent.
		click(GameBeforeDialog.class, 11, GameState.oneKeyUpdateButtons[2]); // top level: prompt "002"
		assertEquals(1, GameState.skillLevels[1]);
		assertEquals(2, GameState.selectedSkill);
		assertEquals(2, GameState.pendingSkill);
		assertEquals("[45, 46]", TestGame.sent.toString());
	}

	@Test
	public void theGuideLetsOnlySkillZeroUpgrade() throws Exception {
		GameState.guideState = 0;
		GameObject.coins = 100;
		// During the guide, selecting or upgrading skill 1 is refused: the selection stays 0 and
		// no level changes.
		click(GameBeforeDialog.class, 2, GameState.skillButtons[1]);
		click(GameBeforeDialog.class, 6, GameState.updateButtons[1]);
		assertEquals(0, GameState.selectedSkill);
		assertArrayEquals(new int[4], GameState.skillLevels);

		// Upgrading skill 0 is the guide's step: guideState moves to 1.
		click(GameBeforeDialog.class, 5, GameState.updateButtons[0]);
		assertEquals(1, GameState.guideState);
		assertEquals(1, GameState.skillLevels[0]);
	}

	@Test
	public void nextStepStartsTheLevelAndExitAsksTheHandler() throws Exception {
		Button next = new Button(new ButtonStyle()), exit = new Button(new ButtonStyle());
		GameState.beforeOpen = true;
		// Starting the level sets sceneType 36, closes the screen and gives input back to the
		// game.
		click(GameBeforeDialog.class, 14, next, next);
		assertEquals(36, GameState.sceneType);
		assertFalse(GameState.beforeOpen);
		assertSame(GameRenderer.inputProcessor, inputProcessor);

		// Exit does not quit by itself. It sends message 44 to the handler.
		click(GameBeforeDialog.class, 15, exit, exit);
		assertEquals("[44]", TestGame.sent.toString());
	}

	@Test
	public void scoreScreenGoesToTheNextLevelOrRetriesOrEnds() throws Exception {
		Button next = new Button(new ButtonStyle()), retry = new Button(new ButtonStyle());
		GameState.currentLevel = 5;
		// From level 5, next queues level 6 with sceneType 35. Retry queues level 5 again.
		click(GameScoreDialog.class, 1, next, next);
		assertEquals(6, GameState.nextSceneId);
		assertEquals(35, GameState.sceneType);

		click(GameScoreDialog.class, 2, retry, retry);
		assertEquals(5, GameState.nextSceneId);

		GameState.currentLevel = 31;
		GameState.musicOn = false;
		// From level 31, next goes to sceneType 2 and gives input back to the game.
		click(GameScoreDialog.class, 1, next, next);
		assertEquals(2, GameState.sceneType);
		assertSame(GameRenderer.inputProcessor, inputProcessor);
	}
}
