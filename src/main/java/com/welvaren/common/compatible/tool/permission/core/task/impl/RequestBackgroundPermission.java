/*
 * Separate step for background location on Android 11 and above. It acts only when
 * CheckPermissionTask moved ACCESS_BACKGROUND_LOCATION into secondRequestPermissions and the app
 * targets R or higher. If fine or coarse location is held and background is not, it shows an
 * explanation dialog, either the reasonListener's or a default one. Agreeing requests the second
 * set; refusing moves on to the next task. Every other case goes straight on with nextTask.
 */
package com.welvaren.common.compatible.tool.permission.core.task.impl;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.welvaren.common.compatible.tool.StringUtils;
import com.welvaren.common.compatible.tool.log.Log43Util;
import com.welvaren.common.compatible.tool.permission.PermissionConfig;
import com.welvaren.common.compatible.tool.permission.PermissionReasonInfo;
import com.welvaren.common.compatible.tool.permission.PermissionUtils;
import com.welvaren.common.compatible.tool.permission.core.PermissionControl;
import com.welvaren.common.compatible.tool.permission.core.activity.FNGrantActivityImpl;
import com.welvaren.common.compatible.tool.permission.core.task.BaseChainTask;
import com.welvaren.common.compatible.tool.phone.AppUtils;

import java.util.ArrayList;

/**
 * 申请后台定位权限（android11（30）以上）,app必须要先申请了前台定位才会申请后台定位
 *
 */
public class RequestBackgroundPermission extends BaseChainTask {
    private static final String TASK_NAME = "RequestBackgroundPermission";

    public RequestBackgroundPermission(PermissionControl.PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
    }


    @Override
    public void doTask(final PermissionControl.PermissionBuilder permissionBuilder) {
        super.doTask(permissionBuilder);
        if (permissionBuilder == null || permissionBuilder.activity == null) {
            Log43Util.common_e("传入参数错误...");
            finish();
            return;
        }
        final Activity activity = permissionBuilder.activity;
        //app declared target sdk is 30 or above.
        if (!(AppUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.R)) {
            nextTask();
            return;
        }
        // Without that earlier move there is nothing to ask for separately. For example, on an
        // Android 10 device background location stays in firstRequestPermissions and this task
        // just passes through.
        if (!permissionBuilder.secondRequestPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            Log43Util.common_i("不需要进行单独的后台权限申请");
            nextTask();
            return;
        }
        // Either foreground grant is enough; with neither, the background request is skipped,
        // since background location follows a foreground grant.
        boolean hasForeGroundPer = PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasForeGroundCoPer = PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (hasForeGroundPer || hasForeGroundCoPer) {
            //已经有定位权限了
            boolean hasBackGroundPer = PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            if (!hasBackGroundPer) {
                // The anonymous listeners below need this task by name, because "this" inside them
                // refers to the listener.
                final RequestBackgroundPermission baseChainTask = this;
                //申请的逻辑
                android.content.DialogInterface.OnClickListener positiveListener = new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        if (permissionBuilder.requestPermissionListener != null) {
                            permissionBuilder.requestPermissionListener.onRequestPermission(activity, PermissionConfig.REQUEST_BACKGROUND_PERMISSION_CODE, baseChainTask, permissionBuilder.secondRequestPermissions, permissionBuilder);
                        } else {
                            FNGrantActivityImpl.startFNGrantActivity(activity, null, PermissionConfig.REQUEST_BACKGROUND_PERMISSION_CODE, baseChainTask, permissionBuilder.secondRequestPermissions, permissionBuilder);
                        }
                    }
                };
                // Refusing skips the background request but continues with the next task instead
                // of ending the chain, so later steps and the final result still happen.
                android.content.DialogInterface.OnClickListener negativeListener = new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        nextTask();
                    }
                };
                // The custom dialog receives a copy of deniedPermissions, the list built in
                // CheckPermissionTask, so changes the listener makes to it do not reach the
                // builder.
                if (permissionBuilder.reasonListener != null) {
                    //用户自己实现弹框
                    permissionBuilder.reasonListener.onShowReasonDialog(positiveListener, negativeListener, new ArrayList<>(permissionBuilder.deniedPermissions));
                } else {
                    //显示默认弹框
                    showSecondDefaultReasonDialog(permissionBuilder, positiveListener, negativeListener);
                }
            } else {
                //不需要申请后台定位权限,说明已经拥有后台授权权限了，直接进行下一步
                nextTask();
            }

        } else {
            // 没有前台定位，不需要进行后台权限申请,直接进行下一步
            Log43Util.common_i("不需要进行单独的后台权限申请");
            nextTask();
        }
    }

    /**
     * 显示二次后台定位权限弹框
     *
     * @param permissionBuilder  b
     * @param positiveListener   Positive监听事件
     * @param negativeListener   Negative监听事件
     */
    private void showSecondDefaultReasonDialog(final PermissionControl.PermissionBuilder permissionBuilder, android.content.DialogInterface.OnClickListener positiveListener,
                                               android.content.DialogInterface.OnClickListener negativeListener) {
        // The dialog cannot be cancelled, so it closes only through one of the two buttons and the
        // chain always goes on through one of the given listeners. Each text falls back to a fixed
        // default when the builder's field is empty.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(permissionBuilder.activity);

        String titleText;
        if (StringUtils.isStringEmpty(permissionBuilder.explainTitleText)) {
            titleText = "权限申请";
        } else {
            titleText = permissionBuilder.explainTitleText;
        }

        String contentText;
        StringBuilder secondPerBuilder = new StringBuilder();
        // A non-empty secondExplainContentText replaces the whole body. Otherwise the body is the
        // default line plus one name:description pair for background location, or just the line if
        // PermissionReasonInfo returns nothing for it.
        if (StringUtils.isStringEmpty(permissionBuilder.secondExplainContentText)) {
            secondPerBuilder.append("为了保证您能正常游戏请同意使用以下功能:").append("\n");
            PermissionReasonInfo permissionReasonInfo = PermissionReasonInfo.toPermissionInfo(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            if (permissionReasonInfo != null) {
                secondPerBuilder.append(permissionReasonInfo.mPermissionName).append(":").append(permissionReasonInfo.mPermissionUseDescribe);
            }
            contentText = secondPerBuilder.toString();
        } else {
            contentText = permissionBuilder.secondExplainContentText;
        }


        String positiveText = "";
        if (!StringUtils.isStringEmpty(permissionBuilder.explainPositiveBtnText)) {
            positiveText = permissionBuilder.explainPositiveBtnText;
        } else {
            positiveText = "同意";
        }

        String negativeText = "";
        if (!StringUtils.isStringEmpty(permissionBuilder.explainNegativeBtnText)) {
            negativeText = permissionBuilder.explainNegativeBtnText;
        } else {
            negativeText = "拒绝";
        }

        builder.setTitle(titleText);
        builder.setMessage(contentText);
        builder.setCancelable(false);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        builder.create().show();
    }

    @Override
    public String getTaskName() {
        return TASK_NAME;
    }
}
