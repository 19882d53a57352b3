/*
 * Calls GameState.stage.step() at most five times on its own thread, waiting about 50 ms between
 * calls; setting isrun to false stops it before the next step.
 */
package com.bellebex.gameEngine.Form;

import game.GameState;

public class LockThread extends Thread {

	public boolean isrun = true;

	@Override
	public void run() {
		int i = 0;
		while (i < 5 && isrun) {
			long time = System.currentTimeMillis() + 50;
			i++;
			GameState.stage.step();
			while (time > System.currentTimeMillis()) {
				Thread.yield();
			}
		}
	}

}
