/*
 * Only dismisses the dialog it is attached to; the client given to the constructor is not kept.
 */
package com.valdevel.sdk.utils.webview;

import android.content.DialogInterface;

class LogoutCancelClickListener implements DialogInterface.OnClickListener {
    LogoutCancelClickListener(WebViewDialogHelper.ValdeVelWebViewClient client) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
