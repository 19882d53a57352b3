package app.core;

/**
 * The player entity: action state, HP/MP stats, flags, transform timer and the coin purse.
 */
public class GameObject {
	/** The flags that let the player act (all bits of the mask the buttons test). */
	public static final int CAN_ACT = 0x80000008;

	/** An attack or defend button is held; cleared on release and by freeze. */
	public static boolean actionInput;
	/** Raised on release so the player's update sees the action end. */
	public static boolean actionReleased;
	/** Entities skip their update while frozen. */
	public static boolean frozen;
	/**
	 * Static, so the purse is shared by every instance, unlike the per-object stats.
	 */
	public static int coins;

	public int state;
	/** The action queued to follow the current one, -1 for none. */
	public int nextAction = -1;
	public boolean actionReady;
	public int transformTimer;
	public int tilt;
	/**
	 * Starts with every CAN_ACT bit set, so a new object can act at once.
	 */
	public int flags = CAN_ACT;
	/** [0] HP, [1] max HP, [2] MP, [3] max MP, [4] transform power. */
	public int[] stats = {100, 100, 200, 200, 0};

	/** The transformed sprite set belongs to the level scene's drawing, which this program lacks. */
	public static void prepareTransform() {
	}

	/**
	 * True only when every bit of mask is set, so a mask of 0 always passes.
	 */
	public boolean hasFlags(int mask) {
		return (flags & mask) == mask;
	}

	public void changeMana(int d) {
		// Clamps MP to 0..max MP, e.g. 150 - 200 gives 0, and 190 + 50 with max 200 gives 200.
		stats[2] = Math.max(0, Math.min(stats[2] + d, stats[3]));
	}

	public void changeState(int s) {
		state = s;
	}

	/** Queues s to follow the current action; the flag is for the level's action logic, which this program lacks. */
	public void setNextAction(int s, boolean b) {
		nextAction = s;
	}

	/** Switches to s now; no action clock is kept here, so there is nothing more to restart. */
	public void setState(int s, boolean restart) {
		changeState(s);
	}

	public void addGold(int n) {
		coins += n;
	}

	/** Refills HP and MP. */
	public void restoreFull() {
		stats[0] = stats[1];
		stats[2] = stats[3];
	}
}
