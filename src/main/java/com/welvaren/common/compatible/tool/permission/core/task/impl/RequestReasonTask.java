/*
 * Explanation step before the runtime request. When firstRequestPermissions is non-empty and
 * explanations are wanted, it shows a dialog, either the reasonListener's own or a default
 * AlertDialog. The agree button goes on to the next task and the refuse button ends the chain.
 * Default texts come from the builder's explain fields, falling back to fixed strings, and the
 * default body lists reasons for the denied permissions. Subclasses reuse showDefaultReasonDialog
 * with their own listeners.
 */
package com.welvaren.common.compatible.tool.permission.core.task.impl;

import com.welvaren.common.compatible.tool.StringUtils;
import com.welvaren.common.compatible.tool.log.Log43Util;
import com.welvaren.common.compatible.tool.permission.PermissionReasonInfo;
import com.welvaren.common.compatible.tool.permission.core.PermissionControl;
import com.welvaren.common.compatible.tool.permission.core.task.BaseChainTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求权限解释任务
 *
 */
public class RequestReasonTask extends BaseChainTask {

    private static final String   TASK_NAME = "RequestReasonTask";

    public RequestReasonTask(PermissionControl.PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
    }

    @Override
    public void doTask(final PermissionControl.PermissionBuilder permissionBuilder) {
        super.doTask(permissionBuilder);
        if (permissionBuilder == null || permissionBuilder.activity == null) {
            Log43Util.common_i("传入参数错误...");
            finish();
            return;
        }
        // Both listeners are built first so the custom and default dialogs share one outcome.
        // Agree calls nextTask; refuse calls finish, which reports failure whenever
        // deniedPermissions is non-empty.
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
                finish();
            }
        };
        // Suppose only background location was denied on Android 11: firstRequestPermissions is
        // empty but secondRequestPermissions is not, so the chain goes on to reach the background
        // step. With both sets empty the chain ends here.
        if (permissionBuilder.firstRequestPermissions.isEmpty()) {
            if (permissionBuilder.secondRequestPermissions.isEmpty()) {
                finish();
            } else {
                nextTask();
            }
            return;
        }
        if (permissionBuilder.isNeedExplainPerReason) {
            if (permissionBuilder.reasonListener != null) {
                // 自定义解释框
                permissionBuilder.reasonListener.onShowReasonDialog(positiveListener, negativeListener, new ArrayList<>(permissionBuilder.firstRequestPermissions));
                Log43Util.common_i("使用自定义dialog");
            } else {
                //默认解释框
                Log43Util.common_i("使用默认dialog");
                showDefaultReasonDialog(permissionBuilder, positiveListener, negativeListener);
            }

        } else {
            //不解释，直接下一步权限请求
            nextTask();
        }
    }

    /**
     * 显示默认的解释框
     *
     * @param permissionBuilder b
     */
    protected void showDefaultReasonDialog(final PermissionControl.PermissionBuilder permissionBuilder, android.content.DialogInterface.OnClickListener positiveListener,
                                           android.content.DialogInterface.OnClickListener negativeListener) {
        // The dialog cannot be cancelled, so it closes only through one of the two buttons and the
        // chain always continues or ends through the given listeners.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(permissionBuilder.activity);
        String titleText = getTitleText(permissionBuilder);
        String contentText = getPermissionContentText(permissionBuilder);
        String positiveText = getPositiveBtnText(permissionBuilder);
        String negativeText = getNegativeBtnText(permissionBuilder);
        builder.setTitle(titleText);
        builder.setMessage(contentText);
        builder.setCancelable(false);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        builder.create().show();
    }

    /**
     * 返回标题内容
     *
     * @param permissionBuilder P
     * @return String
     */
    private String getTitleText(PermissionControl.PermissionBuilder permissionBuilder) {
        if (permissionBuilder != null && !StringUtils.isStringEmpty(permissionBuilder.explainTitleText)) {
            return permissionBuilder.explainTitleText;
        }
        return "权限申请";
    }

    /**
     * 权限文字内容
     *
     * @return 文字
     */
    private String getPermissionContentText(PermissionControl.PermissionBuilder permissionBuilder) {
        // A non-empty explainContentText replaces the whole body.
        if (permissionBuilder != null && !StringUtils.isStringEmpty(permissionBuilder.explainContentText)) {
            return permissionBuilder.explainContentText;
        }
        StringBuilder permissionBuilderText = new StringBuilder();
        permissionBuilderText.append("为了保证您能正常游戏请同意使用以下功能:").append("\n");

        // Otherwise the body is a fixed first line followed by one "name:description" line for
        // each entry that toPerNoRepeatReasonArray returns for deniedPermissions.
        List<PermissionReasonInfo> reasonInfoList = PermissionReasonInfo.toPerNoRepeatReasonArray(permissionBuilder.deniedPermissions);
        if (reasonInfoList != null && reasonInfoList.size() > 0) {
            for (PermissionReasonInfo info : reasonInfoList) {
                if (info != null) {
                    permissionBuilderText.append(info.mPermissionName).append(":").append(info.mPermissionUseDescribe).append("\n");
                } else {
                    permissionBuilderText.append(info).append("\n");
                }
            }
        }
        return permissionBuilderText.toString();
    }

    /**
     * 返回确认内容
     *
     * @param permissionBuilder b
     * @return String
     */
    @SuppressWarnings("ConstantConditions")
    private String getPositiveBtnText(PermissionControl.PermissionBuilder permissionBuilder) {
        String positiveText = "";
        // A null builder or an empty custom label falls back to the default text; the negative
        // label works the same way.
        if (permissionBuilder != null && !StringUtils.isStringEmpty(permissionBuilder.explainPositiveBtnText)) {
            positiveText = permissionBuilder.explainPositiveBtnText;
        } else {
            positiveText = "同意";
        }
        return positiveText;
    }

    /**
     * 返回拒绝文字
     *
     * @param permissionBuilder b
     * @return String
     */
    @SuppressWarnings("ConstantConditions")
    private String getNegativeBtnText(PermissionControl.PermissionBuilder permissionBuilder) {
        String negativeText = "";
        if (permissionBuilder != null && !StringUtils.isStringEmpty(permissionBuilder.explainNegativeBtnText)) {
            negativeText = permissionBuilder.explainNegativeBtnText;
        } else {
            negativeText = "拒绝";
        }
        return negativeText;
    }

    @Override
    public String getTaskName() {
        return TASK_NAME;
    }
}
