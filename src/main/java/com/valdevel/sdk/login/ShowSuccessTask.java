/*
 * Runnable that, when run, sends FloatingService message 2 carrying the text Success.
 */
package com.valdevel.sdk.login;

import com.valdevel.sdk.suspendbox.FloatingService;

class ShowSuccessTask implements Runnable {
    final LoginManager owner;

    ShowSuccessTask(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FloatingService.sendMessage(2, "Success");
    }
}
