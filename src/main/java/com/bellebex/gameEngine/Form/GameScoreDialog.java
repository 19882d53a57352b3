/*
 * Runs the level-complete score screen. initGameScore must come first: it builds the Stage if
 * needed, sets the five reward flags, the level's star count and gold target, and credits the gold
 * at once. Each frame, doGameScore steps the hero star animations and the Stage's buttons, and
 * drawGameScore draws the reward rows, the rising gold total, the rank text, the heroes and the
 * buttons. The buttons either restart the current level or move on. exitGameScore disposes the
 * Stage so the next initGameScore builds a fresh one.
 */
package com.bellebex.gameEngine.Form;

import game.GameState;
import game.config.DesignResolution;

import android.util.Log;

import com.Garbeno.KOking.engine.EngineActivity;
import com.Garbeno.KOking.engine.GameRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.Gdx;
import com.cl.libgdxjar.LibgdxGraphics;

public class GameScoreDialog
{
	/**
	 * Null until LoadGameScore runs and again after exitGameScore; initGameScore checks it to
	 * decide whether to build the buttons.
	 */
	static Stage SelectHeroStage;
	/**
	 * Scale factors are kept multiplied by 1000 and divided back at each use, so design
	 * coordinates map to screen pixels as value*scale/1000; e.g. a 1280-wide screen on the 800
	 * design width gives 1600.
	 */
	static float scaleX = LibgdxGraphics.Libgdx_ScreenW*1000/DesignResolution.width;
	/**
	 * Same ×1000 scheme as scaleX, applied to heights and y positions.
	 */
	static float scaleY = LibgdxGraphics.Libgdx_ScreenH*1000/DesignResolution.height;
	static final int ADDY = 30;
	static boolean isChangeSelectHeroAni = false;
	
	public static void LoadGameScore()
	{
		SelectHeroStage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, GameRenderer.backgroundGraphics);
		// Touches now go only to this Stage's two buttons; the final-level branch below hands
		// input back to GameRenderer.inputProcessor.
		Gdx.input.setInputProcessor(SelectHeroStage); 
		final Button nextButton = new Button(GameState.nextButtonUp, GameState.nextButtonDown);
		// Design position scaled to pixels; with scaleX at 1600, x becomes 515*1600/1000 = 824.
		nextButton.setPosition(515*scaleX/1000, 26*scaleY/1000);
		nextButton.setSize(nextButton.getWidth()*scaleX/1000, nextButton.getHeight()*scaleY/1000);
	    SelectHeroStage.addActor(nextButton);

	    nextButton.addListener(new ClickListener()
	    {
	      @Override
	      public void clicked(InputEvent event, float x, float y)
	      {
	        // Acts only when the listener belongs to this button, not to any other actor the event
	        // passes through.
	        if (event.getListenerActor() == nextButton) {
	        	// currentLevel is at most 31
	        	if(GameState.currentLevel!=31)
	        	{
	        		// Queues the following level and goes through SCENE_BEFORE to load it.
	        		GameState.nextSceneId = GameState.currentLevel + 1;
		            GameState.setScene(GameState.SCENE_BEFORE);
	        	}else
	        	{
	        		// On the last level there is no next level, so music is paused if it is on and
	        		// the game switches to scene 2.
	        		if(GameState.musicOn)
	    			{
	    				EngineActivity.musicPlayer.pauseBgMusic(GameState.bgMusicId);
	    				GameState.setMusicPlaying(false);
	    			}
	    			GameState.setScene(2);
	        		Gdx.input.setInputProcessor(GameRenderer.inputProcessor);
	        	}
	          
	        }
	      }
	    });
	    
