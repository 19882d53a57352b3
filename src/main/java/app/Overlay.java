package app;

import game.GameState;

/**
 * The full-screen skill effect a skill button raises; drawn last, until the effect ends.
 */
public class Overlay {
	public boolean visible;

	public void draw() {
		if (!visible) {
			return;
		}
		// With no gameface the overlay closes on its first draw and clears the effect and casting
		// flags.
		if (GameState.gameface != null) {
			GameState.gameface.update();
			GameState.gameface.draw();
			if (!GameState.gameface.isComplete()) {
				return;
			}
		}
		visible = false;
		GameState.effectPlaying = false;
		GameState.skillCasting = false;
	}
}
