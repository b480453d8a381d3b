package com.valdevel.sdk.login.data;

import android.content.Context;

/**
 * Keeps the application context for the account data classes.
 */
public class DataHelper {

    public static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
