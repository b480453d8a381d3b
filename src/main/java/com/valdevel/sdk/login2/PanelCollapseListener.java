/*
 * Closes the login panel's account list when its surrounding overlay is tapped; tapping while it
 * is closed does nothing.
 */
package com.valdevel.sdk.login2;

import android.view.View;

class PanelCollapseListener implements View.OnClickListener {
    final LoginView panel;

    PanelCollapseListener(LoginView panel) {
        super();
        this.panel = panel;
    }

    public void onClick(View view) {
        this.panel.hideAccountList();
    }
}
