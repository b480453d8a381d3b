/*
 * When the unbind dialog's confirm button is clicked, reads the phone and SMS code fields, passes
 * both through InputUtils.normalize and hands them to the listener's onConfirm; with no listener
 * set, the fields are not read at all.
 */
package com.valdevel.sdk.login2;

import android.view.View;

import com.valdevel.sdk.utils.InputUtils;

class ConfirmClickListener implements View.OnClickListener {
    final UnbindPhoneDialog dialog;

    ConfirmClickListener(UnbindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
        	
        	String phone = dialog.phoneField.inputField.getText().toString();
        	String smsCode = dialog.smsField.inputField.getText().toString();
        	
        	phone = InputUtils.normalize(phone);
        	smsCode = InputUtils.normalize(smsCode);
            dialog.listener.onConfirm(phone, smsCode);
        }
    }
}
