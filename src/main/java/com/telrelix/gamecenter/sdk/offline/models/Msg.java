package com.telrelix.gamecenter.sdk.offline.models;

import java.util.Date;

/**
 * A pushed message as it arrives; data is its JSON text.
 */
public class Msg {
	/**
	 * id and sendTime match same-named fields in Information, whose changeFromMsg takes a Msg.
	 */
	public long id;
	public String data;
	public Date sendTime;
}
