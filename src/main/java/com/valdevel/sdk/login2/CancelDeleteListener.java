/*
 * Negative button of the delete-account confirmation that DeleteAccountListener builds; it only
 * dismisses the dialog, and the account list and owner stay as they were.
 */
package com.valdevel.sdk.login2;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteAccountListener deleteListener;

    CancelDeleteListener(final DeleteAccountListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
