/*
 * Reacts to the phone-binding dialog's three actions. Sending a code goes through
 * VerifyCodeManager with a ConfirmCallback that starts the dialog's countdown. Confirming
 * validates the input and hands the bind request to PhoneBindManager, using the account name from
 * PrefsUtils. Abandoning hides the keyboard and closes the dialog.
 */
package com.valdevel.sdk.account;

import android.app.Activity;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.login2.BindPhoneDialog;
import com.valdevel.sdk.utils.MessageUtils;
import com.valdevel.sdk.utils.PrefsUtils;
import com.valdevel.sdk.utils.SmsUtils;

class BindDialogListener implements BindPhoneDialog.Callback {
    final PhoneBindManager manager;
    final BindPhoneDialog dialog;

    BindDialogListener( final PhoneBindManager manager, final BindPhoneDialog dialog ) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onAbandon() {
        Logger.logInfo( "isNeedShowRealName=" + LoginManager.autoShowEnabled, true );
            // When LoginManager.autoShowEnabled is set, message 4 is posted before the dialog closes.
            if ( LoginManager.autoShowEnabled ) {
                MessageUtils.sendMessage( 4, 0, 0, null );
            }
        VerifyCodeManager.hideKeyboard( ValdeVelSDK.getInstance().getActivity(),
                BindPhoneDialog.getCodeInput() );
        dialog.dismiss();
    }

    @Override
    public void onConfirm( String phone, String code ) {
        String userName = PrefsUtils.getAccountName();
        Activity activity = ValdeVelSDK.getInstance().getActivity();
        // When SmsUtils rejects the phone, name or code, nothing is sent and the dialog stays
        // open; the keyboard is hidden only before a real request.
        if ( SmsUtils.checkLoginInput( activity, phone, userName,
                code ) ) {
            VerifyCodeManager.hideKeyboard( ValdeVelSDK.getInstance().getActivity(),
                    BindPhoneDialog.getCodeInput() );
            manager.bindPhone( dialog, phone, userName, code );
        }
    }

    @Override
    public void onSendCode( String phone, String userName, boolean isPhoneEditable ) {
        // A code is requested only when the phone field is not editable; with an editable field
        // this call does nothing.
        if ( !isPhoneEditable ) {
            VerifyCodeManager.getInstance().sendVerifyCode( phone, userName, new ConfirmCallback( this ) );
        }
    }
}
