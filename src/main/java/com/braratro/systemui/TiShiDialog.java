package com.braratro.systemui;

/**
 * Notice showing game_tishi, dismissed through TiShiDismissListener in place of the default.
 */
public class TiShiDialog extends GameNoticeDialog {

	public TiShiDialog(MyDialog dialog) {
		super(dialog, com.Garbeno.KOking.enwo.R.string.game_tishi);
	}

	/** The hint stands for a buy prompt, which ends with it. */
	@Override
	android.content.DialogInterface.OnDismissListener dismissListener() {
		return new TiShiDismissListener(this);
	}
}
