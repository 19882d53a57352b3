/*
 * Purchase button for the current level. In a level scene, if the owner is not in a blocked state
 * and the level's invincibleOwned entry is 0, it sets the activity's scene text and posts message
 * 19 to the activity handler.
 */
package app.skill;

import game.GameState;
import app.audio.AudioManager2;
import app.core.GameObject;

import android.content.Context;
import android.os.Message;

import com.Garbeno.KOking.engine.EngineActivity;

public final class BuyLevelButton extends BaseButton 
{	
	public BuyLevelButton(Context context, int x, int y, GameObject object, String imagePath) 
	{
		super(context, x, y, 100, 60, object, null, imagePath);
		this.owner = object;
		showMark = false;
	}

	@Override
	public void onPress() 
	{			
		if(GameState.buyLocked)
		{
			return;
		}
		
		switch(GameState.sceneType)
		{
		case GameState.SCENE_LEVEL:
			if((owner.state==3||owner.state==2||owner.state==27||owner.state==50||owner.state==4))
			{
				return;	
			}
			
			// currentLevel indexes invincibleOwned directly, so it must be within the array's
			// length.
			if(GameState.invincibleOwned[GameState.currentLevel]==0)
			{
				EngineActivity.setCurSence("点击本关卡“本关无敌”图标购买");
				Message message = new Message();
				message.what = 19;
				message.obj = "dlgIndex";
				EngineActivity.handler.sendMessage(message);
			}
			break;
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
