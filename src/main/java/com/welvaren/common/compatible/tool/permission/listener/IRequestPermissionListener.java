package com.welvaren.common.compatible.tool.permission.listener;

import android.app.Activity;

import com.welvaren.common.compatible.tool.permission.core.PermissionControl;
import com.welvaren.common.compatible.tool.permission.core.task.BaseChainTask;

import java.util.Set;

/**
 * 说明： 权限请求监听器 <br/>
 * 实现方可以在此处理自定义的权限请求 <br/>
 */
public interface IRequestPermissionListener {

    /**
     * 在请求权限之前，此处是回到请求权限的时机<br/>
     *
     * @param task 权限任务 
     * @param permissions    申请的权限
     * @param builder 权限请求Build，使用者可以根据需要修改内部配置
     */
    void onRequestPermission(Activity activity, int requestCode, BaseChainTask task, Set<String> permissions, PermissionControl.PermissionBuilder builder);

}
