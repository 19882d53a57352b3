package game;

import app.audio.AudioManager2;
import app.core.GameObject;
import app.skill.ControlPanel;

import android.content.Context;
import android.content.SharedPreferences;

import com.Garbeno.KOking.engine.EngineActivity;
import com.badlogic.gdx.Gdx;
import com.assets.loading.TextureLoader;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bellebex.gameEngine.Form.GameBeforeDialog;
import com.bellebex.gameEngine.Form.GameScoreDialog;
import com.braratro.systemui.MyDialog;
import com.cl.libgdxjar.LibgdxGraphics;
import com.cl.libgdxjar.LibgdxImage;
import com.cl.libgdxjar.MyFont;
import com.cl.libgdxjar.SkeletonAnimation;
import game.render.SpriteBatchHolder;

/**
 * The game's state: scenes, pause, progress and its save, the shop, the in-level HUD flags and the
 * art the screens draw. Scene ids: 0 start, 2 menu, 4 level, 26 leave level,
 * 32 score screen, 35 pre-game upgrade screen for level nextSceneId, 36 level start.
 */
public class GameState {
	/**
	 * The scene ids that have names; the other ids in the class comment are used as plain numbers.
	 */
	public static final int SCENE_START = 0, SCENE_LEVEL = 4, SCENE_SCORE = 32, SCENE_BEFORE = 35, SCENE_LEVEL_START = 36;

	// scene and loop
	public static volatile int sceneType;
	/** The scene whose init last ran on the render thread, -1 before the first. */
	static int sceneShown = -1;
	/**
	 * Entering scene 35 copies nextSceneId into currentLevel.
	 */
	public static int nextSceneId, pendingStep;
	/**
	 * Volatile so that a pause set on another thread is seen by the next frame.
	 */
	public static volatile boolean paused;
	public static boolean running = true, loopRunning = true, loadFinished, assetsLoaded, uiReady, inputLocked,
			pauseBlocked, pauseDialogPending, exitRequested, keepPaused, wasPaused, exitDialogShowing,
			promptShowing, inLevel, gameOver, restartRequested, genericReturn, beforeOpen;
	/** Runs the current scene each frame; GameRenderer calls stage.render(). */
	public static final Frame stage = new Frame();
	public static ControlPanel controlPanel;
	public static SpriteBatchHolder renderBatch = new SpriteBatchHolder();
	public static Context context;

	// keys
	public static int pressedKey, keys;

	// audio
	public static boolean musicOn, soundEffectOn = true;
	public static int bgMusicId;

	// dialogs
	public static MyDialog dialogManager;
	public static boolean dialogShowing, dialogShown, goalDialogisShowing, lostDialogisShowing,
			nextstageDialogisShowing, usedupDialogisShowing, buyjiguanDialogisShowing, shopbuyDialogisShowing,
			killboss, nextStageDialog, visit, shopPausedGame, cgReplay, cgMessageSent;
	public static int scriptCounter, scriptFrame, questionIndex, hintId;
	public static String questionText;
	/**
	 * Three options, matching the 0..2 answers kept in AnswerState.
	 */
	public static String[] answerOptions = new String[3];

	// player and progress
	public static GameObject player = new GameObject();
	/**
	 * currentLevel stays -1 until scene 35 is entered.
	 */
	public static int currentLevel = -1, selectedSkill, currentIndex, pendingSkill, guideState,
			shownGold, targetGold, skillKills, transformKills, totalKills;
	/**
	 * These lengths fix how many values saveGame writes and loadGame reads back. Shortening an
	 * array drops stored values past its end; lengthening one leaves the new tail at its initial
	 * value.
	 */
	public static int[] slotStates = new int[35], slotCounts = new int[35], slotFlags = new int[9],
			levelStars = new int[35], rewardChoices = new int[5], heroStates = {-1, -1, -1, -1, -1},
			skillLevels = new int[4], skillStates = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
			items = new int[4], ammo = new int[3];
	/**
	 * One row for each of the four skills, with three costs in each row.
	 */
	public static int[][] skillCosts = {{100, 200, 300}, {100, 200, 300}, {100, 200, 300}, {100, 200, 300}};
	/** Where each skill's three upgrade effects start, beside its row on the pre-game screen. */
	public static int[][] skillPositions = {{300, 40}, {300, 130}, {300, 220}, {300, 314}};
	/**
	 * These lengths must match the loop bounds in Frame.step().
	 */
	public static SkeletonAnimation[] heroes = new SkeletonAnimation[5], skillEffects = new SkeletonAnimation[12];
	public static SkeletonAnimation topSkillEffect, gameface;

