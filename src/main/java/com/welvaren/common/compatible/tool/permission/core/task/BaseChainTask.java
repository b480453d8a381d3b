/*
 * Base for a chain of permission steps. Each task keeps the builder given at construction plus a
 * link to the next task. nextTask passes that builder on, or reports the result at the end of the
 * chain. finish reports it at once and then drops both the builder and the link.
 */
package com.welvaren.common.compatible.tool.permission.core.task;

import com.welvaren.common.compatible.tool.log.Log43Util;
import com.welvaren.common.compatible.tool.permission.core.PermissionControl;

/**
 * 请求权限基础任务，所有任务都继承这个类
 *
 */
public abstract class BaseChainTask implements IPerChainTask {
    /**
     * nextTask forwards this stored builder, not the one passed to doTask.
     */
    private PermissionControl.PermissionBuilder mPermissionBuilder;
    public IPerChainTask next;

    public BaseChainTask(PermissionControl.PermissionBuilder permissionBuilder) {
        this.mPermissionBuilder = permissionBuilder;
    }


    @Override
    public void doTask(PermissionControl.PermissionBuilder permissionBuilder) {
        Log43Util.common_i("执行" + this.getTaskName() + "任务");
    }

    /**
     * 执行下一个任务
     */
    public void nextTask() {
        if (next != null) {
            Log43Util.common_i("执行" + this.next.getTaskName() + "任务");
            next.doTask(mPermissionBuilder);
        } else {
            callbackResult();
        }
    }


    /**
     * 任务完成回调
     */
    public void finish() {
        callbackResult();
        mPermissionBuilder = null;
        next = null;
    }

    /**
     * Reports true only when deniedPermissions is empty. It does nothing once finish has cleared
     * the builder, or when no resultListener is set.
     */
    private void callbackResult() {
        //任务完成，执行回调
        if (mPermissionBuilder != null && mPermissionBuilder.resultListener != null) {
            if (mPermissionBuilder.deniedPermissions.size() == 0) {
                //权限全都授权
                PermissionControl.deliverResult(true, mPermissionBuilder);
            } else {
                PermissionControl.deliverResult(false, mPermissionBuilder);
            }
        }
    }


}
