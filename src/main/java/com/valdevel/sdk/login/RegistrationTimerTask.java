/*
 * On each tick, this timer task sends the register-config request until
 * RegistrationManager.configDone is set and the register-count request until countDone is set.
 * With both set, it sends nothing.
 */
package com.valdevel.sdk.login;

import android.content.Context;

import java.util.TimerTask;

final class RegistrationTimerTask extends TimerTask {
    final Context context;
    final String clientId;

    RegistrationTimerTask(Context context, String clientId) {
        super();
        this.context = context;
        this.clientId = clientId;
    }

    @Override
    public void run() {
        if (!RegistrationManager.configDone) {
            RegistrationManager.requestRegisterConfig(context, clientId);
        }
        if (!RegistrationManager.countDone) {
            RegistrationManager.requestRegisterCount(context, clientId);
        }
    }
}
