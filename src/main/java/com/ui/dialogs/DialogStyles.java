package com.ui.dialogs;

/**
 * Shared dialog state flags.
 */
public class DialogStyles {
	/**
	 * Entries 0..22 all start at 0 until something sets them.
	 */
	public static int[] flags = new int[23];
}
