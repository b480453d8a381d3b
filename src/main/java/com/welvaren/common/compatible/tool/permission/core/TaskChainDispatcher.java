/*
 * Keeps tasks as a singly linked chain through their next fields, tracking the head and tail.
 * addTask appends a task by pointing the old tail at it, and runTask starts only the head, leaving
 * each task to pass control on.
 */
package com.welvaren.common.compatible.tool.permission.core;

import com.welvaren.common.compatible.tool.log.Log43Util;
import com.welvaren.common.compatible.tool.permission.core.task.BaseChainTask;

/**
 * Description: 责任链
 */
class TaskChainDispatcher {
    private BaseChainTask headTask;
    private BaseChainTask tailTask;

    TaskChainDispatcher() {
    }

    void addTask(BaseChainTask task) {
        // Null tasks are skipped, so the links between the remaining tasks stay unbroken.
        if (task == null) {
            return;
        }

        if (headTask == null) {
            headTask = task;
        }

        if (tailTask != null) {
            tailTask.next = task;
        }

        tailTask = task;
    }

    void runTask(PermissionControl.PermissionBuilder builder) {
        if (headTask != null) {
            Log43Util.common_i("开始执行headTask:"+headTask.getTaskName());
            headTask.doTask(builder);
        }
    }
}
