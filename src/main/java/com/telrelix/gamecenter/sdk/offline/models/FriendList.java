/*
 * Holds a list of Account entries, a total friend count and a boolean flag. It has no behavior of
 * its own.
 */
package com.telrelix.gamecenter.sdk.offline.models;

import java.util.List;

/** 好友列表报文 */
public class FriendList {
	public boolean isLeft;
	/** 好友列表 */
	public List<Account> friends;
	/** 好友总个数 */
	public int friendNum;
}
