/*
 * Explanation step for the install permission that replaces the parent's flow but reuses its
 * default dialog. If any name in checkPermissions is missing from the manifest, it ends the chain
 * with them counted as denied. If installs are already allowed, it ends the chain with them
 * counted as granted. Otherwise it marks every checked name as denied, then either shows the
 * explanation or moves on to the next task.
 */
package com.welvaren.common.compatible.tool.permission.core.task.impl;

import android.app.Activity;

import com.welvaren.common.compatible.tool.log.Log43Util;
import com.welvaren.common.compatible.tool.permission.PermissionUtils;
import com.welvaren.common.compatible.tool.permission.core.PermissionControl;
import com.welvaren.common.compatible.tool.phone.AppUtils;

import java.util.Set;

/**
 * 请求安装权限解释任务
 *
 */
public class RequestInstallReasonTask extends RequestReasonTask {

    public RequestInstallReasonTask(PermissionControl.PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
    }

    @Override
    public void doTask(final PermissionControl.PermissionBuilder permissionBuilder) {
        // Only the base log line: RequestReasonTask.doTask would show its own dialog or move the
        // chain on before this task's install check.
        Log43Util.common_i("执行" + this.getTaskName() + "任务");
        if (permissionBuilder == null || permissionBuilder.activity == null) {
            Log43Util.common_e("传入参数错误...");
            finish();
            return;
        }
        if (hasDeclarePermissionInManifest(permissionBuilder.activity, permissionBuilder.checkPermissions)) {
            if (PermissionUtils.canRequestPackageInstalls(permissionBuilder.activity)) {
                //已经拥有权限
                Log43Util.common_i("已经有安装权限...");
                // Every checked name is counted as granted, and finish reports success if nothing
                // else was denied.
                callbackSuc(permissionBuilder);
            } else {
                //申请权限
                permissionBuilder.deniedPermissions.addAll(permissionBuilder.checkPermissions);
                Log43Util.common_i("进行安装权限授权..");
                if (permissionBuilder.isNeedExplainPerReason) {
                    showRationDialog(permissionBuilder);
                } else {
                    //不做解释
                    nextTask();
                }
            }
        } else {
            callbackFailed(permissionBuilder);
        }
    }


    /**
     * 安装权限未授权
     *
     * @param permissionBuilder b
     */
    private void callbackFailed(PermissionControl.PermissionBuilder permissionBuilder) {
        // Adding the checked names to deniedPermissions before finish makes callbackResult deliver
        // false.
        permissionBuilder.deniedPermissions.addAll(permissionBuilder.checkPermissions);
        finish();
    }


    /**
     * 安装权限已经授权
     *
     * @param permissionBuilder b
     */
    private void callbackSuc(PermissionControl.PermissionBuilder permissionBuilder) {
        permissionBuilder.grantedPermissions.addAll(permissionBuilder.checkPermissions);
        finish();
    }

    /**
     * 检测manifest文件是否声明了相关权限
     *
     * @param activity   activity
     * @param perLists 相关参数
     * @return true:manifest中已声明所需权限。 false:有权限未在manifest中声明
     */
    private boolean hasDeclarePermissionInManifest(Activity activity, Set<String> perLists) {
        if (activity == null) {
            return false;
        }
        // A null or empty list counts as declared. So does an empty manifest list: if
        // getApkPermissionList gives null or nothing, the method returns true without comparing.
        if (perLists != null && !perLists.isEmpty()) {
            String[] apkPerLists = AppUtils.getApkPermissionList(activity);
            if (apkPerLists != null && apkPerLists.length > 0) {
                // Each name must match some manifest entry exactly. For example, checking {A, B}
                // against a manifest of [A, C] fails on B and returns false.
                for (String per : perLists) {
                    boolean ishas = false;
                    for (String manifestPer : apkPerLists) {
                        if (per.equals(manifestPer)) {
                            ishas = true;
                            break;
                        }
                    }
                    if (!ishas) {
                        return false;
                    }
                }
            }
        }
        return true;
    }


    /**
     * 显示默认的解释框
     *
     * @param permissionBuilder b
     */
    private void showRationDialog(final PermissionControl.PermissionBuilder permissionBuilder) {
        // Agreeing moves on to the next task; refusing ends the chain as a failure through
        // callbackFailed.
        android.content.DialogInterface.OnClickListener positiveListener = new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                //点击同意
                Log43Util.common_i("点击了同意");
                nextTask();
            }
        };
        android.content.DialogInterface.OnClickListener negativeListener = new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                //点击拒绝
                Log43Util.common_i("点击了拒绝");
                callbackFailed(permissionBuilder);
            }
        };
        showDefaultReasonDialog(permissionBuilder, positiveListener, negativeListener);
    }


}
