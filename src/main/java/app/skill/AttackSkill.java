/*
 * A 60-by-60 skill button that, when pressed in a level scene, spends 200 of its owner's mana,
 * puts the owner into state 50 and plays the "sha" face animation. A press is blocked unless the
 * player has CAN_ACT, no transform is in progress, and every result, menu, dialog, popup, notice
 * and guide flag is clear. If mana is short, it posts a type 7 message to the engine handler
 * instead. Releasing plays a click; drag and flick do nothing.
 */
package app.skill;

import game.GameState;

import app.audio.AudioManager2;
import app.core.GameObject;

import android.content.Context;
import android.os.Message;

import com.Garbeno.KOking.engine.EngineActivity;

/***
 *	攻击技能
 */

public final class AttackSkill extends BaseButton {

	public AttackSkill(Context mContext, int mX, int mY, GameObject owner, String imagePath) {
		super(mContext, mX, mY, 60, 60, owner, null, imagePath);
		this.owner=owner;
		showMark=false;
	}

	@Override
	public void onPress() {
		if(GameState.player.hasFlags(CAN_ACT)==true && GameState.transformState!=1 && !GameState.resultShown && !GameState.menuShown &&!GameState.dialogShown &&!GameState.popupShown &&!GameState.noticeShown&&!GameState.destroyGuide && !GameState.guideLocked && !GameState.transformGuide && !GameState.transformHint)
		{
			switch(GameState.sceneType)
			{
			case GameState.SCENE_LEVEL:
				
				// Only owner states 0 and 38 get through. A cast sets state 50, so a second press
				// during the cast is ignored.
				if(owner.state!=3 && owner.state!=27 && owner.state!=50 && owner.state!=4&&(owner.state==0||owner.state==38))
				{   
                    // Stats are synced before reading stats[2] so the 200 cost check uses current
                    // values.
                    GameState.syncStats();
					if(GameState.player.stats[2] >= 200)
					{
						owner.changeMana(-200);
						owner.changeState(50);
						GameState.skillCasting = true;
						if(GameState.gameface != null)
						{
							GameState.effectPlaying=true;
							GameState.gameface.setPosition(0, 0);
							GameState.gameface.reset();
							GameState.gameface.show();
							GameState.gameface.playAnimation("sha", false);
						}
						// This is set even when gameface is null, so the overlay still shows when
						// no face animation plays.
						overlay.visible = true;
					}
					else{
						Message message = new Message();   
				        message.what = 7;   
				        message.obj = "蓝瓶为0时，使用技能弹出购买";
				        EngineActivity.handler.sendMessage(message);
					}
				}
				break;

			default:break;
			}
		}
	}

	@Override
	public void onDrag() {
	}

	@Override
	public void onRelease() {
		AudioManager2.playClick();
	}
	
	@Override
	public void onFlick() {
		
	}

}
