/*
 * Puts focus on the login page's password field. handleLoginFailure posts it with postDelayed, so
 * run executes on the UI thread and no thread is started.
 */
package com.valdevel.sdk.account;

class FocusRequestThread extends Thread {

    final LoginFlow outer;

    FocusRequestThread(LoginFlow outer) {
        super();

        this.outer = outer;
    }

    @Override
    public void run() {
        com.valdevel.sdk.login.LoginManager.getInstance().loginPage.passwordView.inputField.requestFocus();
    }

}
