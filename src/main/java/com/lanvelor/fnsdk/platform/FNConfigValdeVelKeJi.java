/*
 * Holds the static FN ids and ValdeVel client settings that the adapter copies into FNConfig and
 * uses for ValdeVel init.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfigValdeVelKeJi {
    public static String VERSION = "1.1.3-20220722";

    public static String fn_gameId = "YOUR_FN_GAME_ID";
    public static String fn_platformId = "1156";
    public static String fn_platformTag = "valdevel2";

    public static String clientId = "YOUR_CLIENT_ID";//平台分配给研发的ID
    public static String clientKey = "YOUR_CLIENT_KEY";//平台分配给研发的Key
    /**
     * Passed to setIsShowTempLogin before init.
     */
    public static boolean isShowTempLogin = false;//是否展示游客
    /**
     * Passed to ValdeVel's setIsShowQuickRegister before init.
     */
    public static boolean isShowQuickLogin = true;
}
