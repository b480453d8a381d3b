/*
 * Copies the save-password checkbox state into the static LoginView.savePassword flag, which every
 * panel shares and later checkboxes start from.
 */
package com.valdevel.sdk.login2;

import android.widget.CompoundButton;

class SavePasswordListener implements CompoundButton.OnCheckedChangeListener {
    final LoginView panel;

    SavePasswordListener(LoginView panel) {
        super();
        this.panel = panel;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        LoginView.setSavePassword(isChecked);
    }
}
