package com.telrelix.gamecenter.sdk.offline.models;

/**
 * An app to download: downloadType 0 fetches downUrl, 1 opens googlePlayDownloadUrl.
 */
public class DownloadModel {
	public int id;
	public String name;
	public String pkgname;
	/**
	 * Used when downloadType is 0.
	 */
	public String downUrl;
	public int downloadType;
	public String googlePlayDownloadUrl;
}
