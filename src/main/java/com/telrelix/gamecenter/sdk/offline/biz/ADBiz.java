/*
 * Thin business-layer wrapper that returns the ad list fetched by AdNet for the given Context.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.net.AdNet;

import java.util.ArrayList;

public class ADBiz {
	private AdNet net = null;
	
	public ADBiz(Context context) {
		net = new AdNet(context);
	}
	
	public ArrayList getAds(){
		return net.getAds();
	}
}
