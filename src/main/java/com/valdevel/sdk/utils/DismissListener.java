/*
 * Click listener that only dismisses its dialog; showAlert uses it for the confirm button.
 */
package com.valdevel.sdk.utils;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
