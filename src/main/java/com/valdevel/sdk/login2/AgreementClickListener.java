/*
 * Handles taps for AgreementCheckbox. A tap on the agree row toggles the box, and a tap on the
 * link opens agreementUrl with an ACTION_VIEW intent.
 */
package com.valdevel.sdk.login2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AgreementClickListener implements View.OnClickListener {
	final AgreementCheckbox checkbox;

	AgreementClickListener(AgreementCheckbox checkbox) {
		this.checkbox = checkbox;
	}

	@Override
	public void onClick(View view) {
		if (view == this.checkbox.agreeRow) {
			this.checkbox.toggle();
		}
		if (view == this.checkbox.agreementLink) {
			// A null or empty URL does nothing. If the activity cannot be started, for example
			// because no app can view the URI, the exception is printed and ignored.
			if (this.checkbox.agreementUrl != null && this.checkbox.agreementUrl.length() > 0) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(this.checkbox.agreementUrl));
					this.checkbox.context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
