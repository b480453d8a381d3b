/*
 * Closes the owner's account list when an account row is tapped, then fills in the account from
 * the row's AccountItemHolder tag; a row with a null tag only closes the list.
 */
package com.valdevel.sdk.login2;

import android.view.View;

class AccountItemClickListener implements View.OnClickListener {
    final LoginView owner;

    AccountItemClickListener(final LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        final LoginView.AccountItemHolder tag = (LoginView.AccountItemHolder)view.getTag();
        this.owner.hideAccountList();
        if (tag != null) {
            this.owner.fillAccount(tag.selectedAccount);
        }
    }
}