	// shop and payment
	public static int buyPromptType = -1, pendingPurchase = -1, chargeState = -1, registerState, goodsNameRes,
			purchaseCode, currentWeapon, previousWeapon = -1;
	public static int[] gunOwned = new int[3], bulletOwned = new int[4], invincibleOwned = new int[35];
	public static boolean freePurchase, reviveAvailable;

	// drawing
	public static LibgdxGraphics graphics;
	public static MyFont titleFont, textFont, numberFont, totalFont;
	public static LibgdxImage background, slotFrame0, slotFrame1, slotFrame2, slotFrame3, normalIcon, energyIcon,
			skillIcon, gunIcon, guideImage0, guideImage1, successIcon, yesIcon, noIcon;
	public static TextureRegionDrawable skillBgUp, skillBgFocus, updateUp, updateDown, oneKeyUpdateUp,
			oneKeyUpdateDown, totalUpdateUp, totalUpdateDown, nextStepUp, nextStepDown, successExitUp,
			successExitDown, nextButtonUp, nextButtonDown, challengeButtonUp, challengeButtonDown;
	public static ButtonStyle normalStyle, selectedStyle;
	public static Button[] skillButtons = new Button[4], updateButtons = new Button[4],
			oneKeyUpdateButtons = new Button[4];

	// in-level HUD
	public static int actionType, transformState, bombState;
	public static boolean actionHeld, bombHeld, freezeHeld, buyLocked, clearLocked, touchLocked, skillCasting,
			effectPlaying, defendGuide, freezeTapGuide, freezeHoldGuide, menuGuide, bombGuide, otherGuide,
			blastGuide, touchGuide, extraGuide, blastHint, blastHintShown, resultShown, menuShown, popupShown,
			noticeShown, destroyGuide, guideLocked, transformGuide, transformHint, skillTip, transformTip,
			guideShowing, guideArrowVisible;

	/** Runs the current scene once a frame on the render thread, inside the background batch. */
	public static final class Frame {
		public void render() {
			// sceneType is read once, so the whole frame uses one scene even if setScene runs
			// during it. leave() for the old scene always runs before enter() for the new one,
			// both on this thread.
			int scene = sceneType;
			if (scene != sceneShown) {
				leave(sceneShown);
				sceneShown = scene;
				enter(scene);
			}
			// Pausing skips only the do* logic; the draw calls still run every frame.
			if (scene == SCENE_BEFORE) {
				if (!paused) {
					GameBeforeDialog.doGameBefore();
				}
				GameBeforeDialog.drawGameBefore();
			} else if (scene == SCENE_SCORE) {
				if (!paused) {
					GameScoreDialog.doGameScore();
				}
				GameScoreDialog.drawGameScore();
			} else if (scene == SCENE_LEVEL) {
				controlPanel.draw();
			}
		}

