package com.braratro.systemui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.unicom.dcLoader.R;

/** A notice over the game: one line of text, which a touch closes. */
abstract class GameNoticeDialog extends GameShowDialog {
	Dialog noticeDialog = null;
	final MyDialog myDialog;
	private final int textId;

	GameNoticeDialog(MyDialog dialog, int textId) {
		this.myDialog = dialog;
		this.textId = textId;
	}

	@Override
	public void closeDialog() {
		if (noticeDialog != null && noticeDialog.isShowing()) {
			noticeDialog.dismiss();
		}
	}

	@Override
	public void showDialog(Object data) {
		// The dialog is built anew on each showing; closeDialog only reaches the latest one.
		noticeDialog = new Dialog(mActivity, R.menu.main);
		noticeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		noticeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// requestFeature must come before setContentView, or the window throws.
		noticeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View layout = LayoutInflater.from(mActivity).inflate(com.Garbeno.KOking.enwo.R.layout.gamenotice, null);
		((TextView) layout.findViewById(com.Garbeno.KOking.enwo.R.id.noticetext)).setText(textId);
		layout.setOnClickListener(new CloseClickListener(this));
		noticeDialog.setContentView(layout);
		noticeDialog.setOnDismissListener(dismissListener());
		noticeDialog.show();
	}

	/**
	 * Hook for subclasses; this default only clears GameState.dialogShowing. It runs once per
	 * showDialog.
	 */
	DialogInterface.OnDismissListener dismissListener() {
		return new DialogGoneListener();
	}
}
