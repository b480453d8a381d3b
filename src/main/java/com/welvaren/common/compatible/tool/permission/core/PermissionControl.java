/*
 * Collects the settings for one permission request in a builder and runs them as an ordered chain
 * of tasks. permission() creates a builder that points back to this control and stores it. The
 * builder's setters fill in fields, and build() returns the same control so runPermissionTask or
 * runInstallPermissionTask can be called on it. Each run links new task objects into a
 * TaskChainDispatcher and starts only the first one. The builder's checked, granted and denied
 * sets are shared state that the tasks and the grant screen change as the flow goes on, and
 * deliverResult reports them at the end.
 */
package com.welvaren.common.compatible.tool.permission.core;

import android.app.Activity;

import com.welvaren.common.compatible.tool.log.Log43Util;
import com.welvaren.common.compatible.tool.permission.core.task.BaseChainTask;
import com.welvaren.common.compatible.tool.permission.core.task.impl.CheckPermissionTask;
import com.welvaren.common.compatible.tool.permission.core.task.impl.InstallPermissionTask;
import com.welvaren.common.compatible.tool.permission.core.task.impl.NormalPermissionTask;
import com.welvaren.common.compatible.tool.permission.core.task.impl.RequestBackgroundPermission;
import com.welvaren.common.compatible.tool.permission.core.task.impl.RequestInstallReasonTask;
import com.welvaren.common.compatible.tool.permission.core.task.impl.RequestReasonTask;
import com.welvaren.common.compatible.tool.permission.listener.IPermissionListener;
import com.welvaren.common.compatible.tool.permission.listener.IRationalListener;
import com.welvaren.common.compatible.tool.permission.listener.IReasonListener;
import com.welvaren.common.compatible.tool.permission.listener.IRequestPermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionControl {

    /**
     * Holds the builder from the latest permission() call. Each call replaces it, so only the most
     * recent builder is used by the run methods.
     */
    private PermissionBuilder mPermissionBuilder;

    public PermissionBuilder permission(Activity activity , String... permissions){
        // The builder keeps a reference to this control so that build() can hand it back for
        // chained calls.
        mPermissionBuilder = new PermissionBuilder(this).permission(permissions).activity(activity);
        return mPermissionBuilder;
    }

    /**
     * 结果回调
     */
    public static void deliverResult(boolean result, PermissionBuilder builder){
        // With no builder or no listener, nothing is reported. The granted and denied sets are
        // copied into new lists, so later changes to the builder's sets do not alter what the
        // listener received.
        if(builder != null && builder.resultListener != null){
            builder.resultListener.onResult(result, new ArrayList<String>(builder.grantedPermissions), new ArrayList<String>(builder.deniedPermissions));
        }
    }

    public void runPermissionTask() {
        if (mPermissionBuilder != null) {
            // Fresh task objects are created on every run, all sharing the same builder, so no
            // task state is carried over from an earlier run.
            CheckPermissionTask checkPermissionTask = new CheckPermissionTask(mPermissionBuilder);
            RequestReasonTask requestReasonTask = new RequestReasonTask(mPermissionBuilder);
            NormalPermissionTask normalPermissionTask = new NormalPermissionTask(mPermissionBuilder);
            RequestBackgroundPermission requestBackgroundPermission = new RequestBackgroundPermission(mPermissionBuilder);
            TaskChainDispatcher manager = new TaskChainDispatcher();
            manager.addTask(checkPermissionTask);
            manager.addTask(requestReasonTask);
            // Extension tasks from builder.addTask run in insertion order, after the reason step
            // and before the normal and background requests.
            if (null != mPermissionBuilder.taskList && !mPermissionBuilder.taskList.isEmpty()) {
                for (BaseChainTask task : mPermissionBuilder.taskList) {
                    manager.addTask(task);
                }
            }
            manager.addTask(normalPermissionTask);
            manager.addTask(requestBackgroundPermission);
            // Only the head task is started here; each task hands control to its next link itself.
            manager.runTask(mPermissionBuilder);
        } else {
            // When permission() was never called, nothing runs and no result is delivered to any
            // listener.
            Log43Util.common_i("权限申请参数非法...");
        }
    }

    /**
     * The install chain holds only the reason and install steps, so CheckPermissionTask and the
     * runtime-permission tasks are not part of it.
     */
    public void runInstallPermissionTask(){
        if (mPermissionBuilder != null) {
            RequestInstallReasonTask requestInstallReasonTask = new RequestInstallReasonTask(mPermissionBuilder);
            InstallPermissionTask installPermissionTask = new InstallPermissionTask(mPermissionBuilder);
            TaskChainDispatcher manager = new TaskChainDispatcher();
            manager.addTask(requestInstallReasonTask);
            manager.addTask(installPermissionTask);
            manager.runTask(mPermissionBuilder);
        } else {
            Log43Util.common_i("权限申请参数非法...");
        }
    }

    public static class PermissionBuilder {
        /**
         * Replaced as a whole by permission(). Being a set, it drops duplicate names.
         */
        public Set<String>  checkPermissions = new HashSet<>();
        /**
         * Filled in by the tasks and by the grant screen as results come back, then copied out by
         * deliverResult.
         */
        public Set<String> grantedPermissions = new HashSet<>();
        public Set<String> deniedPermissions = new HashSet<>();
        public IPermissionListener resultListener;
        public IReasonListener reasonListener;

        public Set<String>  firstRequestPermissions = new HashSet<>();//一次申请的权限
        public Set<String>  secondRequestPermissions = new HashSet<>();//二次申请的权限
        public Activity activity;
        /**
         * Returned by build(), so a caller can chain
         * control.permission(...).setX(...).build().runPermissionTask().
         */
        private PermissionControl permissionControl;
        private List<BaseChainTask> taskList = new ArrayList<>();//拓展权限申请任务
        public IRationalListener rationalListener;
        public IRequestPermissionListener requestPermissionListener;
        public String explainTitleText;
        public String explainContentText;
        public String secondExplainContentText;
        public String explainPositiveBtnText;
        public String explainNegativeBtnText;
        public String rationNegativeBtnText;
        public String rationPositiveBtnText;
        public String rationTitle;
        public String rationalText;
        public File installFile;//申请权限为安装权限时，需要传入需要安装的文件
        public boolean isNeedExplainPerReason = false;//运行时权限申请，是否需要先解释原因
        public boolean isNeedShowRationalDialog = false;//拒绝权限后，是否需要弹出权限申请窗口的对话框（前往设置）

        public PermissionBuilder(PermissionControl permissionControl){
            this.permissionControl = permissionControl;
        }

        public PermissionBuilder activity(Activity activity){
            this.activity = activity;
            return this;
        }

        public PermissionBuilder permission(String... permissions){
            if(permissions != null && permissions.length > 0){
                // For example, permission(CAMERA, CAMERA, RECORD_AUDIO) gives a set of two. A null
                // or empty argument keeps the current set, which starts out empty.
                checkPermissions = new HashSet<>(Arrays.asList(permissions));
            }
            return  this;
        }
        public PermissionBuilder installFile(File installFile){
            this.installFile = installFile;
            return this;
        }

        public PermissionBuilder addTask(BaseChainTask task){
            // Guards against the list being set to null, so a task can always be appended.
            if(taskList == null){
                taskList = new ArrayList<>();
            }
            taskList.add(task);
            return this;
        }

        public PermissionBuilder setResultListener(IPermissionListener l){
            this.resultListener = l;
            return this;
        }

        public PermissionBuilder setReasonListener(IReasonListener l){
            this.reasonListener = l;
            return this;
        }

        public PermissionBuilder setRationalListener(IRationalListener l){
            this.rationalListener = l;
            return this;
        }

        public PermissionBuilder setRequestPermissionListener(IRequestPermissionListener l){
            this.requestPermissionListener = l;
            return this;
        }

        public PermissionBuilder setExplainTitleText(String explainTitleText){
            this.explainTitleText = explainTitleText;
            return this;
        }

        public PermissionBuilder setExplainContentText(String explainContentText){
            this.explainContentText = explainContentText;
            return this;
        }

        public PermissionBuilder setSecondExplainContentText(String secondExplainContentText){
            this.secondExplainContentText = secondExplainContentText;
            return this;
        }

        public PermissionBuilder setExplainPositiveBtnText(String explainPositiveBtnText){
            this.explainPositiveBtnText = explainPositiveBtnText;
            return this;
        }

        public PermissionBuilder setExplainNegativeBtnText(String explainNegativeBtnText){
            this.explainNegativeBtnText = explainNegativeBtnText;
            return this;
        }

        public PermissionBuilder setRationNegativeBtnText(String rationNegativeBtnText){
            this.rationNegativeBtnText = rationNegativeBtnText;
            return this;
        }

        public PermissionBuilder setRationPositiveBtnText(String rationPositiveBtnText){
            this.rationPositiveBtnText = rationPositiveBtnText;
            return this;
        }

        public PermissionBuilder setRationTitle(String rationTitle){
            this.rationTitle = rationTitle;
            return this;
        }

        public PermissionBuilder setRationalText(String rationalText){
            this.rationalText = rationalText;
            return this;
        }

        public Activity getActivity(){
            return activity;
        }

        public PermissionBuilder setIsNeedExplainPerReason(boolean isNeedExplainPerReason){
            this.isNeedExplainPerReason = isNeedExplainPerReason;
            return this;
        }

        public PermissionBuilder setIsNeedShowRationalDialog(boolean isNeedShowRationalDialog){
            this.isNeedShowRationalDialog = isNeedShowRationalDialog;
            return this;
        }

        /**
         * Returns the control that created this builder, not a new one, so the run methods see
         * this same builder.
         */
        public PermissionControl build(){
            return this.permissionControl;
        }
    }
}