	    final Button challengeButton = new Button(GameState.challengeButtonUp, GameState.challengeButtonDown);
	    challengeButton.setPosition(145*scaleX/1000, 26*scaleY/1000);
	    challengeButton.setSize(challengeButton.getWidth()*scaleX/1000, challengeButton.getHeight()*scaleY/1000);
	    SelectHeroStage.addActor(challengeButton);
	    challengeButton.addListener(new ClickListener()
	    {
	      @Override
	      public void clicked(InputEvent event, float x, float y)
	      {
	        if (event.getListenerActor() == challengeButton) {
	        	Log.i("hh", "到达了重新挑战的地方");
	        	// Retry queues the same level id, so SCENE_BEFORE reloads the current level.
	        	GameState.nextSceneId = GameState.currentLevel;
	  	      GameState.setScene(GameState.SCENE_BEFORE);
	        }
	      }
	    });
	}
	public static void doGameScore() {
		// Each star hero goes from -1 (waiting) to 0, 1 and then 2 or more, and a hero at 2 or
		// more starts the next one. With 2 stars, hero 0 plays to state 2, sets hero 1 from -1 to
		// 0, and when hero 1 reaches state 2 there is no hero left, so shownGold jumps to
		// targetGold.
		for(int j=0; j<5; j++)
		{
			if(GameState.heroes[j] != null)
			{
				switch(GameState.heroStates[j])
				{
					case -1:
					{
						GameState.heroes[j].update();
						break;
					}
					case 0:
					{
						GameState.heroes[j].update();
						// State 0 waits for the current animation to end, then plays effect 42 and
						// the first star animation.
						if(GameState.heroes[j].isAnimationDone())
						{
							EngineActivity.musicPlayer.playEffectMusic(42);
							GameState.heroes[j].reset();
							GameState.heroes[j].playAnimation("zaxia-01", true);
							if(j<GameState.levelStars[GameState.currentLevel])
								GameState.heroStates[j]++;
						}
						break;
					}
					case 1:
					{
						GameState.heroes[j].update();
						if(GameState.heroes[j].isAnimationDone())
						{
							Log.i("gg", "到达了播放声音的地方了。j:"+j);
							GameState.heroes[j].reset();
							GameState.heroes[j].playAnimation("zaxia-02", true);
							if(j<GameState.levelStars[GameState.currentLevel])
								GameState.heroStates[j]++;
						}
						break;
					}
					default:
					{
						GameState.heroes[j].update();
						// Starts the next hero only if it still earns a star and is still waiting,
						// so it is started at most once; the last star hero ends the gold count-up
						// instead.
						if(j+1<GameState.levelStars[GameState.currentLevel])
						{
							if(GameState.heroStates[j+1] == -1)
							{
								
								GameState.heroStates[j+1]++;
							}
						}else
							GameState.shownGold = GameState.targetGold;
						break;
					}
				}
			}
		}
		// Button input and actions are processed after the hero updates on every frame.
		GameState.actStage(SelectHeroStage);
	}
	public static void drawGameScore()
	{
		// Everything below draws on the overlay batch; the last line switches back to the
		// background batch.
		GameState.graphics.ChangeSpriteBatch(GameRenderer.overlayGraphics);
		GameState.graphics.drawImage(GameState.successIcon, 80, 20,20);
		GameState.titleFont.drawString("过关成功", 130, 210, 0);
		// Each reward row shows the yes icon with a 200-gold note when its flag is 1, otherwise
		// the no icon.
		if(GameState.rewardChoices[0] == 1)
		{
			GameState.graphics.drawImage(GameState.yesIcon, 280, 210, 20);
			GameState.textFont.drawString("是", 240, 210, 0);
			GameState.textFont.drawString("送", 320, 210, 0);
			GameState.textFont.drawString("200金币", 360, 210, 0);
		}else
		{
			GameState.graphics.drawImage(GameState.noIcon, 280, 210, 20);
			GameState.textFont.drawString("否", 240, 210, 0);
		}
		GameState.titleFont.drawString("剩余血量", 130, 240, 0);
		if(GameState.rewardChoices[1] == 1)
		{
			GameState.graphics.drawImage(GameState.yesIcon, 280, 240, 20);
			GameState.textFont.drawString("送", 320, 240, 0);
			GameState.textFont.drawString("200金币", 360, 240, 0);
		}else
			GameState.graphics.drawImage(GameState.noIcon, 280, 240, 20);
		
		// Fixed value that matches the 60 percent health threshold in initGameScore; the 5, 5 and
		// 10 below match the other thresholds there.
		GameState.textFont.drawString(60+"%", 240,  240, 0);
		GameState.titleFont.drawString("技能杀人", 130, 270, 0);
		if(GameState.rewardChoices[2] == 1)
		{
			GameState.graphics.drawImage(GameState.yesIcon, 280, 270, 20);
			GameState.textFont.drawString("送", 320, 270, 0);
			GameState.textFont.drawString("200金币", 360, 270, 0);
		}else
			GameState.graphics.drawImage(GameState.noIcon, 280, 270, 20);
		
		GameState.textFont.drawString(5+"", 240, 270, 0);
		GameState.titleFont.drawString("变身杀人", 130, 300, 0);
		if(GameState.rewardChoices[3] == 1)
		{
			GameState.graphics.drawImage(GameState.yesIcon, 280, 300, 20);
			GameState.textFont.drawString("送", 320, 300, 0);
			GameState.textFont.drawString("200金币", 360, 300, 0);
		}else
			GameState.graphics.drawImage(GameState.noIcon, 280, 300, 20);
		GameState.textFont.drawString(5+"", 240, 300, 0);
		GameState.titleFont.drawString("总杀人数", 130, 330, 0);
		if(GameState.rewardChoices[4] == 1)
		{
			GameState.graphics.drawImage(GameState.yesIcon, 280, 330, 20);
			GameState.textFont.drawString("送", 320, 330, 0);
			GameState.textFont.drawString("200金币", 360, 330, 0);
		}else
			GameState.graphics.drawImage(GameState.noIcon, 280, 330, 20);
		GameState.textFont.drawString(10+"", 240, 330, 0);
		
		// Counts up 20 per frame, so going from 0 to a 3-star target of 600 takes 30 frames.
		if(GameState.shownGold < GameState.targetGold)
			GameState.shownGold+=20;
		GameState.totalFont.drawString("总计  "+GameState.shownGold+"金币", 460,  210, 0);
		
		GameState.titleFont.drawString("你战胜了全国", 440,  270, 0);
		// Converts the phrase's pixel width back to design units so the percent text can be placed
		// right after it.
		int fontWidth1 = GameState.titleFont.getFontWidth("你战胜了全国")*DesignResolution.width/EngineActivity.screenWidth;
		String str = "";
		String percent  = "";
		// Star count chooses the rank message and percent; any other count leaves both strings
		// empty.
		if(GameState.levelStars[GameState.currentLevel] == 1)
		{
			str = "成绩真尴尬...";
			percent = "5%";
		}
		else if(GameState.levelStars[GameState.currentLevel] == 2)
		{
			str = "是手滑了吗？";
			percent = "15%";
		}
		else if(GameState.levelStars[GameState.currentLevel] == 3)
		{
			str = "表现不错呀...";
			percent = "50%";
		}
		else if(GameState.levelStars[GameState.currentLevel] == 4)
		{
			str = "好厉害呀...";
			percent = "76%";
		}
		else if(GameState.levelStars[GameState.currentLevel] == 5)
		{
			str = "你是传说中的格斗天王？";
			percent = "91%";
		}
		int fontWidth = GameState.textFont.getFontWidth(percent)*DesignResolution.width/EngineActivity.screenWidth;
		GameState.textFont.drawString(percent,fontWidth1+440,  272, 0);
		GameState.titleFont.drawString(str, 440,  270+25, 0);
		// Placed after both the phrase and the percent, adding their design widths to x = 440.
		GameState.titleFont.drawString("的玩家", fontWidth1+fontWidth+440,  270, 0);
		for(int j=0; j<5; j++)
		{
			if(GameState.heroes[j] != null)
			{
				// Heroes sit 100 design units apart, starting at x = 190.
				GameState.heroes[j].setPosition(190+j*100, 160);
				GameState.heroes[j].draw();
			}
		}
		GameState.drawStage(SelectHeroStage);
		GameState.graphics.ChangeSpriteBatch(GameRenderer.backgroundGraphics);
	}
	
	public static void exitGameScore()
	{
		if(SelectHeroStage != null)
			SelectHeroStage.dispose();
		// Cleared even when already null, so initGameScore always rebuilds after an exit.
		SelectHeroStage = null;
	}
	
	public static void initGameScore()
	{
		if(SelectHeroStage == null)
			LoadGameScore();
		// Only flags 1 to 4 are cleared; rewardChoices[0] keeps the value set before this call and
		// still counts toward the stars.
		for(int j=1; j<5; j++)
		{
			GameState.rewardChoices[j] = 0;
		}
		// Health is compared as an integer percentage of the maximum; stats[1] must be
		// nonzero. For example, 45 of 75 gives 60 and earns the star.
		if((GameState.player.stats[0]*100)/GameState.player.stats[1]>=60)
			GameState.rewardChoices[1] = 1;
		// Thresholds of 5 skill kills, 5 transform kills and 10 total kills match the fixed
		// numbers drawGameScore shows.
		if(GameState.skillKills>=5)
			GameState.rewardChoices[2] = 1;
		if(GameState.transformKills>=5)
			GameState.rewardChoices[3] = 1;
		if(GameState.totalKills>=10)
			GameState.rewardChoices[4] = 1;
		// Stars are the sum of the five flags, 0 to 5 when each flag is 0 or 1.
		GameState.levelStars[GameState.currentLevel] = GameState.rewardChoices[0]+GameState.rewardChoices[1]+
														GameState.rewardChoices[2]+GameState.rewardChoices[3]+
														GameState.rewardChoices[4];
		Log.i("star", "星星的数量:"+GameState.levelStars[GameState.currentLevel]);
		// 200 gold per star, so 3 stars give a target of 600.
		GameState.targetGold = GameState.levelStars[GameState.currentLevel]*200;
		// Starts the animation chain at hero 0 only when at least one star was earned.
		if(GameState.levelStars[GameState.currentLevel]>0)
			GameState.heroStates[0] = 0;
		
		for(int j=0; j<5; j++)
		{
			if(GameState.heroes[j] != null)
			{
				GameState.heroes[j].reset();
				GameState.heroes[j].playAnimation("k", true);
			}
		}
		// The full reward is credited here; the count-up on screen is only for display.
		GameState.player.addGold(GameState.targetGold);
		EngineActivity.reportGameStart();
	}

}
