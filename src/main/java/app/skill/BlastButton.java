/*
 * Blast skill button. On a press in a level scene, it checks that the player may act, that no
 * guide blocks it and that the owner's state allows it. It then spends 200 mana, moves the owner
 * to state 50, flags the skill as casting, plays the full-screen face animation and shows the
 * overlay. With too little mana it posts a UI message instead.
 */
package app.skill;

import game.GameState;
import app.audio.AudioManager2;
import app.core.GameObject;

import android.content.Context;
import android.os.Message;

import com.Garbeno.KOking.engine.EngineActivity;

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
		if(!GameState.player.hasFlags(CAN_ACT)||GameState.transformState==1)
		{
			return;
		}	
				
		if(GameState.defendGuide||GameState.freezeTapGuide||GameState.menuGuide||GameState.freezeHoldGuide||GameState.bombGuide||GameState.otherGuide||GameState.touchGuide||GameState.extraGuide)
		{
			return;
		}
		switch(GameState.sceneType)
		{
		case GameState.SCENE_LEVEL:
		case 16:
			// Outside the blast guide, this reduces to allowing only owner states 0 and 0x26,
			// because every listed state is already outside those two.
			if(!GameState.blastGuide&&((owner.state==3||owner.state==2||owner.state==27||owner.state==4||owner.state==0x32)||owner.state==5||owner.state==1||owner.state==6
					||(owner.state!=0&&owner.state!=0x26)))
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
			
			// syncStats runs before the mana check, so it runs even when too little mana
			// cancels the blast.
			GameState.syncStats();
			
			// 0xc8 is 200, the same amount changeMana takes below, so the blast needs the full
			// cost available.
			if(GameState.player.stats[2]<0xc8)
			{
				// 弹出提示
				Message m = new Message();
				m.what = 7;
				m.obj = "蓝瓶为0时，使用技能弹出购买";
				EngineActivity.handler.sendMessage(m);
				
				return;
			}
			
			owner.changeMana(-200);
			owner.changeState(50);
			
			GameState.skillCasting=true;						
			
			if(GameState.gameface!=null)
			{
				GameState.effectPlaying=true;	
				
				GameState.gameface.setPosition(0, 0);
				GameState.gameface.reset();
				GameState.gameface.show();
				GameState.gameface.playAnimation("bao", false);
			}
			
			// overlay must have been assigned before a blast can succeed.
			overlay.visible = true;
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
