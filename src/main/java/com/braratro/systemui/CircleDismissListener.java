package com.braratro.systemui;

import game.GameState;

import android.content.DialogInterface;

import com.Garbeno.KOking.engine.EngineActivity;

/**
 * The circle stands while the game comes back from the background and holds the music back
 * (EngineActivity.onResume); when it goes, the music plays again and the next return shows a new
 * circle.
 */
class CircleDismissListener implements DialogInterface.OnDismissListener {
	final ShowCircleDialog showCircleDialog;

	CircleDismissListener(ShowCircleDialog dialog) {
		this.showCircleDialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		MyDialog.isshowPauseCircle = false;
		// The owner drops the dismissed dialog, so it is not shown again.
		showCircleDialog.champtionListDialog = null;
		// Music resumes only when the player has it switched on.
		if (GameState.musicOn) {
			EngineActivity.musicPlayer.playBgMusic(GameState.bgMusicId);
		}
	}
}
