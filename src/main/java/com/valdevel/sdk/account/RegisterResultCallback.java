/*
 * Receives the result of the network time check started from the phone-entry panel. State 1 goes
 * on to request an SMS code for the stored number, state 2 shows a long error toast, and any other
 * state does nothing.
 */
package com.valdevel.sdk.account;

import android.widget.Toast;

import com.valdevel.sdk.login.TimeCheckListener;

class RegisterResultCallback implements TimeCheckListener {
    final RegisterButtonListener owner;
    final String phone;

    RegisterResultCallback(RegisterButtonListener owner,
                           String phoneNumber) {
        this.owner = owner;
        phone = phoneNumber;
    }

    @Override
    public void onTimeResult(int state) {
        if (state == 1) {
            // owner.owner reaches the PhoneRegisterManager through the button listener.
            owner.owner.requestSmsCode(phone);
        } else if (state == 2) {
            Toast.makeText(PhoneRegisterManager.appContext,
                    "注册出错啦，请检查系统时间与网络时间是否一致",
                    Toast.LENGTH_LONG).show();
        }
    }
}
