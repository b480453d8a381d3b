package com.valdevel.sdk.utils.webview;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Logging out exits the game: the dialog closes and the app restarts.
 */
class LogoutClickListener implements DialogInterface.OnClickListener {
    final Context context;

    LogoutClickListener(WebViewDialogHelper.ValdeVelWebViewClient client, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebViewDialogHelper.reset();
        WebViewDialogHelper.restartApp(context);
    }
}
