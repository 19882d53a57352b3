// Stand-in for the skeletal-animation runtime behind GameState.heroes/skillEffects/gameface:
// it keeps the clip's clock (name, loop, frames played) and shows one placeholder image.
package com.cl.libgdxjar;

public class SkeletonAnimation {
	/** Frames a clip lasts. */
	public static final int CLIP_FRAMES = 30;
	private final String imagePath;
	private LibgdxImage image;
	public String clip;
	public boolean loop;
	public int frame;
	public boolean visible;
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

	public void show() {
		visible = true;
	}

	public void update() {
		frame++;
	}

	public void playAnimation(String name, boolean loop) {
		clip = name;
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
