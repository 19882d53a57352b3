/*
 * Runs the pre-game skill-upgrade screen, with all of its state kept in static fields of
 * GameState: doGameBefore advances that state each frame and drawGameBefore paints it. On the
 * first update after initGameBefore clears isLoad, it loads textures and builds a scene2d Stage.
 * The stage holds four rows of select, upgrade and one-key buttons plus all-upgrade, next and exit
 * buttons, and their listeners write GameState or post Android Messages to EngineActivity.handler.
 * Skill levels run 0 to 3, costs come from skillCosts[skill][level], and each skill owns three
 * effect slots, skillStates[skill*3+k], that start animating when set to 0. exitGameBefore tears
 * down the buttons, stage, styles and textures so the next visit rebuilds them.
 */
package com.bellebex.gameEngine.Form;

import game.GameState;
import game.config.DesignResolution;
import app.core.GameObject;

import android.os.Message;
import android.util.Log;

import com.Garbeno.KOking.engine.EngineActivity;
import com.Garbeno.KOking.engine.GameRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.cl.libgdxjar.LibgdxGraphics;

public class GameBeforeDialog {
	/**
	 * Screen-to-design ratio in thousandths, computed once when the class loads. For example, a
	 * 1280 wide screen over an 800 wide design gives 1600, so a design x of 100 becomes
	 * 100*1600/1000 = 160 pixels.
	 */
	static float scaleX = (LibgdxGraphics.Libgdx_ScreenW * 1000) / DesignResolution.width;
	static float scaleY = (LibgdxGraphics.Libgdx_ScreenH * 1000) / DesignResolution.height ;
	
	
    /**
     * Cleared by initGameBefore and set by the first doGameBefore after it, so textures and stage
     * are loaded once per visit.
     */
    static boolean isLoad = false;
    /**
     * Owns every button of the screen and receives input while it is the input processor; it is
     * null before LoadGameBefore and after exitGameBefore.
     */
    static Stage SelectHeroStage;

    /**
     * Each drawable is created only while its field is null. releaseSpriteDrawable disposes their
     * textures and clears the fields, so the next load recreates them.
     */
    public static void LoadSpriteDrawable() {
        // Textures come from the internal assets under bin. The two skill backgrounds feed both
        // ButtonStyles and the skill Buttons in LoadGameBefore, so this method must run before
        // that one, as doGameBefore does.
        if (GameState.skillBgUp == null) {
            GameState.skillBgUp = new TextureRegionDrawable(new com.badlogic.gdx.graphics.g2d.TextureRegion(
            new Texture(Gdx.files.internal("bin/skillbg_up.png"))));
        }

        if (GameState.skillBgFocus == null) {
            GameState.skillBgFocus = new TextureRegionDrawable(new com.badlogic.gdx.graphics.g2d.TextureRegion(
            new Texture(Gdx.files.internal("bin/skillbg_focu.png"))));
        }

        if (GameState.skillBgUp == null) {
            GameState.skillBgUp = new TextureRegionDrawable(new com.badlogic.gdx.graphics.g2d.TextureRegion(
            new Texture(Gdx.files.internal("bin/skillbg_up.png"))));
        }

        // The plain upgrade pair is used by updateButtons and the one-key pair by
        // oneKeyUpdateButtons.
        if (GameState.updateUp == null) {
            GameState.updateUp = new TextureRegionDrawable(new com.badlogic.gdx.graphics.g2d.TextureRegion(
            new Texture(Gdx.files.internal("bin/update_up.png"))));
        }

        if (GameState.updateDown == null) {
            GameState.updateDown = new TextureRegionDrawable(new com.badlogic.gdx.graphics.g2d.TextureRegion(
            new Texture(Gdx.files.internal("bin/update_down.png"))));
        }

        if (GameState.oneKeyUpdateUp == null) {
            GameState.oneKeyUpdateUp = new TextureRegionDrawable(new com.badlogic.gdx.graphics.g2d.TextureRegion(
            new Texture(Gdx.files.internal("bin/yijianupdate_up.png"))));
        }

        if (GameState.oneKeyUpdateDown == null) {
            GameState.oneKeyUpdateDown = new TextureRegionDrawable(new com.badlogic.gdx.graphics.g2d.TextureRegion(
            new Texture(Gdx.files.internal("bin/yijianupdate_down.png"))));
        }
    }

    /**
     * Draws the description line for the next level of the given skill at (50, 404), picking one
     * of three fixed strings by level 0, 1 or 2. A level of 3 or any other value draws nothing, so
     * a maxed skill shows only its name.
     */
    public static void SkillDec(int index) {
        if (GameState.skillLevels[index] == 0)
            GameState.textFont.drawString("提升至120%", 50, 404, 0);
        else if (GameState.skillLevels[index] == 1)
            GameState.textFont.drawString("提升至150%", 50, 404, 0);
        else if (GameState.skillLevels[index] == 2)
            GameState.textFont.drawString("提升至200%", 50, 404, 0);
    }

