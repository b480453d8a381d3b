/*
 * Handles the unbind dialog's send buttons but acts only for the SMS row's button. It normalizes
 * the phone text, reads the account name from preferences and calls onSendCode with the SMS row's
 * needSmsApp flag. The listener must be set through setListener before that button is clicked.
 */
package com.valdevel.sdk.login2;

import android.view.View;

import com.valdevel.sdk.utils.PrefsUtils;
import com.valdevel.sdk.utils.InputUtils;

class SubmitClickListener implements View.OnClickListener {
    final UnbindPhoneDialog dialog;

    SubmitClickListener(UnbindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (view == dialog.smsField.sendButton) {
            String phone = dialog.phoneField.inputField.getText().toString();
            phone = InputUtils.normalize(phone);

            String accountType = PrefsUtils.getAccountName();
            dialog.listener.onSendCode(phone, accountType, dialog.smsField.isNeedSmsApp());
        }
    }
}
