// Stand-in for the FN host framework (the game host program that loads this channel adapter): its log helper.
package com.lanvelor.fnsdk.core;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "fnsdk";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
