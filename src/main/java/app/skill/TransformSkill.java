package app.skill;

import game.GameState;

import app.audio.AudioManager2;
import app.core.GameObject;

import android.content.Context;
import android.os.Message;

import com.Garbeno.KOking.engine.EngineActivity;

/***
 *	变身技能
 */

public final class TransformSkill extends BaseButton {
	
	/**
	 * The button is 80x80, larger than the 60x60 skill buttons, and never shows the mark.
	 */
	public TransformSkill(Context mContext, int mX, int mY, GameObject owner, String pressedImagePath, String imagePath) {
		super(mContext, mX, mY, 80, 80, owner, pressedImagePath, imagePath);
		this.owner=owner;
		showMark=false;
	}

	@Override
	public void onPress() {
		// On level 32 without the transform guide, pressing only posts a message of type 5 and
		// does nothing else.
		if(GameState.currentLevel == 32 && !GameState.transformGuide){
			Message message = new Message();   
	        message.what = 5;   
	        message.obj = "后续开启";
	        EngineActivity.handler.sendMessage(message);
			return;
		}
		// Same flag mask and overlay checks as the skill buttons, but transforming is allowed
		// while already transformed.
		if(GameState.player.hasFlags(CAN_ACT)==true && !GameState.resultShown && !GameState.menuShown &&!GameState.dialogShown &&!GameState.popupShown
				&&!GameState.noticeShown&&!GameState.destroyGuide&&!GameState.guideLocked)
		{
			switch(GameState.sceneType)
			{
			case GameState.SCENE_LEVEL:
				// The last clause makes the listed states redundant: any owner state other than 0
				// or 38 blocks the press unless the transform guide is active.
				if(( owner.state == 3||owner.state==2
						||owner.state==27||owner.state==4
						||(owner.state!=0 && owner.state!=38)
						)) 
					if(!GameState.transformGuide)return;
				// Pressing clears any pending guide or hint so the tutorial does not reappear
				// after transforming.
				if(GameState.transformGuide||GameState.transformHint){
					GameState.effectPlaying=false;
					GameState.transformGuide=GameState.transformHint=false;
					GameState.guideShowing=false;
					GameState.setGuideVisible(false);
				}
				if(GameState.transformTip){
					GameState.transformTip=false;
					GameState.guideShowing=GameState.guideArrowVisible=false;
				}
				if (GameState.transformState==0){ 
					
					// Transforming needs stats[2] above zero. Otherwise a message of type 7 is
					// posted instead.
					if(GameState.player.stats[2] > 0)
					{ 
						if( GameState.transformState==0)GameState.transformState=1;
						if(GameState.currentLevel == 32){
							// stats[4] is set to 90 and music switches to track 3 only on level
							// 32. The track is replayed only if it is not already current.
							GameState.player.stats[4] = 90;
							if(GameState.bgMusicId!=3){
								GameState.bgMusicId=3;
								if(GameState.musicOn){
									EngineActivity.musicPlayer.playBgMusic(GameState.bgMusicId);
								}
							}
						}
						GameObject.prepareTransform();
						owner.changeState(32);owner.setNextAction(49,false);
						owner.transformTimer=10000;
						
					}
					else{
						Message message = new Message();   
				        message.what = 7;   
				        message.obj = "蓝瓶为0是，点击变身弹出购买";
				        EngineActivity.handler.sendMessage(message);
					}
				}else if(GameState.transformState == 1)//点击变身恢复
				{
						// Pressing while transformed restarts the 10000 timer rather than
						// cancelling the transform.
						owner.transformTimer=10000;
						owner.setState(32,true);
				}
				// The panel refreshes on every press in the level scene, even when nothing changed.
				GameState.controlPanel.refresh();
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
