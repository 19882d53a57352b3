package game.render;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A screen-sized orthographic camera that the batch draws through.
 */
public class ViewportCamera {
	public final OrthographicCamera camera;
	private final SpriteBatch batch;

	/**
	 * The viewport is the screen size in pixels. The camera starts at the origin, so (0,0) is the
	 * screen centre until setCenter is called.
	 */
	public ViewportCamera(int screenW, int screenH, SpriteBatch batch) {
		camera = new OrthographicCamera(screenW, screenH);
		this.batch = batch;
	}

	public void setCenter(int x, int y) {
		camera.position.set(x, y, 0);
	}

	/**
	 * Call this after setCenter: the batch only takes the matrix as it stands at this call.
	 */
	public void update() {
		camera.update();
		batch.setProjectionMatrix(camera.combined);
	}
}
