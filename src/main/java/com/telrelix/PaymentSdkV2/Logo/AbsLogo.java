package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;

import java.util.List;

/**
 * A logo screen that PaymentJoy shows, set up from joy_logo.chg: the splash images
 * (logos[1..logo_num]) or the exit prompt (bl_reserve1 "0" = the carrier's exit).
 */
public abstract class AbsLogo {
	public String bl_reserve1;
	public int logo_num;
	/**
	 * Index 0 is read from the config, but ImgViewLogo never shows it.
	 */
	public List<Logos> logos;

	public abstract void showLogo(Activity ac);
}
