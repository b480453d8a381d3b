/*
 * Sends a code request to the dialog's callback with the normalized phone number, the stored
 * account name and the code row's SMS-app flag.
 */
package com.valdevel.sdk.login2;

import android.view.View;

import com.valdevel.sdk.utils.PrefsUtils;
import com.valdevel.sdk.utils.InputUtils;

class SendCodeClickListener implements View.OnClickListener {
	final BindPhoneDialog dialog;

	SendCodeClickListener(BindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Only the code row's button acts here; the phone row's button shares this listener but is
		// hidden.
		if (view == this.dialog.codeField.sendButton) {
			String number = this.dialog.phoneField.inputField
					.getText().toString();
			String cNumber = InputUtils.normalize(number);
			String accountType = PrefsUtils.getAccountName();
			this.dialog.listener.onSendCode(cNumber,
					accountType,
					this.dialog.codeField.isNeedSmsApp());
		}
	}
}
