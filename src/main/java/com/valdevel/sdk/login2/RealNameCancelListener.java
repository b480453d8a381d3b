/*
 * Forwards a tap on the dialog's second button to the ResultListener's onCancel; it does not
 * dismiss the dialog, and with no listener the tap does nothing.
 */
package com.valdevel.sdk.login2;

import android.view.View;

class RealNameCancelListener implements View.OnClickListener {
    final RealNameDialog dialog;

    RealNameCancelListener(final RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onCancel();
        }
    }
}
