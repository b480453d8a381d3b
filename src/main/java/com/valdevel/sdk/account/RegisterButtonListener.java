/*
 * Handles the phone-entry panel's two actions for PhoneRegisterManager. The top-left action goes
 * back when the panel sits inside the login switch page, and otherwise opens the agreement. Submit
 * checks that a number is present, that it has the phone format and that the agreement box is
 * ticked. It then starts a network time check, and RegisterResultCallback uses the result to
 * decide whether a code is requested.
 */
package com.valdevel.sdk.account;

import android.text.TextUtils;

import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.login.RegistrationManager;
import com.valdevel.sdk.login2.PhoneRegisterView;
import com.valdevel.sdk.utils.UiNotifier;

class RegisterButtonListener
        implements PhoneRegisterView.PhoneRegisterListener {

    final PhoneRegisterManager owner;

    RegisterButtonListener(PhoneRegisterManager owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(PhoneRegisterView dialog) {
        // 点击左上角的返回
        if (owner.registerDialog != null && LoginManager.getInstance().switchPage != null && owner.registerDialog.getParent() == LoginManager.getInstance().switchPage) {
            LoginController.getInstance().goBack();
        } else {
            AgreementManager.getInstance().showAgreement();
        }
    }

    @Override
    public void onSubmit(PhoneRegisterView dialog,
                         final String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            UiNotifier.showMessage(PhoneRegisterManager.appContext, "请输入手机号");
            dialog.phoneInput.inputField.requestFocus();
            return;
        } else if (!owner.isValidPhone(phoneNumber)) {
            UiNotifier.showMessage(PhoneRegisterManager.appContext, "手机号格式不对");
            dialog.phoneInput.inputField.requestFocus();
            return;
        } else if (!dialog.rightAction.isChecked()) {
            UiNotifier.showMessage(PhoneRegisterManager.appContext, "请您确认是否同意《Acme用户协议守则》");
            return;
        } else {
            RegistrationManager.checkNetworkTime(new RegisterResultCallback(this, phoneNumber));
        }
    }

}
