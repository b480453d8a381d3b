/*
 * Callback given an activity, the permissions needing a rationale, and ok and cancel click
 * listeners for its dialog.
 */
package com.welvaren.common.compatible.tool.permission.listener;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

public interface IRationalListener {

    void onShowRationalDialog(Activity activity, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, List<String> rationalPermissionList);
}
