/*
 * Starts the SMS countdown on the listener's dialog and hides the login panel once a verification
 * code is sent; a send failure does nothing.
 */
package com.valdevel.sdk.account;

class BindRetryCallback implements VerifyCodeManager.SendCodeCallback {
    final PhoneBindDialogListener listener;

    BindRetryCallback(PhoneBindDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {
        listener.dialog.startSmsCountdown();
        LoginFlow.getInstance().hideLoginPanel();
    }

}
