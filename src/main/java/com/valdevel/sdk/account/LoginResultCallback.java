/*
 * Receives the network time check result for one submit, carrying the panel, mode and credentials
 * captured when the user pressed submit.
 */
package com.valdevel.sdk.account;

import android.widget.Toast;

import com.valdevel.sdk.login.ProgressDialogHelper;
import com.valdevel.sdk.login.TimeCheckListener;
import com.valdevel.sdk.login2.LoginView;

class LoginResultCallback implements TimeCheckListener {
    final LoginPanelListener listener;
    final LoginView panel;
    final int mode;
    final String user;
    final String password;
    LoginResultCallback(LoginPanelListener listener, LoginView panel, int mode, String user, String password) {
        this.listener = listener;
        this.panel = panel;
        this.mode = mode;
        this.user = user;
        this.password = password;
    }

    @Override
    public void onTimeResult(int result) {
        ProgressDialogHelper.dismissDialog();
        // Result 1 passes the check and runs the normal validation and submit. Result 2 shows a
        // long toast about system and network time not matching, worded as registration for mode
        // 4. Any other value only dismisses the dialog.
        if (result == 1) {
            listener.controller.validateAndSubmit(panel, mode, user, password);
            return;
        }
        if (result == 2) {
            String str = null;
            if (mode == 4) {
                str = "注册出错啦，请检查系统时间与网络时间是否一致";
            } else {
                str = "登录出错啦，请检查系统时间与网络时间是否一致";
            }
            Toast.makeText(LoginController.context, str, Toast.LENGTH_LONG).show();
        }
    }
}
