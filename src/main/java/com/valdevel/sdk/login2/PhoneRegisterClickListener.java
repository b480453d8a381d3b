/*
 * Dispatches clicks from the phone register view by comparing view identity. The next button
 * submits only while the shared agreed flag is set, and otherwise shows a long toast over the SDK
 * activity. The username link calls the listener's onNext, and the protocol link calls
 * LoginManager's openHelp. Clicks from any other view, such as the hidden send button, are
 * ignored.
 */
package com.valdevel.sdk.login2;

import android.view.View;
import android.widget.Toast;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.login.LoginManager;

class PhoneRegisterClickListener implements View.OnClickListener {
    final PhoneRegisterView registerView;

    PhoneRegisterClickListener(PhoneRegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    public void onClick(View view) {
        if (view == registerView.nextButton) {
            if (PhoneRegisterView.agreed) {
                registerView.submit();
            } else {
                Toast.makeText(ValdeVelSDK.getInstance().getActivity(),
                        "请先阅读并同意游戏通行证用户协议", Toast.LENGTH_LONG).show();
            }
        } else if (view == registerView.usernameRegisterLink) {
            if (registerView.listener != null) {
                registerView.listener.onNext(registerView);
            }
        } else if (view == registerView.protocolLink) {
            LoginManager.getInstance().openHelp();
        }
    }
}
