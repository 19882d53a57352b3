package com.Garbeno.KOking.engine;

import game.GameState;
import game.config.DesignResolution;

import android.view.MotionEvent;

import com.badlogic.gdx.InputProcessor;

/**
 * libGDX input for the game: touches, in screen pixels, go to the in-level button panel in design
 * coordinates.
 */
public class GameInputProcessor implements InputProcessor {
	/**
	 * Scales screen pixels to design coordinates, multiplying before dividing to limit integer
	 * truncation. For example, x 640 on a 1280-wide screen with design width 800 gives 400. While
	 * no control panel exists the event is left unhandled.
	 */
	boolean touch(int screenX, int screenY, int pointer, int action) {
		if (GameState.controlPanel == null) {
			return false;
		}
		GameState.controlPanel.handleTouch(DesignResolution.width * screenX / EngineActivity.screenWidth,
				DesignResolution.height * screenY / EngineActivity.screenHeight, pointer, action);
		return true;
	}

	/**
	 * The libGDX button argument is dropped, so every button and finger maps to the same Android
	 * action code.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return touch(screenX, screenY, pointer, MotionEvent.ACTION_DOWN);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return touch(screenX, screenY, pointer, MotionEvent.ACTION_MOVE);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return touch(screenX, screenY, pointer, MotionEvent.ACTION_UP);
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
}
