package app.skill;

import app.GameState;
import app.audio.AudioManager2;
import app.core.GameObject;

import android.content.Context;
import android.os.Message;

import com.Garbeno.KOking.en.EngineActivity;

/**
 * Skill button that spends 200 mana and starts action 50 and the blast animation.
 */
public final class BlastButton extends BaseButton 
{
	public BlastButton(Context context, int x, int y, GameObject object, String imagePath) 
	{
		super(context, x, y, 60, 60, object, null, imagePath);
		this.owner = object;
		
		showMark = false;
	}

	@Override
	public void onPress() 
	{
		if(!GameState.profile.hasFlag(-2147483640)||GameState.skillMode==1)
		{
			return;
		}	
				
		if(GameState.defendGuide||GameState.freezeTapGuide||GameState.menuGuide||GameState.freezeHoldGuide||GameState.bombGuide||GameState.otherGuide||GameState.touchGuide||GameState.extraGuide)
		{
			return;
		}
		switch(GameState.gameMode)
		{
		case 4:
		case 16:
			// Without the blast guide, the press only goes on when the owner is in action 0 or
			// 0x26.
			if(!GameState.blastGuide&&((owner.actionState==3||owner.actionState==2||owner.actionState==27||owner.actionState==4||owner.actionState==0x32)||owner.actionState==5||owner.actionState==1||owner.actionState==6
					||(owner.actionState!=0&&owner.actionState!=0x26)))
			{
				return;
			}
			
			if(GameState.blastGuide)
			{
				GameState.blastGuide = false;
				GameState.guideShowing = false;
				GameState.setGuideVisible(false);
			}
			
			if(GameState.blastHint)
			{
				GameState.blastHint = false;
				GameState.blastHintShown = false;
				GameState.guideShowing = false;
			}
			
			// prepareSkill runs before the mana check, so it runs even when too little mana
			// cancels the blast.
			GameState.prepareSkill();
			
			// Below 200 (0xc8) mana, a purchase prompt is sent instead and nothing is spent.
			if(GameState.profile.stats[2]<0xc8)
			{
				// 弹出提示
				Message m = new Message();
				m.what = 7;
				m.obj = "蓝瓶为0时，使用技能弹出购买";
				EngineActivity.handler.sendMessage(m);
				
				return;
			}
			
			owner.addMana(-200);
			owner.setAction(50);
			
			GameState.blastUsed=true;						
			
			if(GameState.blastAnimation!=null)
			{
				GameState.effectActive=true;	
				
				GameState.blastAnimation.setPosition(0, 0);
				GameState.blastAnimation.rewind();
				GameState.blastAnimation.show();
				GameState.blastAnimation.play("bao", false);
			}
			
			// overlay must be set before this point, or the press throws.
			overlay.triggered = true;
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

	public static void refresh() 
	{
		
		
	}	
}
