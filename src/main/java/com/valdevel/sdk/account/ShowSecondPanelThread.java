/*
 * Posted by animateSlide when only a leaving view is given, as in navigateBack with no parent; it
 * reads the tag as a BaseRow and schedules focus.
 */
package com.valdevel.sdk.account;

import android.view.View;

import com.valdevel.sdk.login2.BaseRow;

class ShowSecondPanelThread extends Thread {
    final PanelSwitcher switcher;
    final View view;
    ShowSecondPanelThread(PanelSwitcher switcher, View view) {
        this.switcher = switcher;
        this.view = view;
    }
    @Override
    public void run() {
        Object tag = view.getTag();
        BaseRow panel = (BaseRow) tag;
        switcher.focusAfterDelay(panel);
    }
}
