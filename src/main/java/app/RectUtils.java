package app;

/**
 * Rectangles as {left, top, right, bottom}.
 */
public class RectUtils {
	/** Inclusive on every edge, so a zero-size box still holds its one point. */
	public static boolean contains(int x, int y, int[] r) {
		// Assumes r[0] <= r[2] and r[1] <= r[3]; a reversed box contains no point.
		return r[0] <= x && x <= r[2] && r[1] <= y && y <= r[3];
	}
}
