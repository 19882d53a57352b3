package com.telrelix.gamecenter.sdk.offline.models;

import android.content.Context;

import java.util.Date;

import org.json.JSONObject;

/**
 * A message shown to the user, made from a pushed Msg and packed to and from JSON.
 */
public abstract class Information {
	public long id;
	public Date sendTime;
	public int type;
	public String content;
	public int priority;
	public int isRead;

	public abstract void changeFromMsg(Context context, Msg msg);

	public abstract String pkgInformation();

	/**
	 * This takes a parsed JSONObject while pkgInformation returns text, so callers parse that text
	 * before passing it back.
	 */
	public abstract void unPkgInformation(Context context, JSONObject obj);
}
