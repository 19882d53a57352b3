/*
 * A skill button with the same cost and casting flow as its sibling skills (200 mana, then state
 * 50), playing the "mie" face animation. Unlike those skills, it does not block presses while
 * destroyGuide is set, because it is the button the destroy guide points at. A press dismisses
 * that guide and the skill tip first and only then checks mana. Falling short posts a type 7
 * message, and releasing plays a click.
 */
package app.skill;

import game.GameState;

import app.audio.AudioManager2;
import app.core.GameObject;

import android.content.Context;
import android.os.Message;

import com.Garbeno.KOking.engine.EngineActivity;

public final class DestroySkill extends BaseButton{

	public DestroySkill(Context mContext, int mX, int mY, GameObject owner, String imagePath) {
		super(mContext,mX,mY, 60, 60, owner, null, imagePath);
		this.owner=owner;
		showMark=false;
	}
	@Override
	public void onPress() {	
		if(GameState.player.hasFlags(CAN_ACT)==true && GameState.transformState!=1 && !GameState.resultShown && !GameState.menuShown &&!GameState.dialogShown &&!GameState.popupShown &&!GameState.noticeShown&&!GameState.guideLocked && !GameState.transformGuide && !GameState.transformHint)//判断是否能够释放技能
		{
			switch(GameState.sceneType)
			{
			case GameState.SCENE_LEVEL:
				
				// While the destroy guide is active, owner states other than 0 and 38 are accepted
				// too, but states 3, 4, 27 and 50 still block the cast.
				if(owner.state!=3 && owner.state!=27 && owner.state!=50 && owner.state!=4&&(owner.state==0||owner.state == 38||GameState.destroyGuide))
				{   
					// The guide is cleared before the mana check, so it closes even when the cast
					// then fails for lack of mana.
					if(GameState.destroyGuide){
						GameState.destroyGuide=GameState.guideShowing=false;
						GameState.setGuideVisible(false);
					}
					if(GameState.skillTip){
						GameState.skillTip=false;GameState.guideArrowVisible=false;GameState.guideShowing=false;
					}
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
							GameState.gameface.playAnimation("mie", false);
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
