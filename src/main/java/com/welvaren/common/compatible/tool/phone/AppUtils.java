package com.welvaren.common.compatible.tool.phone;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Facts about the running app and device that the file and permission helpers branch on.
 */
public class AppUtils {

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The activities the APK declares, or null when the package cannot be read.
     */
    public static ActivityInfo[] getApkActivityInfoList(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The permissions the APK requests, or null when the package cannot be read.
     */
    public static String[] getApkPermissionList(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (Exception e) {
            return null;
        }
    }
}