    /**
     * Buys one level of the given skill at skillCosts[index][level]. On success it deducts the
     * coins, raises the level and sets effect slot index*3+level to 0 so doGameBefore starts that
     * animation. For example, at level 1 with a cost of 300 and 500 coins, coins become 200, the
     * level becomes 2 and skillStates[index*3+1] becomes 0. A level of 3 matches no case, and
     * nothing changes.
     */
    public static void SkillUpdate(int index) {
        switch (GameState.skillLevels[index]) {
        case 0:

            // The check uses >=, so holding exactly the cost is enough, and coins never go below
            // zero on this path.
            if (GameObject.coins >= GameState.skillCosts[index][0]) {
                GameObject.coins -= GameState.skillCosts[index][0];
                GameState.skillLevels[index]++;
                // Level 0 of a skill maps to the first of its three slots; skill 2 uses slot 6.
                GameState.skillStates[index * 3] = 0; // start the upgrade effect
            } else {
                // On a shortfall, coins and level stay unchanged and a Message with what 45 goes
                // to the activity's handler for the Android side to act on.
                Message msg = new Message();
                msg.what = 45;
                EngineActivity.handler.sendMessage(msg);
                Log.i("dd", "到达了没有金币的地方0000");

            }

            break;

        case 1:

            if (GameObject.coins >= GameState.skillCosts[index][1]) {
                GameObject.coins -= GameState.skillCosts[index][1];
                GameState.skillLevels[index]++;
                GameState.skillStates[index * 3 + 1] = 0; // start the upgrade effect

                updateButtonVisible();
            } else {
                Message msg = new Message();
                msg.what = 45;
                EngineActivity.handler.sendMessage(msg);
                Log.i("dd", "到达了没有金币的地方1111");
            }

            break;

        case 2:

            if (GameObject.coins >= GameState.skillCosts[index][2]) {
                GameObject.coins -= GameState.skillCosts[index][2];
                GameState.skillLevels[index]++;
                GameState.skillStates[index * 3 + 2] = 0; // start the upgrade effect

                updateButtonVisible();
            } else {
                Message msg = new Message();
                msg.what = 45;
                EngineActivity.handler.sendMessage(msg);
                Log.i("dd", "到达了没有金币的地方3333");
            }

            break;
        }
    }

    /**
     * Per-frame update in a fixed order: one-time load, the top guide effect, the upgrade effect
     * state machine, removal of the buttons of maxed skills, then acting the stage.
     */
    public static void doGameBefore() {
        // The flag is set before loading so the next frames skip this block even though the stage
        // is then already built.
        if (!isLoad) {
            isLoad = true;

            LoadSpriteDrawable();

            // An existing stage is reused, so a second visit without exitGameBefore keeps the old
            // buttons and listeners.
            if (SelectHeroStage == null) {
                LoadGameBefore(); // build the stage
            }
        }

        if (GameState.topSkillEffect != null)
            GameState.topSkillEffect.update();

        // Per-effect state machine. In state 0 the animation plays until it completes, then the
        // sound plays, the animation switches to "zx" and the state becomes 1. State 1 plays until
        // complete, then switches to "sx" and becomes 2. From state 2 on, the looping "sx" plays on.
        // Negative states are left alone.
        for (int i = 0; i < 12; i++) {
            // A negative state marks a slot whose level is not bought yet; such slots are neither
            // updated here nor drawn in drawGameBefore.
            if (GameState.skillStates[i] >= 0) {
                if (GameState.skillEffects[i] != null) {
                    switch (GameState.skillStates[i]) {
                    case -1:
                        GameState.skillEffects[i].update();
                        break;
                    case 0:
                        GameState.skillEffects[i].update();
                        // Sound 42 plays once, at the moment the first animation of a slot ends.
                        if (GameState.skillEffects[i].isComplete()) {
                        	EngineActivity.musicPlayer.playEffectMusic(42);
                            GameState.skillEffects[i].reset();
                            GameState.skillEffects[i].setAnimation("zx", true);
                            GameState.skillStates[i]++;
                        }
                        break;

                    case 1:
                        GameState.skillEffects[i].update();

                        if (GameState.skillEffects[i].isComplete()) {
                            GameState.skillEffects[i].reset();
                            GameState.skillEffects[i].setAnimation("sx", true);
                            GameState.skillStates[i]++;
                        }
                        break;

                    default:
                        GameState.skillEffects[i].update();
                        break;
                    }
                }

            }
        }

        // Once a skill reaches level 3, its upgrade and one-key buttons leave the stage. Removing
        // an actor that is already detached does nothing in libGDX, so repeating this every frame
        // is harmless.
        for (int i = 0; i < 4; i++) {
            if (GameState.skillLevels[i] == 3) {
                if (GameState.updateButtons[i] != null) {
                    GameState.updateButtons[i].remove();

                    GameState.oneKeyUpdateButtons[i].remove();
                }
            }
        }

        // Actors act after the state changes above have been applied for this frame.
        GameState.actStage(SelectHeroStage);
    }

