/*
 * Toggles the login panel's account dropdown on each click: it closes the list when it is shown,
 * and otherwise opens it after reloading accounts from the callback.
 */
package com.valdevel.sdk.login2;

import android.view.View;

class TogglePanelListener implements View.OnClickListener {
    final LoginView panel;

    TogglePanelListener(LoginView panel) {
        super();
        this.panel = panel;
    }

    public void onClick(View view) {
        if(this.panel.isAccountListShown()) {
            this.panel.hideAccountList();
        }
        else {
            this.panel.showAccountList();
        }
    }
}
