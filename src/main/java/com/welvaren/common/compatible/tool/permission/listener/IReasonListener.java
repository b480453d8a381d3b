/*
 * Callback asked to show a reason dialog for the listed permissions, given ok and cancel listeners
 * but no activity.
 */
package com.welvaren.common.compatible.tool.permission.listener;

import android.content.DialogInterface;

import java.util.List;

public interface IReasonListener {

    void onShowReasonDialog(DialogInterface.OnClickListener okListener,
                            DialogInterface.OnClickListener cancelListener,
                            List<String> permissions);
}
