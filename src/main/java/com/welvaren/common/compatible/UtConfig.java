/*
 * Holds the log tag and the version string that Ut.init logs.
 */
package com.welvaren.common.compatible;

public class UtConfig {
    //TAG
    public final static String TAG = "sj_compatible";
    //VERSION
    public final static String VERSION = "1.0";
}
