/*
 * Bomb button. In a level scene, a press dismisses the bomb guide if it is showing and, when
 * bombState is 1, sets bombHeld; release clears bombHeld. Presses are ignored while any other
 * guide is up.
 */
package app.skill;

import game.GameState;
import app.audio.AudioManager2;
import app.core.GameObject;

import android.content.Context;

public final class BombButton extends BaseButton 
{
	boolean armed = false;
		
	public BombButton(Context context, int x, int y, final GameObject object, final String pressedImagePath, String imagePath) 
	{
		super(context, x, y, 60, 60, object, pressedImagePath, imagePath);
		this.owner = object;
		showMark = false;
	}

	@Override
	public void onPress() 
	{
		if(GameState.defendGuide||GameState.freezeTapGuide||GameState.menuGuide||GameState.freezeHoldGuide||GameState.otherGuide||GameState.blastGuide||GameState.touchGuide||GameState.extraGuide)
		{
			return;
		}
		
		switch (GameState.sceneType)
		{
		case GameState.SCENE_LEVEL:
			// States 3 and 27 block the press only outside the bomb guide; state 4 always blocks
			// it.
			if((owner.state==3&&GameState.bombGuide==false)||(owner.state==27&&GameState.bombGuide==false)||owner.state==4)
			{
				return;
			}
			
			if(GameState.bombGuide)
			{
				GameState.effectPlaying=false;
				GameState.bombGuide=false;
				GameState.guideShowing=false;
				GameState.setGuideVisible(false);
			}
	
			// bombHeld is raised only when bombState is already 1, so in other bomb states a press
			// does nothing further.
			if(GameState.bombState==1)
			{
				GameState.bombHeld=true;
				GameState.bombState=1;
			}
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
		GameState.bombHeld = false;
	}	
}
