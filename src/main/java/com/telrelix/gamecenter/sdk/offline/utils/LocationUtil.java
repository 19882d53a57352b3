package com.telrelix.gamecenter.sdk.offline.utils;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

/**
 * Location through a map provider (1 Baidu, 2 Gaode). Their SDKs are not part of this build, so
 * both hand on to the system's last known location, which SdkAPI.locationXY reports.
 */
public class LocationUtil {
	/**
	 * Any provider value, including ones other than 1 and 2, leads to the same call.
	 */
	public static void getLocationInfo(int provider) {
		SdkAPI.locationXY();
	}
}
