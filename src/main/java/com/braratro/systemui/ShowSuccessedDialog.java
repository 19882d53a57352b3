package com.braratro.systemui;

/**
 * Notice showing the game_successed string; its touch and dismiss handling come from
 * GameNoticeDialog.
 */
public class ShowSuccessedDialog extends GameNoticeDialog {

	public ShowSuccessedDialog(MyDialog dialog) {
		super(dialog, com.Garbeno.KOking.enwo.R.string.game_successed);
	}
}
