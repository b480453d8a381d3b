/*
 * Watches layout changes on a root view to find when the soft keyboard closes. It refreshes the
 * floating box only on the change from shown to hidden, not on every layout pass.
 */
package com.valdevel.sdk.suspendbox;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.valdevel.sdk.log.Logger;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewGroup rootGroup;
    LayoutListener(ViewGroup raw){
        this.rootGroup=raw;
    }

    @Override
    public void onGlobalLayout() {
        // The shared flag in FloatingService remembers the last known state, so later passes with
        // the keyboard still hidden do nothing.
        if (FloatingService.isKeyboardShown(rootGroup)) {
            FloatingService.keyboardShown = true;
        } else if (FloatingService.keyboardShown) {
            Logger.logDebug("check keyboard is down,refresh show floatbox",false);
            FloatingService.keyboardShown = false;
            FloatingBoxState.getInstance().refreshBox();
        }
    }
}
