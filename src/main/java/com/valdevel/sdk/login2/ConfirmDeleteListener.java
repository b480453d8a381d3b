/*
 * Positive button of the delete-account confirmation: it dismisses the dialog, reports the chosen
 * account to the owner's callback through onAccountSelected, then rebuilds the owner's account
 * list.
 */
package com.valdevel.sdk.login2;

import android.content.DialogInterface;
import android.widget.BaseAdapter;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteAccountListener deleteListener;
    final LoginView.AccountItemHolder accountItemHolder;

    ConfirmDeleteListener(final DeleteAccountListener deleteListener, final LoginView.AccountItemHolder accountItemHolder) {
        this.deleteListener = deleteListener;
        this.accountItemHolder = accountItemHolder;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
        if (this.deleteListener.owner.callback != null) {
            this.deleteListener.owner.callback.onAccountSelected(this.deleteListener.owner, this.accountItemHolder.selectedAccount);
            // If the username field still holds this account's name, it is emptied so the removed
            // account is not left filled in.
            if (("" + this.deleteListener.owner.usernameView.inputField.getText().toString()).equals(this.accountItemHolder.selectedAccount.username)) {
                this.deleteListener.owner.usernameView.inputField.setText("");
            }
        }
        // The refresh, state update and notifyDataSetChanged run even with no callback, so the
        // list view always redraws from the refreshed data.
        this.deleteListener.owner.refreshAccountList();
        this.deleteListener.owner.updateAccountListState();
        ((BaseAdapter)this.deleteListener.owner.accountListView.getAdapter()).notifyDataSetChanged();
    }
}
