package game.quiz;

/**
 * The answer picked for each quiz question (0..2), indexed by GameState.questionIndex.
 */
public class AnswerState {
	/**
	 * Holds 35 entries, so questionIndex must stay within 0..34.
	 */
	public static int[] answers = new int[35];
}
