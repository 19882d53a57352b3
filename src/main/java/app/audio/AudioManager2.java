package app.audio;

import android.view.KeyEvent;

import com.Garbeno.KOking.engine.EngineActivity;

import game.GameState;

/**
 * Key mapping and the in-level sound effects.
 */
public class AudioManager2 {
	/** The UI click effect. */
	public static final int CLICK = 7;

	/** Stops the last effect played. */
	public static void stop() {
		EngineActivity.musicPlayer.stopEffectMusic();
	}

	public static void playClick() {
		GameState.playSound(CLICK);
	}

	/** Android key code to game key bit: up 1, down 2, left 4, right 8, fire 16; 0 if unmapped. */
	public static int mapKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP: return 1;
		case KeyEvent.KEYCODE_DPAD_DOWN: return 2;
		case KeyEvent.KEYCODE_DPAD_LEFT: return 4;
		case KeyEvent.KEYCODE_DPAD_RIGHT: return 8;
		// Centre and Enter both map to the fire bit.
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER: return 16;
		// Unmapped keys give 0, so OR-ing them into a key mask changes nothing.
		default: return 0;
		}
	}

	/**
	 * Stops the last effect and clears both the held key bits and the pressed key.
	 */
	public static void reset() {
		stop();
		GameState.keys = 0;
		GameState.pressedKey = 0;
	}
}
