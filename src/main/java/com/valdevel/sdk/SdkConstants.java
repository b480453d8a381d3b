/*
 * Holds the SDK's string configuration as mutable public statics: server base URLs, relative API
 * paths, and SharedPreferences file and key names. The prefs file names are built from sdkTag,
 * which reads sdkName through getSdkName. Static initializers run top to bottom, so the order of
 * declarations decides what those names contain. Each derived name is computed once when the class
 * loads, so reassigning sdkTag later does not rename channelPrefsFile or the other files.
 */
package com.valdevel.sdk;

public class SdkConstants {

	public static String agreementUrl = "http://gamesdk.example/agreement.php";
	public static String agreementText = "已阅读并同意示例游戏通行证用户服务协议";

	public static String redActivityPath = "red/index/get_activity";//红包是否开启接口
	public static String joinRedActivityPath = "red/index/join_activity";//参与活动接口
	public static String redIndexPath = "red/index/index";//红包首页接口
	public static String redUpGradePath = "red/index/up_grade";//红包提升等级接口

	public static String gameConfigPath = "api/game/game_config";//游戏配置

	public static String registerNumberPath = "api/checkreg/registerNumber";
	public static String addNumberPath = "api/checkreg/addNumber";
	public static String noticePath = "api/game/get_notice";
	public static String registerStatPath = "api/statis/register";
	public static String loginStatPath = "api/statis/login";
	public static String enterServerStatPath = "api/statis/enter_server";

	public static String ejectPath = "api/game/get_eject";

	public static String apiHttpsUrl = "https://api.gamesdk.example/";
	/**
	 * This must stay above sdkTag and the extras. If it were declared below them, getSdkName would
	 * still be null when they are built, giving names such as "sdk_null" and "com.null.channelId".
	 */
	private static String sdkName = "valdevel";
	public static String apiUrl = "http://api.gamesdk.example/";
	public static String mallUrl = "http://mall.gamesdk.example/";
	public static String apiBackupUrl = "http://api.gamesdk.example/";
	public static String dcsUrl = "http://dcs.gamesdk.example/";
	public static String timeCheckUrl = "https://api.vendor.example/";
	public static String partnerAgreementUrl = "http://partner.example/home/agreement";
	/**
	 * Copied from apiHttpsUrl once, at class load, so a later change to apiHttpsUrl does not reach
	 * baseUrl.
	 */
	public static String baseUrl = SdkConstants.apiHttpsUrl;
	
	public static String autoLoginPath = "service/user/auto_login";
	public static String loginPath = "oauth2/login";
	public static String registerPath = "oauth2/reg";
	public static String randomRegisterPath = "oauth2/random_reg";
	public static String payTypePath = "service/pay/type";
	public static String payOrderPath = "service/pay/order";
	public static String payResultPath = "service/pay/result";
	public static String versionInfoPath = "service/version/get_info";
	public static String phoneCodePath = "oauth2/phone_code";
	public static String phoneRecoverPath = "oauth2/phone_recover";
	public static String bindPhonePath = "oauth2/bind_phone";
	public static String isBindPath = "oauth2/is_bind";
	public static String unbindPhonePath = "oauth2/unbind_phone";
	public static String userVerifyPath = "oauth2/userverify";
	public static String isBindIdcardPath = "api/game/is_bind_idcard";
	public static String bindIdcardPath = "api/game/bind_idcard";
	public static String roleInfoPath = "module/roleinfo";
	/**
	 * This URL contains no "?", so showWebKefu appends "?" before the device query parameters.
	 */
	public static String kefuPageUrl = "https://api.gamesdk.example" + "/page/wap/kefu";
	public static String pwdResetUrl = "http://api.gamesdk.example" + "/pwd/reset/index";
	/**
	 * Gives "sdk_valdevel", so channelPrefsFile is "sp_file_channel_sdk_valdevel". Changing sdkName or
	 * any prefs file or key name hides values already stored.
	 */
	public static String sdkTag = "sdk_" + getSdkName();
	/**
	 * Renaming this file or the keys below it leaves channel values that were already saved under
	 * the old names unread. ChannelPrefs uses these names for every read and write.
	 */
	public static String channelPrefsFile = "sp_file_channel_" + sdkTag;//渠道
	public static String channelIdKey = "sp_key_channelid";
	public static String channelIdRawKey = "sp_key_channelid_raw";
	public static String modifyTimeKey = "sp_key_app_modify_time";
	
	public static String channelInfoKey = "sp_key_channel_inf";
	/**
	 * Each store gets its own file with the same sdkTag suffix. For example, devicePrefsFile is
	 * "sp_file_device_sdk_valdevel".
	 */
	public static String devicePrefsFile = "sp_file_device_" + sdkTag;//设备id
	public static String deviceIdKey = "sp_key_deviceid";
	public static String uidPrefsFile = "sp_file_uid_" + sdkTag;//uid
	public static String uidKey = "sp_key_uid";
	public static String userPrefsFile = "sp_file_user_" + sdkTag;//用户账号数据
	public static String loginTypeNormal = "normal";//普通正式用户
	public static String loginTypeTemp = "temp";//临时用户
	public static String lastPayIconPrefsFile = "sp_file_last_pay_icon_" + sdkTag;
	public static String useTypeKey = "sp_key_use_type";
	
	public static String cacheListPrefsFile = "cz_cahce_list_" + sdkTag;
	
	/**
	 * Evaluates to "com.valdevel.channelId".
	 */
	public static String channelIdExtra = "com." + getSdkName() + ".channelId";
	public static String packageTypeExtra = "com." + getSdkName() + ".packageType";
	public static String packageHdExtra = "com." + getSdkName() + ".packageHd";
	
	/**
	 * No separator after the name: "valdevelchannel_".
	 */
	public static String channelPrefix = getSdkName() +  "channel_";
	/**
	 * @return the sdkName
	 */
	public static String getSdkName() {
		// Called by the static initializers above while the class is still loading, so it returns
		// whatever sdkName holds at that point.
		return sdkName;
	}
}
