package com.valdevel.sdk.utils.webview;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Root of the web dialog. Each time focus is gained, the dialog's window is stretched to match
 * parent in both directions.
 */
class WebContainerLayout extends FrameLayout {

    WebContainerLayout(Context context) {
        super(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && WebViewDialogHelper.dialog != null) {
            WindowManager.LayoutParams params = WebViewDialogHelper.dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            WebViewDialogHelper.dialog.getWindow().setAttributes(params);
        }
    }
}
