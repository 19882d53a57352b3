/*
 * Pairs a ProtocolHead, created on construction so it starts non-null, with an untyped body
 * object.
 */
package com.telrelix.gamecenter.sdk.offline.models;

/**
 * 基类
 * 		带有报头
 * 
 * */
public class Protocol {
	public ProtocolHead head = new ProtocolHead();
	public Object body;
}
