package com.braratro.systemui;

import android.view.View;
import android.widget.VideoView;

/** A touch skips the video: it jumps to the end, and the dialog's completion listener goes on from there. */
class GameCGClickListener implements View.OnClickListener {
	final GameCGDialog gameCGDialog;

	GameCGClickListener(GameCGDialog dialog) {
		this.gameCGDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// GameCGDialog sets this listener only on its video view, so the cast holds.
		VideoView video = (VideoView) v;
		video.seekTo(video.getDuration());
	}
}
