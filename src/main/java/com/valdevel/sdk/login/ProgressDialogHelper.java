package com.valdevel.sdk.login;

import android.app.ProgressDialog;

import com.valdevel.sdk.ValdeVelSDK;

/**
 * Holds one shared progress dialog. It is bound to the activity it was first created with.
 */
public class ProgressDialogHelper
{
    private static ProgressDialog dialog;

    public static void showDialog(String message)
    {
        // A later call only swaps the message.
        if (dialog == null)
            dialog = ProgressDialog.show(ValdeVelSDK.getInstance().getActivity(), "", message, true, false);
        else
            dialog.setMessage(message);
        dialog.show();
    }

    public static void dismissDialog()
    {
        if ((dialog != null) && (dialog.isShowing()))
            dialog.dismiss();
    }
}
