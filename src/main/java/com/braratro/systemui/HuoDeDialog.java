package com.braratro.systemui;

/**
 * Notice showing the game_huode string; the touch and dismiss handling come from GameNoticeDialog.
 */
public class HuoDeDialog extends GameNoticeDialog {

	public HuoDeDialog(MyDialog dialog) {
		super(dialog, com.Garbeno.KOking.enwo.R.string.game_huode);
	}
}
