/*
 * Posted when the outgoing slide ends: it hides the leaving view, resets the arriving panel read
 * from its root's tag, then schedules focus, which clears the animating flag.
 */
package com.valdevel.sdk.account;

import android.view.View;

import com.valdevel.sdk.login2.BaseRow;

class HidePanelThread extends Thread {
    final SlideAnimationListener listener;
    HidePanelThread(SlideAnimationListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.leavingView.setVisibility(View.GONE);
        Object tag = listener.arrivingView.getTag();
        BaseRow panel = (BaseRow) tag;
        panel.onReset();
        listener.switcher.focusAfterDelay(panel);
    }
}
