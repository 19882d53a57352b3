package com.braratro.systemui;

/**
 * Notice showing the game_challenge_you string; its touch and dismiss handling come from
 * GameNoticeDialog.
 */
public class ShowChallengeYouDialog extends GameNoticeDialog {

	public ShowChallengeYouDialog(MyDialog dialog) {
		super(dialog, com.Garbeno.KOking.enwo.R.string.game_challenge_you);
	}
}
