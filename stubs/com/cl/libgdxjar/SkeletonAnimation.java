// Stand-in for the skeletal-animation runtime behind GameState.heroes/skillEffects/gameface:
// it keeps the clip's clock (loop, frames played) and shows one placeholder image.
package com.cl.libgdxjar;

public class SkeletonAnimation {
	/** Frames a clip lasts. */
	public static final int CLIP_FRAMES = 30;
	private final String imagePath;
	private LibgdxImage image;
	private boolean loop;
	private int frame;
	private int x, y;

	public SkeletonAnimation(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void reset() {
		frame = 0;
	}

	/** The placeholder has no hidden state: it shows whenever its caller draws it. */
	public void show() {
	}

	public void update() {
		frame++;
	}

	public void playAnimation(String name, boolean loop) {
		this.loop = loop;
		frame = 0;
	}

	public void setAnimation(String name, boolean loop) {
		playAnimation(name, loop);
	}

	public boolean isComplete() {
		return !loop && frame >= CLIP_FRAMES;
	}

	public boolean isAnimationDone() {
		return isComplete();
	}

	public void draw() {
		if (image == null) {
			image = new LibgdxImage(imagePath);
		}
		image.draw(x, y, 0);
	}
}
