package com.valdevel.sdk.utils.webview;

import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * "Phone already bound" acknowledged: back to the previous page, or close the dialog.
 */
class BindPhoneClickListener implements DialogInterface.OnClickListener {
    final WebView view;

    BindPhoneClickListener(WebViewDialogHelper.ValdeVelWebViewClient client, WebView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (view.canGoBack()) {
            view.goBack();
        } else {
            WebViewDialogHelper.reset();
        }
    }
}
