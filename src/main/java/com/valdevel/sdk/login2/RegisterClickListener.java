/*
 * Routes RegisterView clicks. The SMS send button passes the stored accountName, password and
 * verifyCode fields, not the text boxes, plus the panel's isNeedSmsApp to onRegisterVerified; the
 * submit button runs submit.
 */
package com.valdevel.sdk.login2;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final RegisterView owner;

    RegisterClickListener(final RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        if (view == this.owner.smsPanel.sendButton) {
            if (this.owner.activeListener != null) {
                this.owner.activeListener.onRegisterVerified(this.owner, this.owner.accountName, this.owner.password, this.owner.verifyCode, this.owner.smsPanel.isNeedSmsApp());
            }
        }
        else if (view == this.owner.submitButton) {
            this.owner.submit();
        }
    }
}
