package com.welvaren.common.compatible.tool.permission.core.task;

import com.welvaren.common.compatible.tool.permission.core.PermissionControl;

/**
 * 请求可以分割成多个任务，每个任务都以链的形式
 */
public interface IPerChainTask {
    /**
     * 执行
     *
     * @param permissionBuilder PermissionBuilder
     */
    public void doTask(PermissionControl.PermissionBuilder permissionBuilder);

    /**
     * 返回任务名称
     *
     * @return String
     */
    public String getTaskName();
}
