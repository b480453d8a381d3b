package com.valdevel.sdk.grant;

import android.util.Log;

/**
 * Resume hook for permission grants. Nothing registers a pending grant here: the grant screen
 * re-checks its own permissions when it resumes.
 */
public class GrantManager {

    public static void onResume() {
        Log.i("GrantManager", "onResume");
    }
}
