/*
 * Posted with a delay by focusAfterDelay: it focuses a LoginView's username field, then clears the
 * switcher's animating flag so new switches are accepted.
 */
package com.valdevel.sdk.account;

import com.valdevel.sdk.login2.BaseRow;
import com.valdevel.sdk.login2.LoginView;

class FocusPanelThread extends Thread {
    final PanelSwitcher switcher;
    final BaseRow panel;

    FocusPanelThread(PanelSwitcher switcher, BaseRow panel) {
        this.switcher = switcher;
        this.panel = panel;
    }

    @Override
    public void run() {
        if (panel instanceof LoginView) {
            ((LoginView) panel).usernameView.inputField.requestFocus();
        }
        switcher.setAnimating(false);
    }
}
