/*
 * Supplies an empty notity, so subclasses of SDKCallback need not implement it.
 */
package com.telrelix.gamecenter.sdk.offline.listener;

public abstract class AbsSDKCallback implements SDKCallback
{
	@Override
	public void notity( String action, String data )
	{

	}

}
