/*
 * Static helpers for checking and requesting runtime permissions. The checkPermission and storage
 * request helpers configure a PermissionControl through one chain: permission, the two dialog
 * switches, the listener, build, then runPermissionTask. The hasPermission family answers at once
 * from the package manager, and under scoped storage it treats the write permission as granted.
 * canRequestPackageInstalls chooses between PackageManager and a reflective app-op lookup based on
 * device and target SDK levels. The class has no fields, so calls share no state.
 */
package com.welvaren.common.compatible.tool.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.welvaren.common.compatible.tool.file.FileUtils;
import com.welvaren.common.compatible.tool.permission.core.PermissionControl;
import com.welvaren.common.compatible.tool.permission.listener.IPermissionListener;
import com.welvaren.common.compatible.tool.phone.AppUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 权限处理工具类
 * <p>
 */
public class PermissionUtils {

    /**
     * Runs the request with both the reason dialog and the rational dialog turned off; the
     * listener is handed to the PermissionControl as its result listener.
     */
    public static void checkPermission(Activity context, IPermissionListener listener, String... perName) {
        new PermissionControl().permission(context
                , perName
        ).setIsNeedExplainPerReason(false).setIsNeedShowRationalDialog(false).setResultListener(listener).build().runPermissionTask();
    }

    /**
     * Uses the same chain as above, but takes both dialog switches from the caller.
     */
    public static void checkPermission(Activity context, IPermissionListener listener, boolean isNeedExplainPerReason, boolean isNeedShowRationalDialog, String... perName) {
        new PermissionControl().permission(context
                , perName
        ).setIsNeedExplainPerReason(isNeedExplainPerReason).setIsNeedShowRationalDialog(isNeedShowRationalDialog).setResultListener(listener).build().runPermissionTask();
    }

    /**
     * Scans the activities returned by AppUtils.getApkActivityInfoList for one whose name equals
     * PERMISSION_ACTIVITY_NAME; a null context or no activities gives false.
     */
    public static boolean hasPermissionActivity(Context context) {
        if (context != null) {
            ActivityInfo[] infos = AppUtils.getApkActivityInfoList(context);
            if (infos != null && infos.length > 0) {
                for (ActivityInfo info : infos) {
                    if (PermissionConfig.PERMISSION_ACTIVITY_NAME.equals(info.name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Android10及以上且targetSdk>=29时只申请读权限，否则申请读写权限
     *
     * @param activity
     */
    public static void requestReadAndWritePermission(Activity activity, IPermissionListener listener) {
        // Read is requested alone only when both the device and the app's targetSdk are Android 10
        // or above; if either is lower, read and write are requested together. Both dialog
        // switches are on in each branch.
        if (AppUtils.getOsVersion() >= Build.VERSION_CODES.Q
                && AppUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.Q) {
            new PermissionControl().permission(activity
                    , PermissionConfig.READ_EXTERNAL_STORAGE
            ).setIsNeedExplainPerReason(true).setIsNeedShowRationalDialog(true).setResultListener(listener).build().runPermissionTask();
        } else {
            new PermissionControl().permission(activity
                    , PermissionConfig.READ_EXTERNAL_STORAGE
                    , PermissionConfig.WRITE_EXTERNAL_STORAGE
            ).setIsNeedExplainPerReason(true).setIsNeedShowRationalDialog(true).setResultListener(listener).build().runPermissionTask();
        }
    }

    /**
     * A null context, a null array or an empty array counts as granted; otherwise the check stops
     * at the first permission that hasPermission reports missing. Example: {READ, WRITE} with
     * scoped storage open and READ granted gives true, since WRITE is treated as granted.
     */
    public static synchronized boolean hasPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null || permissions.length <= 0) {
            return true;
        }

        for (int i = 0; i < permissions.length; i++) {
            if (!hasPermission(context, permissions[i])) {
                return false;
            }
        }

        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        // A null context or an empty permission string is reported as not granted, unlike
        // hasPermissions, which treats a null context as granted.
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        } else if (PermissionConfig.WRITE_EXTERNAL_STORAGE.equals(permission) && FileUtils.isOpenScopeStorage(context)) {
            //如果适配存储分区，写SD卡权限被默认设置成有权限
            return true;
        }

        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Delegates to hasPermissions, so under scoped storage only the read permission decides the
     * result.
     */
    public static synchronized boolean hasRWSdCardPermission(Context con) {
        return hasPermissions(con, new String[]{
                PermissionConfig.READ_EXTERNAL_STORAGE,
                PermissionConfig.WRITE_EXTERNAL_STORAGE
        });
    }

    /**
     * Returns without asking when the activity is null or the permission array is empty; any
     * Throwable from the request is printed and not rethrown.
     */
    public static void requestPermissions(Activity context, String[] permission, int requestCode) {
        if (context == null) {
            return;
        }
        if (permission == null || permission.length == 0) {
            return;
        }
        try {
            ActivityCompat.requestPermissions(context, permission, requestCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean needRequestPermission(Context context) {
        // True only when the device runs Android 6.0 or later and the app also targets 6.0 or
        // later.
        return isOverMarshmallow() && AppUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.M;
    }

    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 检查是否允许安装未知来源应用
     *
     * @return true:已开启权限, false:未开启权限
     */
    public static boolean canRequestPackageInstalls(Context context) {
        //6.0 以下,默认已授权
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        //FRAMEWORK_VERSION = 8.0 , API_LEVEL = 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //targetSDKVersion 小于 26
            if (AppUtils.getTargetSdkVersion(context) < Build.VERSION_CODES.O) {
                // On Android 8.0 and later, an app targeting below 26 is checked through the app
                // op by reflection.
                return reflectionOps(context, PermissionConfig.OP_REQUEST_INSTALL_PACKAGES);
            }
            //targetSDKVersion 大于等于 26
            PackageManager pm = context.getPackageManager();
            // When the app targets 26 or above, PackageManager gives the answer; a null manager
            // counts as not allowed.
            return pm != null && pm.canRequestPackageInstalls();
        }
        // Reached only on Android 6.0 to 7.1.
        return true;//8.0以下默认有安装权限
    }

    /**
     * Starts from true and turns false only when checkOpNoThrow returns a mode other than
     * MODE_ALLOWED, MODE_COMPAT or MODE_ASK. Below Android 4.4, or with a null context, it returns
     * true without checking, and if any reflective step throws, the result stays true.
     */
    private static boolean reflectionOps(Context context, String opsTag) {
        boolean has = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return has;
        }
        if (context == null) {
            return has;
        }
        int uid = context.getApplicationInfo().uid;
        Method m;
        try {
            m = AppOpsManager.class.getMethod(PermissionConfig.CHECK_OP_NO_THROW, new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            Field opsPackageInstall = AppOpsManager.class.getDeclaredField(opsTag);
            // The field is static, so the object passed to get is ignored; the value read is the
            // op number that is passed to checkOpNoThrow along with the app's uid and package
            // name.
            Integer op = (Integer) opsPackageInstall.get(Integer.class);
            Object obj = m.invoke(context.getSystemService(Context.APP_OPS_SERVICE), op, uid, context.getPackageName());
            // A null result from the invoked method counts as granted.
            if (obj == null) {
                return true;
            } else {
                Integer mode = (Integer) obj;
                if (mode == AppOpsManager.MODE_ALLOWED || mode == PermissionConfig.MODE_COMPAT || mode == PermissionConfig.MODE_ASK) {
                    has = true;
                } else {
                    has = false;
                }
            }
        } catch (Throwable e) {
        }
        return has;
    }

}
