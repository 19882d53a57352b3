package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the Xiaomi game SDK's app info (not to be had here): holds what it is given. */
public class MiAppInfo {
	private int appId;
	private String appKey;
	private MiGameType appType;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppType(MiGameType appType) {
		this.appType = appType;
	}
}
