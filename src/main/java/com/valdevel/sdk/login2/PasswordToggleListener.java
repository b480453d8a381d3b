/*
 * Switches the password field between visible and masked text as the toggle is checked or cleared.
 */
package com.valdevel.sdk.login2;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
	final PasswordField passwordField;

	PasswordToggleListener(PasswordField passwordField) {
		this.passwordField = passwordField;
	}

	@Override
	public void onCheckedChanged(CompoundButton button,
			boolean isChecked) {
		this.passwordField.inputField.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
				: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Moves the cursor to the end of the existing text after the input type changes, so typing
		// continues after the last character.
		this.passwordField.inputField
				.setSelection(this.passwordField.inputField
						.getText().toString().length());
	}
}
