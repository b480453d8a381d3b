/*
 * Passes a click on the unbind dialog's cancel button to the dialog's listener as onCancel, and
 * does nothing when no listener is set.
 */
package com.valdevel.sdk.login2;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final UnbindPhoneDialog dialog;

    CancelClickListener(UnbindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
    	if (dialog.listener != null) {
    		dialog.listener.onCancel();
    	}
    }
}
