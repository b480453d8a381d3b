/*
 * Handles the result of the network-time check started for auto-login, and always closes the
 * progress dialog first. Result 1 logs the saved account in automatically. Result 2 falls back to
 * the login views with a long toast about the time mismatch. Any other value only closes the
 * dialog.
 */
package com.valdevel.sdk.login;

import android.widget.Toast;

import com.valdevel.sdk.account.LoginController;
import com.valdevel.sdk.account.LoginFlow;
import com.valdevel.sdk.login.data.UserInfo;

class AutoLoginCallback
        implements TimeCheckListener
{

    final UserInfo account;
    final LoginManager loginManager;

    AutoLoginCallback(LoginManager loginManager, UserInfo userinfo)
    {
        this.loginManager = loginManager;
        this.account = userinfo;
    }

    @Override
    public void onTimeResult(int i)
    {
        ProgressDialogHelper.dismissDialog();
        if(i == 1){
            LoginFlow.getInstance().autoLogin(account, true);
        }

        if(i == 2){
            LoginController.getInstance().initViews();
            Toast.makeText(LoginManager.appContext,"自动登录出错啦，请检查系统时间与网络时间是否一致",Toast.LENGTH_LONG).show();
        }

    }
}
