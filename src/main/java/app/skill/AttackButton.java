/*
 * Turns touches on a fixed 100×100 button at x 50 into the attack input. Pressing, dragging or
 * flicking sets the shared action flags and plays sound 11, and press and flick also set action
 * type 2. Releasing clears the flags and raises actionReleased for the game loop. Presses are
 * ignored while any of the listed guides is showing.
 */
package app.skill;

import game.GameState;
import app.audio.AudioManager2;
import app.core.GameObject;

import android.content.Context;

public final class AttackButton extends BaseButton
{
	private int mode;
	
	public AttackButton(Context context, int y, GameObject object, final String pressedImagePath, String imagePath)
	{
		super(context, 50, y, 100, 100, object, pressedImagePath, imagePath);
		this.owner = object;
		// -1 means idle and 0 means held; drag and flick compare against 0 to decide whether to
		// stop the running sound first.
		mode = -1;
		showMark = false;
	}

	@Override
	public void onPress()
	{
		if(GameState.defendGuide||GameState.freezeTapGuide||GameState.menuGuide||GameState.freezeHoldGuide||GameState.bombGuide||GameState.otherGuide||GameState.blastGuide||GameState.touchGuide||GameState.extraGuide)
		{
			return;
		}
		
		GameState.playSound(11);
		mode = 0;
		GameObject.actionInput=true;
		GameState.actionHeld=true;
		GameState.actionType = 2;
	}

	@Override
	public void onDrag() 
	{
		if (mode != 0)
		{
			AudioManager2.stop();
		}
		
		GameState.playSound(11);
		mode = 0;
		GameObject.actionInput=true;
		GameState.actionHeld=true;
	}
	
	@Override
	public void onFlick()
	{
		if (mode != 0)
		{
			AudioManager2.stop();
		}
		
		GameState.playSound(11);
		mode = 0;
		GameObject.actionInput=true;
		GameState.actionHeld=true;
		GameState.actionType = 2;
	}

	@Override
	public void onRelease() 
	{
		GameObject.actionInput=false;
		AudioManager2.stop();
		mode = -1;
		GameState.actionHeld = false;
		GameObject.actionReleased=true;
		GameState.actionType = 0;
	}	
}
