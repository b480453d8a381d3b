package com.valdevel.sdk.account;

class ConfirmCallback implements VerifyCodeManager.SendCodeCallback {
    final BindDialogListener parent;

    ConfirmCallback(final BindDialogListener parent) {
        this.parent = parent;
    }

    /**
     * Clears the code field and hides the login panel. A failure leaves both as they are.
     */
    @Override
    public void onSuccess() {
        parent.dialog.resetCodeField();
        LoginManager2.getInstance().hideLoginPanel();
    }

    @Override
    public void onFailure() {
    }
}