    /**
     * Draws the screen on the overlay batch in layering order: background, stage buttons, skill
     * frames, coins and costs, the selected skill's description, upgrade effects, the guide images
     * and the top effect.
     */
    public static void drawGameBefore() {
        // Every draw below goes to the overlay batch until the final line switches back to the
        // background batch; dropping that restore would leave later scenes drawing on the overlay.
        GameState.graphics.ChangeSpriteBatch(GameRenderer.overlayGraphics);

        // background
        GameState.graphics.drawImage(GameState.background, 0, 0, 20);

        // button stage
        GameState.drawStage(SelectHeroStage);

        // skill frames
        GameState.graphics.drawImage(GameState.slotFrame0, 228, 22, 20);
        // The frames sit about 90 design units apart, matching the button rows that LoadGameBefore
        // spaces by 90.
        GameState.graphics.drawImage(GameState.slotFrame1, 228, 111, 20);
        GameState.graphics.drawImage(GameState.slotFrame2, 228, 202, 20);
        GameState.graphics.drawImage(GameState.slotFrame3, 228, 296, 20);

        // coins and upgrade costs
        GameState.numberFont.drawString(Integer.toString(GameObject.coins), 90, 226, 0);

        // Shows the cost of the next level at y = i*90 + 61. For example, skill 2 at level 1 shows
        // skillCosts[2][1] at y 241. A skill at level 3 shows no cost.
        for (int i = 0; i < 4; i++) {
            if (GameState.skillLevels[i] == 0)
            	GameState.numberFont.drawString(Integer.toString(GameState.skillCosts[i][0]), 500,
                        i * 90 + 61, 0);
            else if (GameState.skillLevels[i] == 1)
            	GameState.numberFont.drawString(Integer.toString(GameState.skillCosts[i][1]), 500,
                        i * 90 + 61, 0);
            else if (GameState.skillLevels[i] == 2)
            	GameState.numberFont.drawString(Integer.toString(GameState.skillCosts[i][2]), 500,
                        i * 90 + 61, 0);
        }

		// description of the selected skill
		if (GameState.selectedSkill == 0) {
			// For skill 0 the styles are reapplied every frame; selections 1 to 3 depend on the
			// setStyle calls in the listeners. The null checks matter because exitGameBefore
			// clears these slots.
			if (GameState.skillButtons[0] != null)
				GameState.skillButtons[0].setStyle(GameState.selectedStyle);

			if (GameState.skillButtons[1] != null)
				GameState.skillButtons[1].setStyle(GameState.normalStyle);

			if (GameState.skillButtons[2] != null)
				GameState.skillButtons[2].setStyle(GameState.normalStyle);

			if (GameState.skillButtons[3] != null)
				GameState.skillButtons[3].setStyle(GameState.normalStyle);

			// The icon of skill 0 is drawn at x 10, while the other three icons use x 19.
			GameState.graphics.drawImage(GameState.normalIcon, 10, 280, 20);
			GameState.textFont.drawString("普通攻击力", 48, 359, 0);
			SkillDec(0);
		} else if (GameState.selectedSkill == 1) {
			GameState.graphics.drawImage(GameState.energyIcon, 19, 280,
					20);
			GameState.textFont.drawString("能量蓝槽总量", 48, 359, 0);
			SkillDec(1);
		} else if (GameState.selectedSkill == 2) {
			GameState.graphics.drawImage(GameState.skillIcon, 19, 280,
					20);
			GameState.textFont.drawString("技能攻击力", 48, 359, 0);
			SkillDec(2);
		} else if (GameState.selectedSkill == 3) {
			GameState.graphics.drawImage(GameState.gunIcon, 19, 280,
					20);
			GameState.textFont.drawString("枪械攻击力", 48, 359, 0);
			SkillDec(3);
		}
		
			// upgrade effects, three per skill
			for (int i = 0; i < 12; i++) {
				// Slot i belongs to skill i/3 and level i%3, and it is placed at that skill's base
				// position plus 56 units per level. For example, slot 7 lands at
				// skillPositions[2][0] + 56, skillPositions[2][1].
				if (GameState.skillEffects[i] != null) {
					if (GameState.skillStates[i] >= 0) {
						GameState.skillEffects[i].setPosition(GameState.skillPositions[i / 3][0]
								+ (i % 3) * 56, GameState.skillPositions[i / 3][1]);
						GameState.skillEffects[i].draw();
					}

				}
			}

            // Guide flow: state 0 shows the first image and the top effect. A skill-0 upgrade or
            // one-key click moves it to 1. State 1 shows the second image until effect slot 0
            // reports complete, then it moves to 2, which unlocks the other buttons.
            if(GameState.guideState == 0){
                GameState.graphics.drawImage(GameState.guideImage0, 0, 0, 20);
            }else if(GameState.guideState == 1){
                GameState.graphics.drawImage(GameState.guideImage1, 0, 0, 20);

                if(GameState.skillEffects[0].isComplete()){
                    GameState.guideState++;
                }
            }

            // The top effect is drawn at a fixed point only during guide state 0, although
            // doGameBefore keeps updating it whenever it exists.
            if(GameState.guideState == 0){
                if(GameState.topSkillEffect != null){
                    GameState.topSkillEffect.setPosition(662, 57);
                    GameState.topSkillEffect.draw();
                }
            }

		// Restores the batch switched at the start of this method.
		GameState.graphics.ChangeSpriteBatch(GameRenderer.backgroundGraphics);

	}

