package game.render;

/**
 * Holder the renderer keeps for its shared drawing objects; the batches themselves are
 * GameRenderer's.
 */
public class SpriteBatchHolder {
}
