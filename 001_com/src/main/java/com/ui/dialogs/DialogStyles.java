package com.ui.dialogs;

/**
 * Shared dialog state flags; flags and stateFlags are one array.
 */
public class DialogStyles {
	public static int[] stateFlags = new int[23];
	public static int[] flags = stateFlags;
}
