package com.braratro.systemui;

/**
 * Notice showing game_condition_of_winning; its touch and dismiss handling come from
 * GameNoticeDialog.
 */
public class ShowConditionOfWinning extends GameNoticeDialog {

	public ShowConditionOfWinning(MyDialog dialog) {
		super(dialog, com.Garbeno.KOking.enwo.R.string.game_condition_of_winning);
	}
}
