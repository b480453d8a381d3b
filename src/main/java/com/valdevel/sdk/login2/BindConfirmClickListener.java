/*
 * Passes the phone number and code from the dialog's two fields to the callback's onConfirm, each
 * run through InputUtils.normalize first. Nothing is validated here, and no field is read when no
 * listener is set.
 */
package com.valdevel.sdk.login2;

import android.view.View;

import com.valdevel.sdk.utils.InputUtils;

class BindConfirmClickListener implements View.OnClickListener {
	final BindPhoneDialog dialog;

	BindConfirmClickListener(BindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.dialog.listener != null) {
			String phoneString = this.dialog.phoneField.inputField
					.getText().toString();
			String codeString = this.dialog.codeField.inputField
					.getText().toString();
			String cPhoneString = InputUtils.normalize(phoneString);
			String cCodeString = InputUtils.normalize(codeString);
			this.dialog.listener.onConfirm(cPhoneString, cCodeString);
		}
	}
}
