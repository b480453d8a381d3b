/*
 * Defers showing the helper's shared dialog until a page finishes loading, after the inherited
 * handler has refreshed the bar icons; any exception from show is only logged.
 */
package com.valdevel.sdk.utils.webview;

import android.webkit.WebView;

final class DialogShowWebViewClient extends WebViewDialogHelper.ValdeVelWebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            if (WebViewDialogHelper.dialog != null) {
                WebViewDialogHelper.dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