		/** Loads the art the screens draw; needs the GL context and the title font GameRenderer loaded. */
		public void step() {
			// textFont doubles as the loaded marker, so the art loads once until freeResources
			// clears it.
			if (textFont != null) {
				return;
			}
			// All four fonts share the title font. If titleFont is still null, textFont stays null
			// and every call reloads all of the art.
			textFont = numberFont = totalFont = titleFont;
			background = new LibgdxImage("bin/background.png");
			// The four slot frames share one image.
			slotFrame0 = slotFrame1 = slotFrame2 = slotFrame3 = new LibgdxImage("bin/slotframe.png");
			normalIcon = new LibgdxImage("bin/normal_icon.png");
			energyIcon = new LibgdxImage("bin/energy_icon.png");
			skillIcon = new LibgdxImage("bin/skill_icon.png");
			gunIcon = new LibgdxImage("bin/gun_icon.png");
			guideImage0 = new LibgdxImage("bin/guide0.png");
			guideImage1 = new LibgdxImage("bin/guide1.png");
			successIcon = new LibgdxImage("bin/success.png");
			yesIcon = new LibgdxImage("bin/yes.png");
			noIcon = new LibgdxImage("bin/no.png");
			totalUpdateUp = drawable("bin/totalupdate_up.png");
			totalUpdateDown = drawable("bin/totalupdate_down.png");
			nextStepUp = drawable("bin/nextstep_up.png");
			nextStepDown = drawable("bin/nextstep_down.png");
			successExitUp = drawable("bin/exit_up.png");
			successExitDown = drawable("bin/exit_down.png");
			nextButtonUp = drawable("bin/next_up.png");
			nextButtonDown = drawable("bin/next_down.png");
			challengeButtonUp = drawable("bin/challenge_up.png");
			challengeButtonDown = drawable("bin/challenge_down.png");
			for (int i = 0; i < 5; i++) {
				heroes[i] = new SkeletonAnimation("bin/star.png");
			}
			for (int i = 0; i < 12; i++) {
				skillEffects[i] = new SkeletonAnimation("bin/skill_effect.png");
			}
			topSkillEffect = new SkeletonAnimation("bin/skill_effect.png");
			gameface = new SkeletonAnimation("bin/skill_flash.png");
		}
	}

	static TextureRegionDrawable drawable(String path) {
		return new TextureRegionDrawable(new TextureRegion(TextureLoader.load(path)));
	}

	/**
	 * -1 (no scene yet) and scenes without an exit hook do nothing.
	 */
	static void leave(int scene) {
		if (scene == SCENE_BEFORE) {
			GameBeforeDialog.exitGameBefore();
		} else if (scene == SCENE_SCORE) {
			GameScoreDialog.exitGameScore();
		}
	}

	static void enter(int scene) {
		if (scene == SCENE_START) {
			// Saved progress is read before the art loads.
			loadGame();
			stage.step();
		} else if (scene == SCENE_BEFORE) {
			currentLevel = nextSceneId;
			beforeOpen = true;
			GameBeforeDialog.initGameBefore();
		} else if (scene == SCENE_SCORE) {
			GameScoreDialog.initGameScore();
		} else if (scene == SCENE_LEVEL_START) {
			// Scene 36 only redirects, so the level's enter() runs on the following frame.
			setScene(SCENE_LEVEL);
		} else if (scene == SCENE_LEVEL) {
			inLevel = true;
			// Each entry into a level builds a new panel around the shared player.
			controlPanel = new ControlPanel(context, player, "bin/");
		}
	}

	/** Switches scene now; the scene's own start and end run on the next frame. */
	public static void setScene(int id) {
		sceneType = id;
	}

	/** Pausing stops the scenes' logic; they are still drawn. */
	public static void setPaused(boolean p) {
		paused = p;
	}

	public static void setBeforeOpen(boolean b) {
		beforeOpen = b;
	}

	/**
	 * dialogManager must be set; the game is paused before the dialog shows.
	 */
	public static void openDialog(int id) {
		setPaused(true);
		dialogManager.showDialog(id, null);
	}

	/** Keeps hint id for the level select screen, an engine scene this program lacks, to show. */
	public static void showHint(int id) {
		hintId = id;
	}

	/**
	 * Keys are bit flags. Release clears only its own bits, so keys held together combine.
	 */
	public static void keyPressed(int key) {
		keys |= key;
	}

	public static void keyReleased(int key) {
		keys &= ~key;
	}

	public static void setMusicPlaying(boolean on) {
		EngineActivity.musicPlaying = on;
		// The music starts only when it is requested and musicOn is set; passing false only clears
		// the flag.
		if (on && musicOn) {
			EngineActivity.musicPlayer.playBgMusic(bgMusicId);
		}
	}

