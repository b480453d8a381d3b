package com.valdevel.sdk;

/**
 * 商品信息
 */
public class ProductInfo {
	/**
	 * 服务器ID
	 */
	public String serverId = "" ;

	/**
	 * 充值商品名称
	 */
	public String productName = "";

	/**
	 * 分发所需要的信息
	 */
	public String callbackInfo = "";

	/**
	 * 金额
	 */
	public int money;
}
