package game.config;

/**
 * The 800x480 design size the game lays out and draws in; screen sizes are scaled from it.
 */
public class DesignResolution {
	/**
	 * 800 by 480 is a landscape layout with a 5:3 aspect.
	 */
	public static final int width = 800;
	public static final int height = 480;
}
