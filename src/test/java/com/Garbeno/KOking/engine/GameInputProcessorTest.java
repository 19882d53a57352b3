package com.Garbeno.KOking.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.GameObject;
import app.skill.ControlPanel;
import game.GameState;
import game.TestGame;

@RunWith(RobolectricTestRunner.class)
public class GameInputProcessorTest {

	@Test
	public void screenTouchesReachTheButtonUnderThem() {
		TestGame.start();
		// At this screen size touches are halved to design coordinates: (380, 840) becomes (190,
		// 420).
		EngineActivity.screenWidth = 1600;
		EngineActivity.screenHeight = 960;
		GameState.sceneType = 4;
		GameState.defendGuide = false;
		GameState.controlPanel = new ControlPanel(GameState.context, GameState.player = new GameObject(), null);
		GameInputProcessor input = new GameInputProcessor();

		input.touchDown(380, 840, 0, 0); // defend, at design (190, 420)
		assertEquals(1, GameState.actionType);
		// Lifting the finger puts the action back to 0.
		input.touchUp(380, 840, 0, 0);
		assertEquals(0, GameState.actionType);
		// A second pointer (id 1) reaches its own button.
		input.touchDown(120, 840, 1, 0); // attack, at design (60, 420)
		assertEquals(2, GameState.actionType);
	}
}
