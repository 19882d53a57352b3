package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi game SDK's game type (not to be had here). */
public enum MiGameType {
	offline
}
