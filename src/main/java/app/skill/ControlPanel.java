package app.skill;

import app.Overlay;
import app.core.GameObject;
import app.core.GameView;
import game.config.DesignResolution;

import android.content.Context;

/**
 * The in-level button panel over the whole 800x480 design screen: it tracks each touch as a
 * TouchHandler and hands it to every button, and draws them. Images load from art + name; with
 * no art folder the buttons keep their touch areas and have no images.
 */
public final class ControlPanel extends TouchHandler {
	public final BaseButton[] buttons;
	public final SoundSkill soundSkill;
	/** The full-screen effect the skill buttons raise. */
	public final Overlay overlay = new Overlay();

	public ControlPanel(Context context, GameObject player, String art) {
		super(new GameView(), new int[] {0, 0, DesignResolution.width, DesignResolution.height});
		// Array order matters. Touch, draw and refresh all walk it, and indexes 3 to 6 are the
		// four skills given the overlay.
		buttons = new BaseButton[] {
				new AttackButton(context, 410, player, path(art, "attack_down"), path(art, "attack")),
				new DefendButton(context, 410, player, path(art, "defend_down"), path(art, "defend")),
				new TransformSkill(context, 330, 420, player, path(art, "transform_down"), path(art, "transform")),
				new ShockSkill(context, 430, 430, player, path(art, "shock")),
				new AttackSkill(context, 500, 430, player, path(art, "attack_skill")),
				new DestroySkill(context, 570, 430, player, path(art, "destroy")),
				new BlastButton(context, 640, 430, player, path(art, "blast")),
				new BombButton(context, 710, 430, player, path(art, "bomb_down"), path(art, "bomb")),
				new FreezeButton(context, 720, 330, player, path(art, "freeze_down"), path(art, "freeze")),
				new MenuButton(context, 740, 40, player, path(art, "menu_down"), path(art, "menu")),
				new BuyLevelButton(context, 600, 40, player, path(art, "buylevel"))};
		// Only the shock, attack, destroy and blast skills share the overlay. The rest keep it
		// null, so their pressed image still draws.
		for (int i = 3; i < 7; i++) {
			buttons[i].overlay = overlay;
		}
		// soundSkill is outside the array, so refresh never resets it, yet it still gets touches
		// and is drawn.
		soundSkill = new SoundSkill(context, 480, 40, player, null, path(art, "sound"));
	}

	static String path(String art, String name) {
		// art is joined as a plain prefix, so it needs its own trailing separator, e.g. "ui/" and
		// "attack" give "ui/attack.png".
		return art == null ? null : art + name + ".png";
	}

	/** A touch in design coordinates, with an android.view.MotionEvent action. */
	public void handleTouch(int x, int y, int pointer, int action) {
		// The panel tracks the touch first, then every button sees it, since none of them consumes
		// it.
		handleTouch(x, y, action);
		for (BaseButton b : buttons) {
			b.handleTouch(x, y, pointer, action);
		}
		soundSkill.handleTouch(x, y, pointer, action);
	}

	/** After a transform press: every button lets go of its touch and the held action ends. */
	public void refresh() {
		for (BaseButton b : buttons) {
			b.reset();
		}
	}

	public void draw() {
		for (BaseButton b : buttons) {
			b.draw();
		}
		soundSkill.draw();
	}

	/** The panel itself has no swipe action; its buttons act on the touch. */
	@Override
	protected void onPress() {
	}

	@Override
	protected void onDrag() {
	}
}
