/*
 * Asks for the install permission under REQUEST_INSTALL_PERMISSION_CODE. The request goes to the
 * builder's requestPermissionListener if one is set, or to FNGrantActivityImpl if not. Either way
 * it passes this task, the first request set and the builder.
 */
package com.welvaren.common.compatible.tool.permission.core.task.impl;

import com.welvaren.common.compatible.tool.log.Log43Util;
import com.welvaren.common.compatible.tool.permission.PermissionConfig;
import com.welvaren.common.compatible.tool.permission.core.PermissionControl;
import com.welvaren.common.compatible.tool.permission.core.activity.FNGrantActivityImpl;
import com.welvaren.common.compatible.tool.permission.core.task.BaseChainTask;

/**
 * 安装权限请求任务
 *
 */
public class InstallPermissionTask extends BaseChainTask {
    private static final String TASK_NAME = "InstallPerTask";

    public InstallPermissionTask(PermissionControl.PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
    }

    @Override
    public void doTask(PermissionControl.PermissionBuilder permissionBuilder) {
        super.doTask(permissionBuilder);
        // The install file is also required. Bad input finishes the chain, so the caller still gets
        // a result.
        if (permissionBuilder == null || permissionBuilder.activity == null || permissionBuilder.installFile == null) {
            Log43Util.common_e("传入参数错误...");
            finish();
            return;
        }
        // doTask neither calls nextTask nor finish on this path. The chain only moves on if
        // whoever receives this task calls back into it.
        if (permissionBuilder.requestPermissionListener != null) {
            permissionBuilder.requestPermissionListener.onRequestPermission(permissionBuilder.activity, PermissionConfig.REQUEST_INSTALL_PERMISSION_CODE, this, permissionBuilder.firstRequestPermissions, permissionBuilder);
        } else {
            //跳转页面申请权限
            FNGrantActivityImpl.startFNGrantActivity(permissionBuilder.activity, null, PermissionConfig.REQUEST_INSTALL_PERMISSION_CODE, this, permissionBuilder.firstRequestPermissions, permissionBuilder);
        }
    }

    @Override
    public String getTaskName() {
        return TASK_NAME;
    }
}
