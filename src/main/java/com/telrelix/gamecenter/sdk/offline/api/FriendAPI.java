/*
 * Static wrappers for the friend and user-lookup features. Each method builds a new AccountBiz
 * from the Context and forwards strUb and the other arguments unchanged, returning the biz result.
 * No state is kept between calls.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;

public class FriendAPI
{
	public static boolean addFriends(Context context, String strUb, int nFriendId)
	{
		AccountBiz bls = new AccountBiz(context);
		return bls.addFriend(strUb, nFriendId);
	}

	public static boolean delFriend(Context context, String strUb, int nFriendId)
	{
		AccountBiz bls = new AccountBiz(context);
		return bls.delFriend(strUb, nFriendId);
	}

	public static Protocol findUser(Context context, String strUb, String nkey)
	{
		AccountBiz bls = new AccountBiz(context);
		return bls.findUser(strUb, nkey);
	}

	/**
	 * Uses the two-argument getUserInfo overload, which takes a user id. AccountAPI.getUserInfo
	 * uses the overload that takes a username.
	 */
	public static Protocol getAccountInfo(Context context, String strUb, int nUid)
	{
		AccountBiz bls = new AccountBiz(context);
		return bls.getUserInfo(strUb, nUid);
	}

	public static Protocol getFriends(Context context, String strUb, int pageIdx, int pageSize)
	{
		AccountBiz bls = new AccountBiz(context);
		return bls.getFirends(strUb, pageIdx, pageSize);
	}

	/**
	 * Unlike getFriends, no page size is passed, so AccountBiz decides how many strangers a page
	 * holds.
	 */
	public static Protocol getStrangers(Context context, String strUb, int pageIdx)
	{
		AccountBiz bls = new AccountBiz(context);
		return bls.getStrangers(strUb, pageIdx);
	}

	public static Protocol showTrace(Context context, String strUb, int nUid)
	{
		AccountBiz bls = new AccountBiz(context);
		return bls.showTrace(strUb, nUid);
	}

}
