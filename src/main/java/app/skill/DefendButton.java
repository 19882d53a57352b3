/*
 * Defend counterpart of the attack button, fixed at x 180. Press, drag and flick set the shared
 * action flags and play sound 13, and press and flick also set action type 1. Release clears the
 * flags and raises actionReleased. The defend guide does not block a press; the press dismisses
 * it.
 */
package app.skill;

import game.GameState;
import app.audio.AudioManager2;
import app.core.GameObject;

import android.content.Context;

public final class DefendButton extends BaseButton
{
	private int mode;
	
	public DefendButton(Context context, int y, GameObject object, final String pressedImagePath, String imagePath)
	{
		super(context, 180, y, 100, 100, object, pressedImagePath, imagePath);
		this.owner = object;
		mode = -1;
		showMark = false;		
	}

	@Override
	public void onPress()
	{
		if(GameState.freezeTapGuide||GameState.freezeHoldGuide||GameState.bombGuide||GameState.otherGuide||GameState.blastGuide||GameState.touchGuide||GameState.extraGuide)
		{
			return;
		}
		
		if(GameState.defendGuide)
		{
			GameState.effectPlaying=false;
			GameState.defendGuide=false;
			GameState.guideShowing=false;
			GameState.setGuideVisible(false);
		}
		
		GameState.playSound(13);
		// mode 1 marks the button as held; drag and flick stop the running sound first only when a
		// press did not get this far, such as one blocked by a guide.
		mode = 1;
		GameObject.actionInput=true;
		GameState.actionHeld=true;
		GameState.actionType = 1;
	}

	@Override
	public void onDrag()
	{
		if (mode != 1)
		{
			AudioManager2.stop();
		}
		
		GameState.playSound(13);
		mode = 1;
		GameObject.actionInput=true;
		GameState.actionHeld=true;
	}

	@Override
	public void onFlick() 
	{
		if(mode!=1)
		{
			AudioManager2.stop();
		}
		
		GameState.playSound(13);
		mode=1;
		GameObject.actionInput=true;
		GameState.actionHeld=true;
		GameState.actionType = 1;
	}

	@Override
	public void onRelease() 
	{
		GameObject.actionInput=false;
		AudioManager2.stop();
		mode=-1;
		GameState.actionHeld=false;
		GameObject.actionReleased=true;
		GameState.actionType = 0;
	}	
}
