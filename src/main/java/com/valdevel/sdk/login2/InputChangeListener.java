/*
 * Resets the login form's stored-credential state the first time either field is edited: both
 * fields are marked edited, and the password is cleared with its clear button hidden.
 */
package com.valdevel.sdk.login2;

import android.view.View;

class InputChangeListener implements LoginField.LoginInputListener {
    final LoginView owner;

    InputChangeListener(final LoginView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTextChanged(final LoginField loginField, final CharSequence charSequence) {
        if (!this.owner.usernameView.edited || !this.owner.passwordView.edited) {
            // Only one case is skipped: the password field reporting text equal to passwordMask,
            // which returns true with nothing reset. The flags are set before the password is
            // cleared, so a nested call caused by that clear would return false at the first
            // check.
            if (loginField != this.owner.passwordView || !this.owner.passwordMask.equals(charSequence.toString())) {
                this.owner.usernameView.edited = true;
                this.owner.passwordView.edited = true;
                this.owner.passwordView.inputField.setText("");
                this.owner.passwordView.clearButton.setVisibility(View.GONE);
                // Returns false for a username change and true for a password change. Once both
                // flags are set, every call returns false.
                if (loginField != this.owner.passwordView) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
