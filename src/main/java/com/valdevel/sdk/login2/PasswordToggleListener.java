package com.valdevel.sdk.login2;

import android.widget.CompoundButton;

class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
	final PasswordField passwordField;

	PasswordToggleListener(PasswordField passwordField) {
		this.passwordField = passwordField;
	}

	@Override
	public void onCheckedChanged(CompoundButton button,
			boolean isChecked) {
		// 145 uses the visible-password variation and shows the text; 129 masks it.
		this.passwordField.inputField.setInputType(isChecked ? 145
				: 129);
		// Puts the caret after the last character once the input type has changed.
		this.passwordField.inputField
				.setSelection(this.passwordField.inputField
						.getText().toString().length());
	}
}
