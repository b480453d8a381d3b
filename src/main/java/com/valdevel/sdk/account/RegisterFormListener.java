/*
 * Handles the SMS-code form for PhoneRegisterManager. onRegister checks the phone, then the code,
 * then the password, and stops at the first problem with a message and focus on that field. When
 * all pass it builds a request and submits it. onRegisterVerified either asks for a new code or,
 * on retry, sends an SMS through SmsUtils using the given content and hint.
 */
package com.valdevel.sdk.account;

import android.text.TextUtils;

import com.valdevel.sdk.login2.RegisterView;
import com.valdevel.sdk.utils.SmsUtils;
import com.valdevel.sdk.utils.UiNotifier;

class RegisterFormListener implements RegisterView.RegisterListener {
    final PhoneRegisterManager owner;

    RegisterFormListener(PhoneRegisterManager owner) {
        this.owner = owner;
    }

    @Override
    public void onRegister(RegisterView view,
                           String phoneNumber, String password,
                           String smsCode) {
        // Phone errors show a message but move no focus, unlike the code and password errors.
        if (TextUtils.isEmpty(phoneNumber)) {
            UiNotifier.showMessage(PhoneRegisterManager.appContext, "手机号为空");
            return;
        } else if (!owner.isValidPhone(phoneNumber)) {
            UiNotifier.showMessage(PhoneRegisterManager.appContext, "手机号格式不对");
            return;
        } else if (TextUtils.isEmpty(smsCode)) {
            UiNotifier.showMessage(PhoneRegisterManager.appContext, "请输入短信验证码");
            view.smsPanel.inputField.requestFocus();
            return;
        } else if (!owner.isValidSmsCode(smsCode)) {
            UiNotifier.showMessage(PhoneRegisterManager.appContext, "短信验证码格式不对");
            view.smsPanel.inputField.requestFocus();
            return;
        } else if (TextUtils.isEmpty(password)) {
            UiNotifier.showMessage(PhoneRegisterManager.appContext, "请输入密码");
            view.passwordPanel.inputField.requestFocus();
            return;
        } else if (!owner.isValidPassword(password)) {
            UiNotifier.showMessage(PhoneRegisterManager.appContext, "密码格式不对");
            view.passwordPanel.inputField.requestFocus();
            return;
        } else {
            // Filled for submitRegister: the phone goes into both user and remark, and the code
            // into hint; action is set to 6 here.
            LoginRequest request = new LoginRequest();
            // 手机号注册
            request.action = 6;
            request.user = phoneNumber;
            request.remark = phoneNumber;
            request.password = password;
            request.hint = smsCode;
            owner.submitRegister(request);
            PanelSwitcher.getInstance().showStatus("注册中...");
        }
    }

    @Override
    public void onRegisterVerified(RegisterView view,
                                   String number, String content, String hint,
                                   boolean retry) {
        // retry=false asks the server for a code, going through requestSmsCode's reuse check.
        if (!retry) {
            owner.requestSmsCode(number);
        } else if (TextUtils.isEmpty(hint) || TextUtils.isEmpty(content)) {
            if (PhoneRegisterManager.appContext != null) {
                UiNotifier.showMessage(PhoneRegisterManager.appContext, "请手动发送短信");
            }
        } else if (PhoneRegisterManager.appContext != null
                && !SmsUtils.sendSms(PhoneRegisterManager.appContext, content, hint)) {
            UiNotifier.showMessage(PhoneRegisterManager.appContext, "请手动发送短信");
        }
    }

}
