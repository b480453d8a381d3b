/*
 * Does for the registration form what DoneActionListener does for login, but it calls
 * RegisterView.submit directly instead of clicking the submit button; RegisterView attaches it
 * only to the password field.
 */
package com.valdevel.sdk.login2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard Done action (EditorInfo.IME_ACTION_DONE) submits registration. Other actions
 * keep default handling.
 */
class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterView owner;

    RegisterEditorActionListener(final RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        if (n == EditorInfo.IME_ACTION_DONE) {
            this.owner.submit();
            return true;
        }
        return false;
    }
}
