package com.valdevel.sdk.account;

class ConfirmCallback implements VerifyCodeManager.SendCodeCallback {
    final BindDialogListener parent;

    ConfirmCallback(final BindDialogListener parent) {
        this.parent = parent;
    }

    /**
     * Starts the code countdown and hides the login panel. A failure leaves both as they are.
     */
    @Override
    public void onSuccess() {
        parent.dialog.startCodeCountdown();
        LoginFlow.getInstance().hideLoginPanel();
    }

    @Override
    public void onFailure() {
    }
}
