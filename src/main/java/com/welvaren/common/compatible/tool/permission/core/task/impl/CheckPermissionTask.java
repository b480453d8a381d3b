/*
 * First step of the chain: it sorts each non-empty name in checkPermissions into
 * grantedPermissions, or else into both deniedPermissions and firstRequestPermissions. When every
 * name is held it finishes; otherwise it hands on to the next task. For apps targeting Android 11
 * on an Android 11 or newer device, background location is moved from the first request set to the
 * second, so a later step asks for it on its own.
 */
package com.welvaren.common.compatible.tool.permission.core.task.impl;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.welvaren.common.compatible.tool.StringUtils;
import com.welvaren.common.compatible.tool.log.Log43Util;
import com.welvaren.common.compatible.tool.permission.PermissionUtils;
import com.welvaren.common.compatible.tool.permission.core.PermissionControl;
import com.welvaren.common.compatible.tool.permission.core.task.BaseChainTask;
import com.welvaren.common.compatible.tool.phone.AppUtils;

import java.util.Set;

/**
 * 检测权限任务
 *
 */
public class CheckPermissionTask extends BaseChainTask {


    private static final String TASK_NAME = "checkPermissionTask";

    public CheckPermissionTask(PermissionControl.PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
    }

    @Override
    public void doTask(PermissionControl.PermissionBuilder permissionBuilder) {
        super.doTask(permissionBuilder);
        if (permissionBuilder == null || permissionBuilder.activity == null) {
            Log43Util.common_e("传入activity为空：" + getTaskName());
            finish();
            return;
        }
        Activity activity = permissionBuilder.activity;
        // When no runtime request is needed, the chain ends through finish without checking any
        // permission.
        if (PermissionUtils.needRequestPermission(activity)) {
            checkPermissionOverMarshmallow(activity, permissionBuilder);
        } else {

            finish();
        }
    }

    /**
     * 超过android 23（6.0）的检测
     *
     * @param activity          activity
     * @param permissionBuilder p
     */
    private void checkPermissionOverMarshmallow(Activity activity, PermissionControl.PermissionBuilder permissionBuilder) {
        Set<String> permissions = permissionBuilder.checkPermissions;
        // An empty set ends the chain at once; finish reports success only if deniedPermissions is
        // already empty.
        if (permissions.size() > 0) {
            for (String permission : permissions) {
                // A skipped empty name still counts in checkPermissions but never in
                // grantedPermissions, so the all-granted test below fails and the chain goes on.
                if (StringUtils.isStringEmpty(permission)) {
                    continue;
                }
                if (PermissionUtils.hasPermission(activity, permission)) {
                    //已授权
                    permissionBuilder.grantedPermissions.add(permission);
                } else {
                    permissionBuilder.deniedPermissions.add(permission);
                    permissionBuilder.firstRequestPermissions.add(permission);

                }
            }
            // Only counts are compared. For example, three names checked and three held means
            // nothing to ask for, so the result is reported now; two held of three goes on.
            if (permissionBuilder.grantedPermissions.size() == permissionBuilder.checkPermissions.size()) {
                finish();//已经拥有所有的权限了，直接回调
                return;
            } else {
                //如果申明了后台定位权限，android11以上，只能前台定位授权通过后才能进行后台权限申请
                if ((AppUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.R) && (AppUtils.getOsVersion() >= Build.VERSION_CODES.R)) {
                    if (permissionBuilder.firstRequestPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        permissionBuilder.firstRequestPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                        permissionBuilder.secondRequestPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                    }
                }
                nextTask();
            }

        } else {
            finish();
        }

    }

    @Override
    public String getTaskName() {
        return TASK_NAME;
    }
}
