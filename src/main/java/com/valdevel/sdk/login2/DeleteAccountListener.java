/*
 * Opens a confirmation dialog when a row's delete control is tapped, naming the account from the
 * row's AccountItemHolder tag; the positive button goes to ConfirmDeleteListener and the negative
 * button to CancelDeleteListener.
 */
package com.valdevel.sdk.login2;

import android.app.AlertDialog;
import android.view.View;

import com.valdevel.sdk.utils.UiNotifier;

class DeleteAccountListener implements View.OnClickListener {
    final LoginView owner;

    DeleteAccountListener(final LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        // Unlike AccountItemClickListener, there is no null check here, so the tapped view must
        // carry a holder tag.
        final LoginView.AccountItemHolder accountItemHolder = (LoginView.AccountItemHolder)view.getTag();
        final AlertDialog.Builder dialogBuilder = UiNotifier.createDialogBuilder(this.owner.getContext());
        dialogBuilder.setTitle("帐号删除");
        final StringBuilder sb = new StringBuilder();
        sb.append("确定删除帐号 ");
        sb.append(accountItemHolder.selectedAccount.username);
        sb.append("?");
        dialogBuilder.setMessage(sb.toString());
        dialogBuilder.setPositiveButton("确定", new ConfirmDeleteListener(this, accountItemHolder));
        dialogBuilder.setNegativeButton("取消", new CancelDeleteListener(this));
        dialogBuilder.show();
    }
}
