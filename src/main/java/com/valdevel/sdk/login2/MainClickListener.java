/*
 * Dispatches taps on the login screen by comparing the clicked view with the owner's fields. Most
 * cases call one callback method and return, while a blocked login or quick-register attempt falls
 * through to a single toast shown at the end. LoginView.savePassword gates both login and quick
 * register. Quick register picks one of two paths by whether RegistrationManager.getDeviceId
 * returns a value, and each path is guarded by a SdkState limit compared against sessionState.
 */
package com.valdevel.sdk.login2;

import android.view.View;
import android.widget.Toast;

import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.login.ProgressDialogHelper;
import com.valdevel.sdk.login.RegistrationManager;

/**
 * Routes clicks from the login screen to the owner's LoginPanelCallback. Views it does not recognise
 * are ignored. With no callback, every click is dropped, including the toasts below.
 */
class MainClickListener implements View.OnClickListener {
    final LoginView owner;

    MainClickListener(final LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        final LoginView.LoginPanelCallback callback = this.owner.callback;
        if (callback == null) {
            return;
        }
        // Stays null on every path that returns early; only the branches that reach toast.show()
        // assign it.
        Toast toast = null;
        if (view == this.owner.loginButton) {
            if (LoginView.savePassword) {
                this.owner.submit();
                return;
            }
            toast = Toast.makeText(ValdeVelSDK.getInstance().getActivity(), "\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u6e38\u620f\u901a\u884c\u8bc1\u7528\u6237\u534f\u8bae", Toast.LENGTH_LONG);
        } else if (view == this.owner.registerAccountButton) {
            // With debugLogEnabled set, the register button goes to onAgreementClick instead of
            // onPhoneRegisterClick.
            if (SdkState.debugLogEnabled) {
                callback.onAgreementClick(this.owner);
                return;
            }
            callback.onPhoneRegisterClick(this.owner);
            return;
        } else if (view == this.owner.phoneHintView) {
            callback.onPhoneRegisterClick(this.owner);
            return;
        } else if (view == this.owner.forgotPasswordView) {
            callback.onRecoverClick();
            return;
        } else if (view == this.owner.registerQuickButton) {
            if (LoginView.savePassword) {
                final String device = RegistrationManager.getDeviceId();
                if (device == null || "".equals(device)) {
                    // Registration goes ahead when connectTimeout is 0 or greater than
                    // sessionState. For example, connectTimeout 5 with sessionState 3 calls
                    // onQuickRegisterClick, while 3 with 5 builds the toast.
                    if (SdkState.connectTimeout == 0 || SdkState.connectTimeout > SdkState.sessionState) {
                        callback.onQuickRegisterClick();
                        return;
                    }
                    String device2 = "";
                    // The session token is added to the toast on a new line only when it is
                    // non-null and non-empty.
                    if (SdkState.sessionToken != null && !SdkState.sessionToken.equals("")) {
                        device2 = "\n" + SdkState.sessionToken;
                    }
                    final StringBuilder sb = new StringBuilder();
                    sb.append("\u8be5\u8bbe\u5907\u7684\u7528\u6237\u540d\u6ce8\u518c\u6570\u91cf\u5df2\u8fbe\u5230\u4e0a\u9650\uff0c\u8bf7\u4f7f\u7528\u624b\u673a\u53f7\u6ce8\u518c");
                    sb.append(device2);
                    toast = Toast.makeText(ValdeVelSDK.getInstance().getActivity(), sb.toString(), Toast.LENGTH_LONG);
                } else {
                    // With a device id the limit is requestTimeout instead, and a network-time
                    // check runs before registering; RegisterCallback closes the progress dialog
                    // and continues from there.
                    if (SdkState.requestTimeout == 0 || SdkState.requestTimeout > SdkState.sessionState) {
                        ProgressDialogHelper.showDialog("\u6ce8\u518c\u4e2d...");
                        RegistrationManager.checkNetworkTime(new RegisterCallback(this));
                        return;
                    }
                    String device2 = "";
                    // In this branch device is already known to be non-null and non-empty, so its
                    // value is always appended on a new line.
                    if (device != null && !device.equals("")) {
                        device2 = "\n" + device;
                    }
                    final StringBuilder sb = new StringBuilder();
                    sb.append("\u8be5\u8bbe\u5907\u7684\u7528\u6237\u540d\u6ce8\u518c\u6570\u91cf\u5df2\u8fbe\u5230\u4e0a\u9650\uff0c\u8bf7\u4f7f\u7528\u624b\u673a\u53f7\u6ce8\u518c");
                    sb.append(device2);
                    toast = Toast.makeText(ValdeVelSDK.getInstance().getActivity(), sb.toString(), Toast.LENGTH_LONG);
                }
            } else {
                toast = Toast.makeText(ValdeVelSDK.getInstance().getActivity(), "\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u6e38\u620f\u901a\u884c\u8bc1\u7528\u6237\u534f\u8bae", Toast.LENGTH_LONG);
            }
        } else if (view == this.owner.headerServiceButton) {
            callback.onServiceClick();
            return;
        } else if (view == this.owner.serviceView) {
            callback.onHelpClick();
            return;
        } else {
            return;
        }
        // Reached only from branches that assign toast, so it is non-null here.
        toast.show();
    }
}
