/*
 * Handles taps on the navigation bars' buttons, choosing the action from the view id set when the
 * bars are built (1 back, 2 forward, 3 refresh or stop, 4 home, 5 close), and acts on the helper's
 * static web view.
 */
package com.valdevel.sdk.utils.webview;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

final class NavigationClickListener implements View.OnClickListener {

    public NavigationClickListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 1: {
                if (WebViewDialogHelper.webView != null && WebViewDialogHelper.webView.canGoBack()) {
                    WebViewDialogHelper.webView.goBack();
                }
                break;
            }
            case 2: {
                if (WebViewDialogHelper.webView != null && WebViewDialogHelper.webView.canGoForward()) {
                    WebViewDialogHelper.webView.goForward();
                }
                break;
            }
            case 4: {
                if (WebViewDialogHelper.webView != null) {
                    // Home reloads the URL last passed to showWebPage, falling back to a fixed
                    // address only when none was stored.
                    WebViewDialogHelper.webView.loadUrl(WebViewDialogHelper.currentUrl != null
                            ? WebViewDialogHelper.currentUrl : "http://home.example/");
                }
                break;
            }
            case 3: {
                // A running animation marks a load in progress: the first tap spins the button and
                // reloads, and a tap during the spin stops loading;
                // ValdeVelWebViewClient.onPageFinished clears the spin.
                if (WebViewDialogHelper.refreshButton.getAnimation() == null) {
                    if (WebViewDialogHelper.webView != null) {
                        // Rotates about the button's own centre, one turn every 500 ms, restarting
                        // until cleared.
                        RotateAnimation rotate = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                0.5f);
                        rotate.setDuration(500);
                        rotate.setRepeatCount(Animation.INFINITE);
                        rotate.setRepeatMode(Animation.RESTART);
                        rotate.setInterpolator(new LinearInterpolator());
                        WebViewDialogHelper.refreshButton.startAnimation(rotate);
                        WebViewDialogHelper.webView.reload();
                    }
                } else {
                    if (WebViewDialogHelper.webView != null) {
                        WebViewDialogHelper.webView.stopLoading();
                    }
                }
                break;
            }
            case 5: {
                // Close tears down the web view and dismisses the dialog through the helper.
                WebViewDialogHelper.reset();
                break;
            }
        }

    }

}
