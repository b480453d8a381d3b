/*
 * Requests the runtime permissions in firstRequestPermissions under
 * REQUEST_NORMAL_PERMISSION_CODE. It goes through the builder's requestPermissionListener, or
 * through FNGrantActivityImpl when none is set, passing itself so the chain can continue from
 * there.
 */
package com.welvaren.common.compatible.tool.permission.core.task.impl;

import android.app.Activity;

import com.welvaren.common.compatible.tool.log.Log43Util;
import com.welvaren.common.compatible.tool.permission.PermissionConfig;
import com.welvaren.common.compatible.tool.permission.core.PermissionControl;
import com.welvaren.common.compatible.tool.permission.core.activity.FNGrantActivityImpl;
import com.welvaren.common.compatible.tool.permission.core.task.BaseChainTask;

/**
 * 请求普通权限
 *
 */
public class NormalPermissionTask extends BaseChainTask {
    private static final String TASK_NAME = "NormalRequestTask";

    public NormalPermissionTask(PermissionControl.PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
    }

    @Override
    public void doTask(PermissionControl.PermissionBuilder permissionBuilder) {
        super.doTask(permissionBuilder);
        // A missing builder or activity ends the chain through finish, so a set result listener
        // still gets an answer.
        if (permissionBuilder == null) {
            Log43Util.common_e("传入参数错误");
            finish();
            return;
        }
        Activity activity = permissionBuilder.activity;
        if (activity == null) {
            Log43Util.common_e("请求权限参数非参,activity为空，任务名：" + this.getTaskName());
            finish();
            return;
        }
        //请求权限
        if (permissionBuilder.requestPermissionListener != null) {
            permissionBuilder.requestPermissionListener.onRequestPermission(activity, PermissionConfig.REQUEST_NORMAL_PERMISSION_CODE, this, permissionBuilder.firstRequestPermissions, permissionBuilder);
        } else {
            FNGrantActivityImpl.startFNGrantActivity(activity, null, PermissionConfig.REQUEST_NORMAL_PERMISSION_CODE, this, permissionBuilder.firstRequestPermissions, permissionBuilder);
        }
    }

    @Override
    public String getTaskName() {
        return TASK_NAME;
    }
}
