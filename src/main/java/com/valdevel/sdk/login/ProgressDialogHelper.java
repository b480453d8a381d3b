package com.valdevel.sdk.login;

import android.app.Activity;
import android.app.ProgressDialog;

import com.valdevel.sdk.ValdeVelSDK;

/**
 * Holds one shared progress dialog, bound to the SDK's current activity.
 */
public class ProgressDialogHelper
{
    private static ProgressDialog dialog;

    public static void showDialog(String message)
    {
        // A later call from the same activity only swaps the message; another gets a new dialog.
        Activity activity = ValdeVelSDK.getInstance().getActivity();
        if (dialog == null || dialog.getOwnerActivity() != activity) {
            dialog = ProgressDialog.show(activity, "", message, true, false);
            dialog.setOwnerActivity(activity);
        } else
            dialog.setMessage(message);
        dialog.show();
    }

    public static void dismissDialog()
    {
        if ((dialog != null) && (dialog.isShowing()))
            dialog.dismiss();
    }
}
