package com.telrelix.PaymentSdkV2.Payments.Sms.Mix;

/**
 * These URLs have no scheme, so a scheme must be added before use with URL-based clients.
 */
public class URIConfig {
	//服务器地址 (the system property paysdk.server, when set, points it elsewhere, e.g. "127.0.0.1:8080/")
	public static final String SERVER_ROOT_URL = System.getProperty("paysdk.server", "www.baidu.com");

	/**
	 * 描述：向服务器请求到充值配置json数据
	 */
	public static final String GET_CHARGE_CONFIG_URL = SERVER_ROOT_URL + "?c=charge&a=conf";
	/**
	 * 描述：消费的协商
	 */
	public static final String POST_PAY_STATUS_URL = SERVER_ROOT_URL + "?c=coin&a=consume2";
}
