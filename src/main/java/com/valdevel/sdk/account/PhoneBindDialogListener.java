/*
 * Connects the phone dialog's events to the verification flow. Sending a code is skipped for
 * register-type requests and otherwise uses BindRetryCallback. Confirming validates the input
 * against the stored account name, hides the keyboard and submits through PhoneVerifyHelper.
 * Cancelling hides the keyboard and dismisses the dialog.
 */
package com.valdevel.sdk.account;

import android.content.Context;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.login2.UnbindPhoneDialog;
import com.valdevel.sdk.utils.PrefsUtils;
import com.valdevel.sdk.utils.SmsUtils;

final class PhoneBindDialogListener implements UnbindPhoneDialog.UnbindDialogListener {
    final Context context;
    final UnbindPhoneDialog dialog;

    PhoneBindDialogListener(Context context, UnbindPhoneDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onSendCode(String phone, String user, boolean typeRegister) {
        if (typeRegister) {
            return;
        }
        // BindRetryCallback reads this listener's dialog to start the countdown once the code is
        // sent.
        VerifyCodeManager.getInstance().sendVerifyCode(phone, user, new BindRetryCallback(this));
    }

    @Override
    public void onConfirm(final String phone, final String code) {
        // The user value comes from PrefsUtils.getAccountName(), not from the dialog input.
        String user = PrefsUtils.getAccountName();
        boolean valid = SmsUtils.checkLoginInput(context, phone, user, code);
        // Invalid input stops here; the keyboard stays open and nothing is submitted.
        if (!valid) return;
        VerifyCodeManager.hideKeyboard(ValdeVelSDK.getInstance().getActivity(), UnbindPhoneDialog.getSmsCodeInput());
        PhoneVerifyHelper.submitPhoneBind(context, dialog, phone, user, code);
    }

    @Override
    public void onCancel() {
        VerifyCodeManager.hideKeyboard(ValdeVelSDK.getInstance().getActivity(), UnbindPhoneDialog.getSmsCodeInput());
        dialog.dismiss();
    }
}
