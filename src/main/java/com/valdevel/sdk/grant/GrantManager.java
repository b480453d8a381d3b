package com.valdevel.sdk.grant;

import com.valdevel.sdk.utils.SdkLog;

/**
 * Resume hook for permission grants. Nothing registers a pending grant here: the grant screen
 * re-checks its own permissions when it resumes.
 */
public class GrantManager {

    public static void onResume() {
        SdkLog.logInfo("GrantManager", "onResume");
    }
}
