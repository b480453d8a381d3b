/*
 * Countdown dialog that retryLoginAfter stores as the shared popupDialog. Confirming re-runs the
 * throttled login, and dismissing stops the countdown and clears the shared field.
 */
package com.valdevel.sdk.account;

import android.content.Context;
import android.text.TextUtils;

import com.valdevel.sdk.login.data.UserInfo;
import com.valdevel.sdk.ui.dialog.BaseDialog;

class LoginDialog extends BaseDialog {

    final LoginFlow outer;
    final UserInfo loginInfo;
    final String loginSource;
    final boolean autoLogin;

    LoginDialog(LoginFlow outer, Context ctx, int delayTime,
                String loginSource, UserInfo userInfo, boolean isAutoLogin) {
        super(ctx, delayTime);

        this.outer = outer;
        this.loginSource = loginSource;
        this.loginInfo = userInfo;
        this.autoLogin = isAutoLogin;
    }

    @Override
    protected void onConfirm() {
        if (com.valdevel.sdk.login.LoginManager.getInstance().popupDialog != null) {
            com.valdevel.sdk.login.LoginManager.getInstance().popupDialog.dismissDialog();
        }

        // A source containing "bgp" goes through the LoginManager resolved in this package, not
        // the fully qualified one used above. Any other source repeats the auto-login request.
        if (!TextUtils.isEmpty(loginSource) && loginSource.contains("bgp")) {
            LoginManager.getInstance().doLogin(loginSource, loginInfo, autoLogin);
        } else {
            LoginFlow.getInstance().autoLogin(loginInfo, autoLogin);
        }

    }

    @Override
    protected void onDismiss() {
        if (com.valdevel.sdk.login.LoginManager.getInstance().popupDialog != null) {
            com.valdevel.sdk.login.LoginManager.getInstance().popupDialog.stopCountdown();

            if (com.valdevel.sdk.login.LoginManager.getInstance().popupDialog.isDialogShowing()) {
                // Only an auto-login dialog rebuilds the login views on dismissal, matching what
                // handleLoginFailure does for that mode.
                if (autoLogin) {
                    LoginController.getInstance().initViews();
                }
                com.valdevel.sdk.login.LoginManager.getInstance().popupDialog.dismissDialog();
            }

            // Nulling the field means the next retryLoginAfter creates a fresh dialog without
            // finding this one.
            com.valdevel.sdk.login.LoginManager.getInstance().popupDialog = null;
        }
    }

}
