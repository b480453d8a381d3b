/*
 * Makes the keyboard's Done action on the login form act like a tap on the login button, so both
 * take the same click path.
 */
package com.valdevel.sdk.login2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DoneActionListener implements TextView.OnEditorActionListener {
    final LoginView owner;

    DoneActionListener(final LoginView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        // Returning true consumes the Done action, and other actions keep
        // default handling.
        if (n == EditorInfo.IME_ACTION_DONE) {
            // performClick runs whatever click listener the login button carries.
            this.owner.loginButton.performClick();
            return true;
        }
        return false;
    }
}
