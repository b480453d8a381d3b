package com.valdevel.sdk.utils.webview;

import android.content.DialogInterface;
import android.webkit.WebView;

import com.valdevel.sdk.suspendbox.BoxManager;

/**
 * However the password-change alert closes, the web dialog closes and the game goes back to its
 * login through the box's switch-account listener.
 */
class PasswordChangeDismissListener implements DialogInterface.OnDismissListener {
    PasswordChangeDismissListener(WebViewDialogHelper.ValdeVelWebViewClient client, WebView view) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        WebViewDialogHelper.reset();
        if (BoxManager.suspendboxListener != null) {
            BoxManager.suspendboxListener.onSwitchUser();
        }
    }
}