	/** Plays effect id; AudioManager2.stop() stops it. */
	public static void playSound(int id) {
		EngineActivity.musicPlayer.playEffectMusic(id);
	}

	public static void actStage(Stage s) {
		if (s != null) {
			s.act(Gdx.graphics.getDeltaTime());
		}
	}

	public static void drawStage(Stage s) {
		if (s != null) {
			s.draw();
		}
	}

	public static void setGuideVisible(boolean v) {
		guideShowing = v;
		if (!v) {
			guideArrowVisible = false;
		}
	}

	/** The player holds the live stats, so there is nothing to copy. */
	public static void syncStats() {
	}

	/**
	 * type must be 0..3. The count has no cap.
	 */
	public static void addItem(int type, int n) {
		items[type] += n;
	}

	public static void setAmmo(int weapon, int n) {
		ammo[weapon] = n;
	}

	static SharedPreferences prefs() {
		return context.getSharedPreferences("game", Context.MODE_PRIVATE);
	}

	/**
	 * Every value gets a trailing comma, so {1,2} becomes "1,2,". String.split drops the trailing
	 * empty piece, so split reads back two values.
	 */
	static String join(int[] a) {
		StringBuilder b = new StringBuilder();
		for (int v : a) {
			b.append(v).append(',');
		}
		return b.toString();
	}

	/**
	 * null (never saved) leaves the array unchanged. Extra stored values are ignored, and missing
	 * ones leave the tail as it was. A non-number throws NumberFormatException.
	 */
	static void split(String s, int[] a) {
		if (s == null) {
			return;
		}
		String[] v = s.split(",");
		for (int i = 0; i < a.length && i < v.length; i++) {
			a[i] = Integer.parseInt(v[i]);
		}
	}

	/**
	 * SAVED[i] is the key for saved()[i]; the two lists must keep the same order and length.
	 */
	static final String[] SAVED = {"items", "ammo", "skillLevels", "skillStates", "gunOwned", "bulletOwned",
			"invincibleOwned", "slotStates", "slotCounts", "slotFlags", "levelStars"};

	static int[][] saved() {
		return new int[][] {items, ammo, skillLevels, skillStates, gunOwned, bulletOwned, invincibleOwned,
				slotStates, slotCounts, slotFlags, levelStars};
	}

	public static void saveGame() {
		SharedPreferences.Editor e = prefs().edit().putInt("coins", GameObject.coins)
				.putInt("registered", registerState);
		int[][] a = saved();
		for (int i = 0; i < a.length; i++) {
			e.putString(SAVED[i], join(a[i]));
		}
		e.commit();
	}

	public static void loadGame() {
		SharedPreferences p = prefs();
		// Missing keys keep the values already in memory.
		GameObject.coins = p.getInt("coins", GameObject.coins);
		registerState = p.getInt("registered", registerState);
		int[][] a = saved();
		for (int i = 0; i < a.length; i++) {
			split(p.getString(SAVED[i], null), a[i]);
		}
	}

	/** Stops the loop and the held sound. */
	public static void cleanup() {
		running = false;
		AudioManager2.stop();
	}

	/** Drops the art; it belongs to the GL context that is going away. */
	public static void freeResources() {
		titleFont = textFont = numberFont = totalFont = null;
		background = slotFrame0 = slotFrame1 = slotFrame2 = slotFrame3 = normalIcon = energyIcon = skillIcon = gunIcon = null;
		guideImage0 = guideImage1 = successIcon = yesIcon = noIcon = null;
		java.util.Arrays.fill(heroes, null);
		java.util.Arrays.fill(skillEffects, null);
		topSkillEffect = gameface = null;
	}

	/** Lets a new activity in this process load its art and start from scene 0 again. */
	public static void shutdown() {
		assetsLoaded = false;
		renderBatch = new SpriteBatchHolder();
		sceneShown = -1;
		// With sceneShown at -1 and sceneType at 0, the next frame runs enter(0), which reloads
		// the save and the art.
		sceneType = SCENE_START;
	}
}
