/*
 * Links the real-name dialog's buttons to RealNameApi. A submit with valid input sends the ID
 * card, marks the user as verified in preferences and closes the dialog; cancel only closes it.
 */
package com.valdevel.sdk.account;

import android.content.Context;

import com.valdevel.sdk.login2.RealNameDialog;
import com.valdevel.sdk.utils.PrefsUtils;

final class RealNameDialogListener implements RealNameDialog.ResultListener {
    final Context context;
    final RealNameDialog dialog;

    RealNameDialogListener(Context context, RealNameDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onSubmit(String idcard, String realname) {
        if (RealNameApi.validateRealNameInput(context, dialog, idcard, realname)) {
            RealNameApi.submitIdCard(context, idcard);
            // Saved right after the request is sent, before any server answer.
            PrefsUtils.saveRealNameState(context, true);
            dialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        dialog.dismiss();

    }

}
