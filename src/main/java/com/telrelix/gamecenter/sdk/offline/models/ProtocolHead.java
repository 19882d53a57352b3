package com.telrelix.gamecenter.sdk.offline.models;

/**
 * The head of every server answer: status &gt; 0 is success.
 */
public class ProtocolHead {
	/**
	 * This stays 0, which is not success, when parseProtocolHead finds no status field.
	 */
	public int status;
	public String msg;
}
