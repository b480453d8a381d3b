package com.valdevel.sdk.utils.webview;

import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * "Log in again" after a password change only closes the alert; its dismiss listener logs in again.
 */
class PasswordChangeClickListener implements DialogInterface.OnClickListener {
    PasswordChangeClickListener(WebViewDialogHelper.ValdeVelWebViewClient client, WebView view) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
