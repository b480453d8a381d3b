/*
 * Shows a two-button alert on the given activity and sends the user's answer to the listener. A
 * shared flag lets at most one of onSuccess or onCancel run for each dialog.
 */
package com.valdevel.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valdevel.sdk.SdkListener;

/**
 * The exit confirmation: "退出" -> onSuccess(null), "取消" or back -> onCancel; one callback per show.
 */
public class ExitDialogs {

    public static void show(Activity activity, final SdkListener listener) {
        // A finishing or absent activity cannot host the dialog, so the listener gets
        // onFailure(-1) instead.
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onFailure(-1, "activity is null or finishing");
            }
            return;
        }
        // A one-element array lets the anonymous listeners set the flag, which blocks a second
        // callback.
        final boolean[] answered = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("确定退出游戏吗？");
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (!answered[0] && listener != null) {
                    answered[0] = true;
                    listener.onSuccess(null);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This uses cancel() rather than dismiss() so the cancel listener below fires and
                // reports onCancel.
                dialog.cancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (!answered[0] && listener != null) {
                    answered[0] = true;
                    listener.onCancel();
                }
            }
        });
        builder.create().show();
    }
}
