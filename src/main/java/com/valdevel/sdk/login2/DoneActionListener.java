package com.valdevel.sdk.login2;

import android.view.KeyEvent;
import android.widget.TextView;

class DoneActionListener implements TextView.OnEditorActionListener {
    final LoginView owner;

    DoneActionListener(final LoginView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE. Returning true consumes it, and other actions keep
        // default handling.
        if (n == 6) {
            this.owner.loginButton.performClick();
            return true;
        }
        return false;
    }
}
