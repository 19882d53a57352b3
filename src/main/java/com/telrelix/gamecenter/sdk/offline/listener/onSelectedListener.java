package com.telrelix.gamecenter.sdk.offline.listener;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;

/**
 * The choice made in a ChoiceDialog: onConfirm or onCancel, as in ConfirmInfoDialog.
 */
public interface onSelectedListener extends ConfirmInfoDialog.OnResultListener {
}
