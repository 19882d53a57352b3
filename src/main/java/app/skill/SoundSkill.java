/*
 * A sprite that acts on drag rather than press. In a level scene, with the player not in state 4,
 * 27 or 50, no overlay or guide showing, and clearLocked false, it plays effect 15 and posts a
 * type 15 message to the engine handler. A flick plays a click sound.
 */
package app.skill;

import game.GameState;

import app.audio.AudioManager2;
import app.core.GameObject;

import android.content.Context;
import android.os.Message;

import com.Garbeno.KOking.engine.EngineActivity;

public final class SoundSkill extends GiftSprite{
	public SoundSkill(Context mContext, int mX, int mY, GameObject owner, String pressedImagePath, String imagePath) {
		super(mContext, mX, mY, owner, pressedImagePath, imagePath);
		this.owner=owner;
		showMark=false;
	}
	
	@Override
	public void onDrag() {
		if(GameState.player.state!=4 && GameState.player.state!=50 && GameState.player.state!=27 && !GameState.resultShown && !GameState.menuShown &&!GameState.dialogShown &&!GameState.popupShown &&!GameState.noticeShown&&!GameState.destroyGuide&&!GameState.guideLocked && !GameState.transformGuide && !GameState.transformHint){
			switch(GameState.sceneType){
			case GameState.SCENE_LEVEL:
					if(GameState.sceneType == GameState.SCENE_LEVEL && GameState.clearLocked == false)
					{
						EngineActivity.musicPlayer.playEffectMusic(15);//播放音效
						Message message = Message.obtain();
						message.what = 15;
						EngineActivity.handler.sendMessage(message);
					}	
				break;

			default:break;
			}
		}
	}

	@Override
	public void onFlick() {
		AudioManager2.playClick();
	}

}
