// Stand-in for the FN host framework (the game host program that loads this channel adapter): its splash screen; this channel shows none, so the call is only recorded.
package com.lanvelor.fnsdk.core;

import android.app.Activity;

public class SsjjFNSplashManager {
    public static void showSplash(Activity activity) {
        LogUtil.i("showSplash " + activity);
    }
}
