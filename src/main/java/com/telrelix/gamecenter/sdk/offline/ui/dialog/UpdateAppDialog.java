/*
 * Holds an App and its context, loading the confirm, cancel and title strings through Res once the
 * constructor has stored the context. show() only runs the base dialog's show.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.models.App;

public class UpdateAppDialog extends BaseAlertDialog {

	private Context mContext = null;

	private String strTitle = null;
	private String strConfirm = null;
	private String strCancel = null;
	private App app = null;

	public UpdateAppDialog(Context context, App app) {
		super(context);
		this.mContext = context;
		this.app = app;
		loadResource();
	}

	private void init() {

	}

	private void loadResource() {
		strConfirm = Res.getString(mContext, "lab_confirm");
		strCancel = Res.getString(mContext, "lab_cancel");
		strTitle = Res.getString(mContext, "title_update_app");
	}

	@Override
	public void show() {
		super.show();
	}

}
