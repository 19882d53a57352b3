/*
 * A skill button that casts like its siblings: 200 mana is deducted, the owner enters state 50,
 * skillCasting is raised, and the "zhen" face animation plays. A cast needs the player's CAN_ACT
 * flag and no transform in state 1. No overlay or guide may be open, and the owner must be in
 * state 0 or 38. Otherwise the press is silently ignored. A type 7 message is posted only when
 * mana is below 200.
 */
package app.skill;

import game.GameState;

import app.audio.AudioManager2;
import app.core.GameObject;

import android.content.Context;
import android.os.Message;

import com.Garbeno.KOking.engine.EngineActivity;

public final class ShockSkill extends BaseButton {

	public ShockSkill(Context mContext, int mX, int mY, GameObject owner, String imagePath) {
		super(mContext, mX, mY, 60, 60, owner, null, imagePath);
		this.owner=owner;
		showMark=false;
	}

	@Override
	public void onPress() {
		// Any single open flag here blocks the press entirely, and no message is posted.
		if(GameState.player.hasFlags(CAN_ACT)==true && GameState.transformState!=1 && !GameState.resultShown && !GameState.menuShown &&!GameState.dialogShown &&!GameState.popupShown &&!GameState.noticeShown&&!GameState.destroyGuide && !GameState.guideLocked && !GameState.transformGuide && !GameState.transformHint)//判断是否能够释放技能
		{
			switch(GameState.sceneType)
			{
			case GameState.SCENE_LEVEL:
				
				if(owner.state!=3 && owner.state!=27 && owner.state!=50 && owner.state!=4&&(owner.state==0||owner.state==38))
				{   
                    // Stats are synced first so stats[2] reflects current mana before the 200
                    // check.
                    GameState.syncStats();
					if(GameState.player.stats[2] >= 200)
					{
						owner.changeMana(-200);
						// State 50 fails the owner-state check above, so presses are ignored until
						// the owner leaves this casting state.
						owner.changeState(50);
						GameState.skillCasting = true;
						if(GameState.gameface != null)
						{
							GameState.effectPlaying=true;
							GameState.gameface.setPosition(0, 0);
							GameState.gameface.reset();
							GameState.gameface.show();
							GameState.gameface.playAnimation("zhen", false);
						}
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
