/*
 * Three language choices, each carrying the int code returned by value(); ALL uses -1.
 */
package com.telrelix.gamecenter.sdk.offline.models;

public enum Type {
	CH(1), EN(2), ALL(-1);

	private final int value;

	Type(int value) {
		this.value = value;
	}

	public final int value() {
		return value;
	}
}
