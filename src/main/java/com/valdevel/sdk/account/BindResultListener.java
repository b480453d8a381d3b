/*
 * Handles the result of the bind request started by PhoneBindManager.bindPhone. Success and
 * failure code "4011" end the same way: the dialog is dismissed, the phone is stored as bound in
 * prefs, FloatingService gets message 2, and message 4 is posted when LoginManager.autoShowEnabled
 * is set. Only success also calls setPhoneIfEmpty. Any other failure leaves the dialog open for
 * another try.
 */
package com.valdevel.sdk.account;

import android.util.Log;

import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.login2.BindPhoneDialog;
import com.valdevel.sdk.suspendbox.FloatingService;
import com.valdevel.sdk.utils.HttpUtils;
import com.valdevel.sdk.utils.MessageUtils;
import com.valdevel.sdk.utils.PrefsUtils;
import com.valdevel.sdk.utils.UiNotifier;

import org.json.JSONObject;

class BindResultListener implements HttpUtils.HttpResultListener {

    final PhoneBindManager manager;
    final BindPhoneDialog dialog;
    final String phone;

    BindResultListener(final PhoneBindManager manager, final BindPhoneDialog dialog,
            final String phone) {
        this.manager = manager;
        this.dialog = dialog;
        this.phone = phone;
    }

    @Override
    public void onFailure(String code, String msg) {
        Log.d( "144---", "code:"+code+"msg:"+msg );
        Logger.logError( "绑定手机号错误，code: " + msg, true );

        // The string code is mapped to an index first. Index -1 means an unlisted code, e.g.
        // "500", which falls to the default branch and shows msg.
        int index = -1;

        switch ( code ) {
            case "4011":
                index = 0;
                break;
            case "-1":
                index = 1;
                break;
        }

        switch ( index ) {
            case 0:
                UiNotifier.showMessage( PhoneBindManager.appContext, "当前账号已绑定手机号" );

                dialog.dismiss();
                PrefsUtils.saveBindState( PhoneBindManager.appContext, phone, true );
                FloatingService.sendMessage( 2, "Success" );
                    if ( LoginManager.autoShowEnabled ) {
                        MessageUtils.sendMessage( 4, 0, 0, null );
                    }
                break;
            case 1:
                // The dialog is not dismissed here, so the user can retype the code and confirm
                // again.
                UiNotifier.showMessage( PhoneBindManager.appContext, "验证码输入错误，请重新输入" );
                break;
            default:
                UiNotifier.showMessage( PhoneBindManager.appContext, "绑定手机号错误，code: " + msg );
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        dialog.dismiss();
        UiNotifier.showMessage( PhoneBindManager.appContext, "绑定成功" );
        PrefsUtils.saveBindState( PhoneBindManager.appContext, phone, true );
        LoginManager.getInstance().setPhoneIfEmpty( phone );
        FloatingService.sendMessage( 2, "Success" );
            if ( LoginManager.autoShowEnabled ) {
                MessageUtils.sendMessage( 4, 0, 0, null );
            }
    }
}
