package com.valdevel.sdk;

/**
 * Passed to ValdeVelSDK.init; an empty or "null" channel is not saved.
 */
public class InitInfo {

	/**
	 * 渠道
	 * */
	public String channel;

	/**
	 * 平台方的游戏id
	 * */
	public String clientId;
	/**
	 * 平台方的游戏秘钥
	 * */
	public String clientKey;
	
}
