package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.GameObject;

@RunWith(RobolectricTestRunner.class)
public class GameStateTest {

	@Test
	public void savedProgressComesBackInANewProcess() {
		TestGame.start();
		GameObject.coins = 1234;
		GameState.addItem(1, 30);
		GameState.setAmmo(2, 60);
		GameState.skillLevels = new int[] {3, 1, 0, 2};
		GameState.gunOwned[2] = 1;
		GameState.invincibleOwned[7] = 1;
		GameState.levelStars[4] = 5;
		GameState.registerState = 1;
		int items = GameState.items[1];
		GameState.saveGame();

		// a new process starts with the fields' first values
		GameObject.coins = 0;
		GameState.items = new int[4];
		GameState.ammo = new int[3];
		GameState.skillLevels = new int[4];
		GameState.gunOwned = new int[3];
		GameState.invincibleOwned = new int[35];
		GameState.levelStars = new int[35];
		GameState.registerState = 0;
		GameState.loadGame();

		assertEquals(1234, GameObject.coins);
		assertEquals(items, GameState.items[1]);
		assertEquals(60, GameState.ammo[2]);
		assertArrayEquals(new int[] {3, 1, 0, 2}, GameState.skillLevels);
		assertEquals(1, GameState.gunOwned[2]);
		assertEquals(1, GameState.invincibleOwned[7]);
		assertEquals(5, GameState.levelStars[4]);
		assertEquals(1, GameState.registerState);
	}
}
