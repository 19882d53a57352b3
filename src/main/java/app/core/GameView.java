package app.core;

/**
 * The game's view, handed to touch handlers.
 */
public class GameView {
}
