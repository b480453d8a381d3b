package com.valdevel.sdk.utils.webview;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps the page above the soft keyboard: while the keyboard covers the bottom of the game's window,
 * the content view gets that height as bottom padding.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View root;
    final View contentView;

    GlobalLayoutListener(View root, View contentView) {
        this.root = root;
        this.contentView = contentView;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = root.getResources().getDisplayMetrics();
        int heightDiff = root.getBottom() - r.bottom;
        int padding = heightDiff > 100 * dm.density ? heightDiff : 0;
        if (contentView.getPaddingBottom() != padding) {
            contentView.setPadding(0, 0, 0, padding);
        }
    }
}
