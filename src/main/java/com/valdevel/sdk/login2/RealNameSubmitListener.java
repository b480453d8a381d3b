/*
 * Reads the ID card and name fields at tap time, normalizes each with InputUtils.normalize and
 * passes them to the dialog's ResultListener. It does nothing without a listener and does not
 * dismiss the dialog.
 */
package com.valdevel.sdk.login2;

import android.view.View;

import com.valdevel.sdk.utils.InputUtils;

class RealNameSubmitListener implements View.OnClickListener {
    final RealNameDialog dialog;

    RealNameSubmitListener(final RealNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        if (this.dialog.listener != null) {
            final String idCard = this.dialog.idCardEdit.getText().toString();
            final String name = this.dialog.nameEdit.getText().toString();
            this.dialog.listener.onSubmit(InputUtils.normalize(idCard), InputUtils.normalize(name));
        }
    }
}
