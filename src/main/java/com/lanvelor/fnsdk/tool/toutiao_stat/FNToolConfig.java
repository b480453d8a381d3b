/*
 * Holds the statistics plugin's id, tag and version, plus flags and string rules that decide which
 * register, login and pay events are reported and how. Every field is public and non-final, so
 * other code can overwrite these defaults at run time before they are read.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

public class FNToolConfig {
    public static String fn_pluginId = "84";
    public static String fn_pluginTag = "toutiao_stat";
    public static String PLUGIN_VERSION = "5.3.0-Humsdk1.0.0-msa1.0.13-20210715";

    // 默认使用false，特殊请联系技术处理
    public static boolean useCreateRoleReplaceRegister = false;
    // 测试包
    public static boolean isTest = false;
    // 是否进行自动注册事件统计
    public static boolean isLogRegAuto = true;
    // 是否进行自动登录事件统计
    public static boolean isLogLoginAuto = false;
    // 是否使用新的方式上报注册事件
    public static boolean isNewLoginReg = false;
    // 充值上报方式 1；充值金额上报  2：充值次数上报
    public static String logPayWay = "2";
    // 注册是否只上报一次
    public static boolean isRegOnlyOnce = false;
    // 充值事件只有在注册当天才上报
    public static boolean isLogPayJustFirstDay = false;
    // 充值事件是否只上报一次
    public static boolean isLogPayJustOenCount = false;
    // 上报注册的规则 L1/L1-2/L2-2/L6/off
    public static String upRegByLevel = "L2-2";
    // 和运端数值上报
    public static String upLevelChangeYD = "";
    // 开启买量插件的概率
    public static String openPluginRate = "100";
    // 充值金额外的上报规则范围
    public static String upPayByPrice = "0";
    public static int initDomain = 0;
    // 流失天数上报充值
    public static int upPayByHours = 168;
    // 开启插件是否依赖于激活插件
    public static boolean isReOpenActivePlugin = false;
    // 上报充值事件的规则 L1/L1-2/L2-2/L6/off
    public static String upPayByRate = "";
    // 买量
    public static String customParams = "";
    // 没有接入头条买量事件的游戏标签和AID
    public static String gameTag = "yunmengshaon";
    public static int aid = 408202;
    public static String testHost = "10.1.102.23:10304";
    // 和运上报字段
    public static String YD_VALUE_EVENT_NAME = "tthc";
    /**
     * Built once when the class is initialised, from aid's starting value. Changing aid later does
     * not update this string.
     */
    public static String statExtConfig = "aid:" + aid;

}
