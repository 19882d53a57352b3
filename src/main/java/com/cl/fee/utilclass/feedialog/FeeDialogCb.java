/*
 * Two no-argument callbacks; FeeTwiceDialog calls onSure and onBack from its two buttons.
 */
package com.cl.fee.utilclass.feedialog;

public interface FeeDialogCb {
	public void onSure();
	public void onBack();
}