	/**
	 * Builds the stage at screen size and makes it the input processor until the next or exit
	 * button hands input back to GameRenderer.inputProcessor. Positions are design coordinates
	 * times scale/1000, and each button's size, which starts at its drawable's size, is scaled the
	 * same way.
	 */
	public static void LoadGameBefore() {
		SelectHeroStage = new Stage(
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
				false, GameRenderer.backgroundGraphics);

		Gdx.input.setInputProcessor(SelectHeroStage);

		// button styles for the skill selection
		if (GameState.normalStyle == null)
			GameState.normalStyle = new ButtonStyle(GameState.skillBgUp, GameState.skillBgUp,
					GameState.skillBgUp);

		// Each style uses one drawable for its up, down and checked states, so the selection is
		// shown by swapping the style rather than by the button's own state.
		if (GameState.selectedStyle == null)
			GameState.selectedStyle = new ButtonStyle(GameState.skillBgFocus, GameState.skillBgFocus,
					GameState.skillBgFocus);

		// Buttons are created only when their slot is null; exitGameBefore nulls these slots, so a
		// rebuild gets fresh buttons without stacked listeners.
		for (int i = 0; i < 4; i++) {
			if (GameState.skillButtons[i] == null) {
				GameState.skillButtons[i] = new Button(GameState.skillBgUp, GameState.skillBgFocus);
			}
		}

		for (int i = 0; i < 4; i++) {
			// Select buttons of maxed skills are not added. Rows go down the screen as i grows
			// because stage y points up; with scaleY 1500, skill 1 sits at (331 - 90) * 1.5 =
			// 361.5.
			if (GameState.skillLevels[i] != 3) {
                GameState.currentIndex = i;
                GameState.skillButtons[i].setPosition(228.f*scaleX/1000, (331 - i * 90)*scaleY/1000);
                GameState.skillButtons[i].setSize(GameState.skillButtons[i].getWidth()*scaleX / 1000, GameState.skillButtons[i].getHeight()*scaleY / 1000);
                SelectHeroStage.addActor(GameState.skillButtons[i]);
			}
		}

		// select skill 0
		GameState.skillButtons[0].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getListenerActor() == GameState.skillButtons[0]) {

                    // While the guide is in state 0 or 1, selection clicks are ignored so the
                    // player follows the guide.
                    if(GameState.guideState != 0 && GameState.guideState != 1) {
                        GameState.selectedSkill = 0;
                        GameState.skillButtons[0].setStyle(GameState.selectedStyle);
                        GameState.skillButtons[1].setStyle(GameState.normalStyle);
                        GameState.skillButtons[2].setStyle(GameState.normalStyle);

                        GameState.skillButtons[3].setStyle(GameState.normalStyle);
                    }

				}
			}
		});

		// select skill 1
		GameState.skillButtons[1].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getListenerActor() == GameState.skillButtons[1]){

                    if(GameState.guideState != 0 && GameState.guideState != 1) {
                        GameState.selectedSkill = 1;
                        GameState.skillButtons[0].setStyle(GameState.normalStyle);
                        GameState.skillButtons[1].setStyle(GameState.selectedStyle);
                        GameState.skillButtons[2].setStyle(GameState.normalStyle);
                        GameState.skillButtons[3].setStyle(GameState.normalStyle);
                    }
                }
			}
		});

		// select skill 2
		GameState.skillButtons[2].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getListenerActor() == GameState.skillButtons[2]){

                    if(GameState.guideState != 0 && GameState.guideState != 1) {
                        GameState.selectedSkill = 2;
                        GameState.skillButtons[0].setStyle(GameState.normalStyle);
                        GameState.skillButtons[1].setStyle(GameState.normalStyle);
                        GameState.skillButtons[2].setStyle(GameState.selectedStyle);
                        GameState.skillButtons[3].setStyle(GameState.normalStyle);
                    }
                }
			}
		});

		// select skill 3
		GameState.skillButtons[3].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getListenerActor() == GameState.skillButtons[3]){

                    if(GameState.guideState != 0 && GameState.guideState != 1) {
                        GameState.selectedSkill = 3;
                        GameState.skillButtons[0].setStyle(GameState.normalStyle);
                        GameState.skillButtons[1].setStyle(GameState.normalStyle);
                        GameState.skillButtons[2].setStyle(GameState.normalStyle);
                        GameState.skillButtons[3].setStyle(GameState.selectedStyle);
                    }
                }
			}
		});

		for (int i = 0; i < 4; i++) {
			if (GameState.updateButtons[i] == null) {
				GameState.updateButtons[i] = new Button(GameState.updateUp,
						GameState.updateDown);
			}
		}

		// Every update button is positioned, but only skills below level 3 get theirs added to the
		// stage. Their listeners are attached either way.
		for (int i = 0; i < 4; i++) {
            GameState.currentIndex = i;
            GameState.updateButtons[i].setPosition(576.f*scaleX/1000,(393 - i * 90)*scaleY/1000);
            GameState.updateButtons[i].setSize(GameState.updateButtons[i].getWidth()*scaleX / 1000, GameState.updateButtons[i].getHeight()*scaleY / 1000);
			if (GameState.skillLevels[i] != 3) {
				SelectHeroStage.addActor(GameState.updateButtons[i]);
			}
		}

		// upgrade skill 0 by one level; also allowed during the guide
		GameState.updateButtons[0].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getListenerActor() == GameState.updateButtons[0]) {

					GameState.selectedSkill = 0;
					GameState.skillButtons[0].setStyle(GameState.selectedStyle);
					GameState.skillButtons[1].setStyle(GameState.normalStyle);
					GameState.skillButtons[2].setStyle(GameState.normalStyle);

					GameState.skillButtons[3].setStyle(GameState.normalStyle);

                    // The first upgrade click during the guide moves it to state 1. The click
                    // sound plays whether or not the coins suffice.
                    if(GameState.guideState == 0) {
                        GameState.guideState = 1;
                    }

					EngineActivity.musicPlayer.playEffectMusic(34);
					// SkillUpdate does the coin check and sends the shortfall message, so this
					// listener needs no check of its own.
					SkillUpdate(0);
				}
			}
		});

		// upgrade skill 1 by one level
		GameState.updateButtons[1].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getListenerActor() == GameState.updateButtons[1]){

                    if(GameState.guideState != 0 && GameState.guideState != 1) {
                        GameState.selectedSkill = 1;
                        GameState.skillButtons[0].setStyle(GameState.normalStyle);
                        GameState.skillButtons[1].setStyle(GameState.selectedStyle);
                        GameState.skillButtons[2].setStyle(GameState.normalStyle);
                        GameState.skillButtons[3].setStyle(GameState.normalStyle);

                        EngineActivity.musicPlayer.playEffectMusic(34);
                        SkillUpdate(1);
                    }
                }
			}
		});

		// upgrade skill 2 by one level
		GameState.updateButtons[2].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getListenerActor() == GameState.updateButtons[2]){

                    if(GameState.guideState != 0 && GameState.guideState != 1) {
                        GameState.selectedSkill = 2;
                        GameState.skillButtons[0].setStyle(GameState.normalStyle);
                        GameState.skillButtons[1].setStyle(GameState.normalStyle);
                        GameState.skillButtons[2].setStyle(GameState.selectedStyle);
                        GameState.skillButtons[3].setStyle(GameState.normalStyle);

                        EngineActivity.musicPlayer.playEffectMusic(34);
                        SkillUpdate(2);
                    }
                }
			}
		});

		// upgrade skill 3 by one level
		GameState.updateButtons[3].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getListenerActor() == GameState.updateButtons[3]){

                    if(GameState.guideState != 0 && GameState.guideState != 1) {
                        GameState.selectedSkill = 3;
                        GameState.skillButtons[0].setStyle(GameState.normalStyle);
                        GameState.skillButtons[1].setStyle(GameState.normalStyle);
                        GameState.skillButtons[2].setStyle(GameState.normalStyle);
                        GameState.skillButtons[3].setStyle(GameState.selectedStyle);

                        EngineActivity.musicPlayer.playEffectMusic(34);
                        SkillUpdate(3);
                    }
                }
			}
		});
		
		for (int i = 0; i < 4; i++) {
			if (GameState.oneKeyUpdateButtons[i] == null) {
				GameState.oneKeyUpdateButtons[i] = new Button(
						GameState.oneKeyUpdateUp, GameState.oneKeyUpdateDown);
			}
		}

		// The one-key column sits 96 design units right of the upgrade column, on the same row
		// heights.
		for (int i = 0; i < 4; i++) {
            GameState.currentIndex = i;
            GameState.oneKeyUpdateButtons[i].setPosition(672.f*scaleX/1000,(393 - i * 90)*scaleY/1000);
            GameState.oneKeyUpdateButtons[i].setSize(GameState.oneKeyUpdateButtons[i].getWidth()*scaleX / 1000, GameState.oneKeyUpdateButtons[i].getHeight()*scaleY / 1000);
			if (GameState.skillLevels[i] != 3) {
				SelectHeroStage.addActor(GameState.oneKeyUpdateButtons[i]);
			}
		}
		
		// upgrade skill 0 to the top level; also allowed during the guide
		GameState.oneKeyUpdateButtons[0].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getListenerActor() == GameState.oneKeyUpdateButtons[0]) {

					GameState.selectedSkill = 0;
					GameState.skillButtons[0].setStyle(GameState.selectedStyle);
					GameState.skillButtons[1].setStyle(GameState.normalStyle);
					GameState.skillButtons[2].setStyle(GameState.normalStyle);
					GameState.skillButtons[3].setStyle(GameState.normalStyle);
					EngineActivity.musicPlayer.playEffectMusic(34);

                    if(GameState.guideState == 0) {
                        GameState.guideState = 1;
                    }

					// Only pendingSkill and a Message with what 46 are written here; no level or
					// coin changes happen in this listener.
					GameState.pendingSkill = 0;
					Message msg = new Message();
					msg.what = 46;
					EngineActivity.handler.sendMessage(msg);
				}
			}
		});
		
		// upgrade skill 1 to the top level
		GameState.oneKeyUpdateButtons[1].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getListenerActor() == GameState.oneKeyUpdateButtons[1]){

                    if(GameState.guideState != 0 && GameState.guideState != 1) {
                        GameState.selectedSkill = 1;
                        GameState.skillButtons[0].setStyle(GameState.normalStyle);
                        GameState.skillButtons[1].setStyle(GameState.selectedStyle);
                        GameState.skillButtons[2].setStyle(GameState.normalStyle);
                        GameState.skillButtons[3].setStyle(GameState.normalStyle);
                        EngineActivity.musicPlayer.playEffectMusic(34);

                        GameState.pendingSkill = 1;
                        Message msg = new Message();
                        msg.what = 46;
                        EngineActivity.handler.sendMessage(msg);
                    }
                }
			}
		});
		
		// upgrade skill 2 to the top level
		GameState.oneKeyUpdateButtons[2].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getListenerActor() == GameState.oneKeyUpdateButtons[2]){

                    if(GameState.guideState != 0 && GameState.guideState != 1) {
                        GameState.selectedSkill = 2;
                        GameState.skillButtons[0].setStyle(GameState.normalStyle);
                        GameState.skillButtons[1].setStyle(GameState.normalStyle);
                        GameState.skillButtons[2].setStyle(GameState.selectedStyle);
                        GameState.skillButtons[3].setStyle(GameState.normalStyle);

                        EngineActivity.musicPlayer.playEffectMusic(34);

                        GameState.pendingSkill = 2;
                        Message msg = new Message();
                        msg.what = 46;
                        EngineActivity.handler.sendMessage(msg);
                    }
                }
			}
		});
		
		// upgrade skill 3 to the top level
		GameState.oneKeyUpdateButtons[3].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getListenerActor() == GameState.oneKeyUpdateButtons[3]){

                    if(GameState.guideState != 0 && GameState.guideState != 1) {
                        GameState.selectedSkill = 3;
                        GameState.skillButtons[0].setStyle(GameState.normalStyle);
                        GameState.skillButtons[1].setStyle(GameState.normalStyle);
                        GameState.skillButtons[2].setStyle(GameState.normalStyle);
                        GameState.skillButtons[3].setStyle(GameState.selectedStyle);
                        EngineActivity.musicPlayer.playEffectMusic(34);

                        GameState.pendingSkill = 3;
                        Message msg = new Message();
                        msg.what = 46;
                        EngineActivity.handler.sendMessage(msg);
                    }
                }
			}
		});
		
		// upgrade all skills
		final Button totalUpdateButton = new Button(GameState.totalUpdateUp,
				GameState.totalUpdateDown);

		// The design y of -25 places this button partly below the bottom edge of the screen.
		totalUpdateButton.setPosition((346 )*scaleX/1000, (-25)*scaleY/1000);
		totalUpdateButton.setSize(totalUpdateButton.getWidth()*scaleX / 1000, totalUpdateButton.getHeight()*scaleY / 1000);
		SelectHeroStage.addActor(totalUpdateButton);
		
		totalUpdateButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getListenerActor() == totalUpdateButton){

                    if(GameState.guideState != 0 && GameState.guideState != 1) {

                        // When all four skills are at level 3, a what-5 Message carrying a text is
                        // sent and the method returns. Otherwise it sends what 45, the same code
                        // SkillUpdate sends on a coin shortfall.
                        if(GameState.skillLevels[0] == 3
                                && GameState.skillLevels[1] == 3
                                && GameState.skillLevels[2] == 3
                                && GameState.skillLevels[3] == 3){
                            Message msg = new Message();
                            msg.what = 5;
                            msg.obj = "已全部满级";
                            EngineActivity.handler.sendMessage(msg);
                            return;
                        }

                        Message msg = new Message();
                        msg.what = 45;
                        EngineActivity.handler.sendMessage(msg);
                    }
                }
			}
		});
		
		final Button nextStepButton = new Button(
				GameState.nextStepUp, GameState.nextStepDown);

		// The button is right-aligned, starting 142 design units from the right edge.
		nextStepButton.setPosition((DesignResolution.width-142)*scaleX/1000, 12*scaleY/1000);
		nextStepButton.setSize(nextStepButton.getWidth()*scaleX / 1000, nextStepButton.getHeight()*scaleY / 1000);
		SelectHeroStage.addActor(nextStepButton);
		
		nextStepButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getListenerActor() == nextStepButton){

                    if(GameState.guideState != 0 && GameState.guideState != 1) {
                        // Leaves the screen by clearing the before-open flag, switching the scene
                        // and returning input to the renderer. The stage itself stays alive until
                        // exitGameBefore.
                        GameState.setBeforeOpen(false);
                        GameState.setScene(GameState.SCENE_LEVEL_START);
                        Gdx.input.setInputProcessor(GameRenderer.inputProcessor);
                    }
                }
			}
		});

		final Button successExitButton = new Button(
				GameState.successExitUp, GameState.successExitDown);
		
		// The button is anchored to the top-left corner: its y is the design height minus the
		// button's own height, both scaled.
		successExitButton.setPosition(0*scaleX / 1000,
				(DesignResolution.height - successExitButton.getHeight())*scaleY / 1000);
		// Size depends on the scale band. Below 600 it scales like the other buttons; between 600
		// and 1000, and at exactly 600 or 1000, it keeps its drawable size; above 1000 it grows by
		// 5/3. For example, with scaleX 1600 it grows about 1.67 times rather than 1.6.
		if (scaleX < 600) {
			successExitButton.setSize(successExitButton.getWidth()*scaleX / 1000, successExitButton.getHeight()*scaleY / 1000);
		} else if (scaleX > 600 && scaleX <1000) {
			successExitButton.setSize(successExitButton.getWidth(), successExitButton.getHeight());
		} else if (scaleX > 1000) {
			successExitButton.setSize(successExitButton.getWidth() * 5.0f / 3.0f, 
					successExitButton.getHeight() * 5.0f / 3.0f);
		}
		SelectHeroStage.addActor(successExitButton);
		
		successExitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (event.getListenerActor() == successExitButton) {

                    if(GameState.guideState != 0 && GameState.guideState != 1) {
                        // Unlike the next button, this one writes beforeOpen directly and sends a
                        // what-44 Message with the text "true" before returning input to the
                        // renderer.
                        GameState.beforeOpen = false;

                        Message msg = new Message();
                        msg.what = 44;
                        msg.obj = "true";
                        EngineActivity.handler.sendMessage(msg);

                        Gdx.input.setInputProcessor(GameRenderer.inputProcessor);
                    }
                }
			}
		});
	}

    /**
     * Sets the skill to level 3 without charging coins, and starts each of its three slots that
     * has not started. Slots already at 0 or above keep their state, so running animations are not
     * restarted.
     */
    public static void totopskill(int skill) {
        GameState.skillLevels[skill] = 3;

        for (int i = 0; i < 3; i++) {
            if (GameState.skillStates[skill * 3 + i] < 0) {
                GameState.skillStates[skill * 3 + i] = 0;
            }
        }

    }

    public static void updateButtonVisible() {
    }

    /**
     * Buys every remaining level at once, charging the sum of the costs from the current level up.
     * For example, at level 1 with costs 100, 200 and 400 and 700 coins, 600 is charged, leaving
     * 100, and the level becomes 3. Any slots not yet started are then set to 0. With too few
     * coins, or at level 3, nothing changes and no message is sent.
     */
    public static void totopskill_xc(int skill) {
    	
        if (GameState.skillLevels[skill] == 0) {
            if (GameObject.coins >= (GameState.skillCosts[skill][0] + GameState.skillCosts[skill][1] +GameState.skillCosts[skill][2])) {
                GameState.skillLevels[skill] = 3;
                GameObject.coins -= (GameState.skillCosts[skill][0] + GameState.skillCosts[skill][1] +GameState.skillCosts[skill][2]);

                for (int i = 0; i < 3; i++) {
                    if (GameState.skillStates[skill * 3 + i] < 0) {
                        GameState.skillStates[skill * 3 + i] = 0;
                    }
                }
            }
        } else if (GameState.skillLevels[skill] == 1) {
            if (GameObject.coins >= (GameState.skillCosts[skill][1] +GameState.skillCosts[skill][2])) {
                GameState.skillLevels[skill] = 3;
                GameObject.coins -= (GameState.skillCosts[skill][1] +GameState.skillCosts[skill][2]);

                for (int i = 0; i < 3; i++) {
                    if (GameState.skillStates[skill * 3 + i] < 0) {
                        GameState.skillStates[skill * 3 + i] = 0;
                    }
                }
            }
        } else if (GameState.skillLevels[skill] == 2) {
            if (GameObject.coins >= (GameState.skillCosts[skill][2])) {
                GameState.skillLevels[skill] = 3;
                GameObject.coins -= (GameState.skillCosts[skill][2]);

                for (int i = 0; i < 3; i++) {
                    if (GameState.skillStates[skill * 3 + i] < 0) {
                        GameState.skillStates[skill * 3 + i] = 0;
                    }
                }
            }
        }
    }

    /**
     * Disposes the texture behind each of the six drawables, then nulls the fields so
     * LoadSpriteDrawable reloads them. Each drawable was built on its own texture, so each texture
     * is disposed once. Buttons and styles still referring to these drawables must be dropped
     * first, as exitGameBefore does.
     */
    public static void releaseSpriteDrawable() {
        for (TextureRegionDrawable drawable : new TextureRegionDrawable[] { GameState.skillBgUp, GameState.skillBgFocus,
                GameState.updateUp, GameState.updateDown, GameState.oneKeyUpdateUp, GameState.oneKeyUpdateDown }) {
            if (drawable != null) {
                drawable.getRegion().getTexture().dispose();
            }
        }
    	GameState.skillBgUp = null;
    	GameState.skillBgFocus = null;
        GameState.skillBgUp = null;
        GameState.updateUp = null;
        GameState.updateDown = null;
        GameState.oneKeyUpdateUp = null;
        GameState.oneKeyUpdateDown = null;
    }

    /**
     * Prepares a visit to this screen: it names the scene, clears isLoad so the next doGameBefore
     * loads and builds, selects skill 0, and restarts every existing effect on the looping "kx"
     * animation. skillStates and guideState keep their values.
     */
    public static void initGameBefore() {
		EngineActivity.setCurSence("游戏准备界面");

		isLoad = false;
		GameState.selectedSkill = 0;


        for(int i= 0;i < 12;i++){
            if (GameState.skillEffects[i] != null) {
            	GameState.skillEffects[i].reset();
            	GameState.skillEffects[i].setAnimation("kx", true);
            }
        }

		EngineActivity.reportGameStart();

	}

    /**
     * Tears the screen down: clear() removes each button's listeners and actions before its slot
     * is nulled, the stage is cleared and disposed, and the styles are dropped. Only after that
     * are the textures released, so no live button or style keeps a disposed texture.
     */
    public static void exitGameBefore() {

        for (int i = 0; i < 4; i++) {
            if (GameState.skillButtons[i] != null) {
                GameState.skillButtons[i].clear();
                GameState.skillButtons[i] = null;
            }
        }

        for (int i = 0; i < 4; i++) {
            if (GameState.updateButtons[i] != null) {
                GameState.updateButtons[i].clear();
                GameState.updateButtons[i] = null;
            }
        }

        for (int i = 0; i < 4; i++) {
            if (GameState.oneKeyUpdateButtons[i] != null) {
                GameState.oneKeyUpdateButtons[i].clear();
                GameState.oneKeyUpdateButtons[i] = null;
            }
        }

        if (SelectHeroStage != null) {
            SelectHeroStage.clear();
            SelectHeroStage.dispose();
            SelectHeroStage = null;
        }

        GameState.normalStyle = null;
        GameState.selectedStyle = null;
        
        releaseSpriteDrawable();
        
        EngineActivity.activity.reportGameStart();

    }
}
