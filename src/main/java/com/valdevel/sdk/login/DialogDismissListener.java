/*
 * Asks the owning LoginManager to reset its views each time the dialog it listens to is dismissed.
 */
package com.valdevel.sdk.login;

import android.content.DialogInterface;

/**
 * 对话框消失的监听接口实现类
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final LoginManager owner;

    DialogDismissListener(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.resetViews();
    }
}
