package com.bellebex.gameEngine;

import game.GameState;
import game.config.DesignResolution;

import android.graphics.Color;
import android.widget.FrameLayout;

import com.Garbeno.KOking.engine.EngineActivity;
import com.Garbeno.KOking.engine.GameLayout;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.braratro.systemui.MyDialog;
import com.braratro.systemui.MyhmpView;
import com.telrelix.cmgsingledemo.R;

/**
 * Builds the game's screen for EngineActivity: the libGDX view as GameLayout child 0 with the
 * Android overlays over it, the HUD bars, the dialog host and the music. handleEvent switches the
 * overlay shown over the game; release takes it all down again.
 */
public class GameEngine {
	/** Overlays after the libGDX view: GameLayout lays out children 1 to 10. */
	static final int OVERLAYS = 10;
	/** The overlay that holds the HP and MP bars. */
	static final int HUD = 1;
	static final int[] BG_MUSIC = { R.raw.bgmusic0, R.raw.bgmusic1, R.raw.bgmusic2, R.raw.bgmusic3, R.raw.bgmusic4 };
	/** Sound effects are raw effect00 to effect42, played by their number. */
	static final int EFFECTS = 43;
	final EngineActivity act;
	/** The child shown over the libGDX view; 0 when none is. */
	int shownChild;

	public GameEngine(EngineActivity act) {
		this.act = act;
	}

	/**
	 * Builds the screen. child is the one counted as shown over the game at start; the launcher
	 * passes 0, the game alone, which is what GameLayout's first layout shows.
	 */
	public void init(int child) {
		GameState.context = act;
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// GameRenderer clears the screen through getGL10(), which a GL20 context leaves null; the
		// activity reads the orientation sensor itself.
		cfg.useGL20 = false;
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		GameLayout layout = EngineActivity.gameLayout;
		// The libGDX view must be added first so it is child 0. The overlays then take indices 1
		// to 10, which HUD and handleEvent rely on.
		layout.addView(act.initializeForView(EngineActivity.renderer, cfg));
		for (int i = 1; i <= OVERLAYS; i++) {
			layout.addView(new FrameLayout(act));
		}
		FrameLayout hud = (FrameLayout) layout.getChildAt(HUD);
		GameLayout.hpBar = addBar(hud, Color.RED, 0);
		GameLayout.mpBar = addBar(hud, Color.BLUE, 1);
		shownChild = child;
		act.setContentView(layout);

		MyDialog host = new MyDialog(act);
		GameState.dialogManager = host;
		host.initDialogList();

		EngineActivity.musicPlayer.LoadBackGround(BG_MUSIC, act);
		int[] effects = new int[EFFECTS];
		for (int i = 0; i < EFFECTS; i++) {
			// The two-digit format gives effect00 to effect42. getIdentifier returns 0 for a name
			// with no matching raw resource.
			effects[i] = act.getResources().getIdentifier(String.format("effect%02d", i), "raw", act.getPackageName());
		}
		EngineActivity.musicPlayer.LoadEffectMusic(effects, act);
	}

	/** A bar HPLENG design pixels long when full, in row 0 (HP) or 1 (MP) of the HUD's top left corner. */
	private MyhmpView addBar(FrameLayout hud, int color, int row) {
		// unit is ten times the design-to-screen scale. For example, a 720-pixel-high screen on a
		// 480 design height gives 15. The bar is then 10 design units tall with a 10-unit margin,
		// and the MP row sits 25 units down, leaving a 5-unit gap.
		int unit = EngineActivity.screenHeight * 10 / DesignResolution.height;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(MyhmpView.HPLENG * unit / 10, unit);
		lp.leftMargin = unit;
		lp.topMargin = unit + row * unit * 3 / 2;
		MyhmpView bar = new MyhmpView(act, color);
		hud.addView(bar, lp);
		return bar;
	}

	/** Shows GameLayout child n over the libGDX view, in place of the one shown before; 0 shows the game alone. */
	public void handleEvent(int n) {
		GameLayout layout = EngineActivity.gameLayout;
		// Nothing is hidden when the game alone was shown. Showing 0 just clears the overlay.
		if (shownChild != 0) {
			layout.setChildVisible(shownChild, false);
		}
		if (n != 0) {
			layout.setChildVisible(n, true);
		}
		shownChild = n;
	}

	/** Closes the dialogs, frees the music and empties the layout (the GL side is freed on its own thread). */
	public void release() {
		GameState.dialogManager.closeAll();
		EngineActivity.musicPlayer.release();
		EngineActivity.gameLayout.removeAllViews();
		// The bar views left the layout with removeAllViews, so these static fields are cleared as
		// well.
		GameLayout.hpBar = null;
		GameLayout.mpBar = null;
	}
}
