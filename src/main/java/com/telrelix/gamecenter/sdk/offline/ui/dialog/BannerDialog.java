/*
 * Shows an advertising banner in a panel-themed dialog that is pinned to the top centre of the
 * window. The AdBanner is created in onCreate with wrap-content size. Its close event dismisses
 * the dialog, and its show event is ignored.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.telrelix.gamecenter.sdk.offline.models.ADInfo;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.AdBanner;

public class BannerDialog extends Dialog {

	public BannerDialog(Context ctx) {
		super(ctx, android.R.style.Theme_Panel);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdBanner adbanner = new AdBanner(getContext());
		getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		adbanner.setOnBannerEvent(new AdBanner.OnBannerListener() {

			@Override
			public void onBannerShow(ADInfo ai) {

			}

			@Override
			public void onClose() {
				dismiss();
			}

		});
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		adbanner.setLayoutParams(lp);
		this.setContentView(adbanner);
	}
	
}
