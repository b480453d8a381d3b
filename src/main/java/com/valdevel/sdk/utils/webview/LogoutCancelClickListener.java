package com.valdevel.sdk.utils.webview;

import android.content.DialogInterface;

class LogoutCancelClickListener implements DialogInterface.OnClickListener {
    final WebViewDialogHelper.ValdeVelWebViewClient client;

    LogoutCancelClickListener(WebViewDialogHelper.ValdeVelWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
