/*
 * Menu button for level scenes. It is ignored on level 0x20 or while any guide other than the menu
 * guide is showing. Otherwise it changes the owner's state depending on its current state and
 * plays the click sound.
 */
package app.skill;

import game.GameState;
import app.audio.AudioManager2;
import app.core.GameObject;

import android.content.Context;

public final class MenuButton extends BaseButton 
{	
	public MenuButton(Context context, int x, int y, final GameObject owner, final String pressedImagePath, String imagePath) 
	{
		super(context, x, y, 80, 60, owner, pressedImagePath, imagePath);

		this.owner = owner;
		
		showMark = false;
	}

	@Override
	public void onPress() 
	{		
		if(GameState.currentLevel==0x20||GameState.defendGuide||GameState.freezeTapGuide||GameState.freezeHoldGuide||GameState.bombGuide||GameState.otherGuide||GameState.blastGuide||GameState.touchGuide||GameState.extraGuide)
		{
			return;
		}
		
		switch(GameState.sceneType)
		{
		case GameState.SCENE_LEVEL:
			
			// For states outside this set, only 0xb and 0x26 react, both moving the owner to state
			// 6 with next action 17 or 9; any other state just plays the click.
			if(owner.state!=0&&owner.state!=1&&owner.state!=2&&owner.state!=3&&owner.state!=0x1f&&owner.state!=0x25&&owner.state!=0x29&&owner.state!=0x1d)
			{
				if (owner.state == 0xb)
				{
					owner.changeState(6);						
					owner.setNextAction(17, true);
				}
				else if(owner.state==0x26)
				{
					owner.changeState(6);							
					owner.setNextAction(9, true);
				}	
			}
			else
			{
				// Only the listed states reach this branch, so the menu guide is dismissed only
				// from them.
				if(GameState.menuGuide)
				{
					GameState.menuGuide=false;
					GameState.guideShowing=false;
					GameState.setGuideVisible(false);
				}
				
				if(GameState.actionHeld&&owner.actionReady)
				{
					owner.setState(30, true);
				}
				else
				{
					owner.changeState(6);
					owner.setNextAction(9, false);
				}
			}
			
			GameState.playSound(AudioManager2.CLICK);
			return;
		}	
	}

	@Override
	public void onDrag() 
	{
		
	}

	@Override
	public void onFlick() 
	{
		
	}

	@Override
	public void onRelease() 
	{
		AudioManager2.stop();
	}	
}
