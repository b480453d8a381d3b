/*
 * Connects the SMS-code and new-password view to RecoverManager. A submit is validated and then
 * posted as a recovery, and the state callback either requests the code again or sends an SMS
 * itself for manual verification.
 */
package com.valdevel.sdk.account;

import android.text.TextUtils;

import com.valdevel.sdk.login2.ForgetPasswordView;
import com.valdevel.sdk.utils.SmsUtils;
import com.valdevel.sdk.utils.UiNotifier;

/**
 * 找回密码，短信验证、密码输入界面监听器
 */
class SmsDialogListener implements ForgetPasswordView.ForgetListener {

	final RecoverManager owner;

	SmsDialogListener(RecoverManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSubmit(ForgetPasswordView dialog, String userName, String phone, String password, String smsCode) {
		if (owner.validateSubmit(dialog, phone, userName, password, smsCode)) {
			owner.submitRecover(dialog, phone, userName, password, smsCode);
		}
	}

	@Override
	public void onSubmitWithState(ForgetPasswordView dialog, String userName, String phone, String autoCode, String code,
			boolean isManual) {
		// Manual mode needs both autoCode and code to send the SMS. If either is empty, or sending
		// fails, the user is told to send it by hand; a null context skips this without any
		// message.
		if (isManual) {
			if (!TextUtils.isEmpty(autoCode) && !TextUtils.isEmpty(code)) {
				if (RecoverManager.appContext != null) {
					if (!SmsUtils.sendSms(RecoverManager.appContext, autoCode, code)) {
						UiNotifier.showMessage(RecoverManager.appContext, "请手动发送短信");
					}
				}
			} else if (RecoverManager.appContext != null) {
				UiNotifier.showMessage(RecoverManager.appContext, "请手动发送短信");
			}
		} else {
			owner.requestSmsCode(phone, userName);
		}
	}
}
