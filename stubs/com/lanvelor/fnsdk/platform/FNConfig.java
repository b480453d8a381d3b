// Stand-in for the FN host framework (the game host program that loads this channel adapter): its per-channel config, which the adapter fills.
package com.lanvelor.fnsdk.platform;

public class FNConfig {
    public static String fn_gameId;
    public static String fn_platformId;
    public static String fn_platformTag;
}
