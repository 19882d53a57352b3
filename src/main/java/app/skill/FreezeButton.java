/*
 * Freeze button that keeps GameState.freezeHeld true from press through any drag or flick and
 * clears it on release. A press stops the current sound, dismisses either freeze guide and plays
 * sound 12.
 */
package app.skill;

import game.GameState;
import app.audio.AudioManager2;
import app.core.GameObject;

import android.content.Context;

public final class FreezeButton extends BaseButton
{
	public FreezeButton(Context context, int x, int y, GameObject object, final String pressedImagePath, String imagePath) 
	{
		super(context, x, y, 100, 100, object, pressedImagePath, imagePath);
		this.owner = object;
		showMark = false;
	}

	@Override
	public void onPress() 
	{
		if(GameState.defendGuide||GameState.menuGuide||GameState.bombGuide||GameState.otherGuide||GameState.blastGuide||GameState.touchGuide||GameState.extraGuide)
		{
			return;
		}
		
		AudioManager2.stop();
		
		if(GameState.freezeHoldGuide||GameState.freezeTapGuide)
		{
			GameState.effectPlaying=false;
			GameState.freezeHoldGuide=false;
			GameState.freezeTapGuide=false;
			GameState.guideShowing=false;
			GameState.setGuideVisible(false);
		}
		
		GameState.playSound(12);
		// Clearing actionInput on press drops the input flag that the attack and defend buttons
		// set.
		GameObject.actionInput=false;
		GameState.freezeHeld=true;
	}

	@Override
	public void onDrag()
	{
		// Drag and flick set the flag even when the press returned early because of a guide.
		GameState.freezeHeld=true;
	}

	@Override
	public void onFlick() 
	{
		GameState.freezeHeld=true;
	}

	@Override
	public void onRelease()
	{
		AudioManager2.stop();
		GameState.freezeHeld=false;
	}
}
