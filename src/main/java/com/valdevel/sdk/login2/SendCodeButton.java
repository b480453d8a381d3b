/*
 * A plain Button that keeps a reference to the verification row that owns it; its detach hook only
 * calls the superclass.
 */
package com.valdevel.sdk.login2;

import android.content.Context;
import android.widget.Button;

class SendCodeButton extends Button {
	final VerificationCodeView owner;

	SendCodeButton(VerificationCodeView owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
