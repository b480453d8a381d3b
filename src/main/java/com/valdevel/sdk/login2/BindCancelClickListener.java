/*
 * Reports a tap on the abandon button to the dialog's callback. With no listener set, the tap does
 * nothing, and this listener does not close the dialog.
 */
package com.valdevel.sdk.login2;

import android.view.View;

class BindCancelClickListener implements View.OnClickListener {
	final BindPhoneDialog dialog;

	BindCancelClickListener(BindPhoneDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.dialog.listener != null) {
			this.dialog.listener.onAbandon();
		}
	}
}
