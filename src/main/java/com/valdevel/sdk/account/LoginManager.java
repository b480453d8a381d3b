/*
 * Starts a login by sending a GET to a prepared URL and hands the response to
 * LoginRequestCallback. It also holds the shared context that the callback reads directly. The UI
 * shown while waiting depends on whether the login is automatic.
 */
package com.valdevel.sdk.account;

import android.content.Context;

import com.valdevel.sdk.login.data.UserInfo;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.http.client.HttpRequest;

public class LoginManager {

    private static LoginManager instance = null;
    static Context context;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        LoginManager.context = context;
    }

    public void doLogin(final String url, final UserInfo loginInfo, final boolean autoLogin) {
        if (autoLogin) {
            // Automatic login hides the login view and shows a tip with the user name; manual
            // login shows a status text instead.
            LoginFlow.getInstance().hideLoginView();
            LoginFlow.getInstance().showLoginTip(loginInfo.username);
        } else {
            PanelSwitcher.getInstance().showStatus("登录中...");
        }
        HttpUtils loginHttpUtils = new HttpUtils();
        loginHttpUtils.configTimeout(10 * 1000);
        loginHttpUtils.configSoTimeout(5 * 1000);
        // With no retries, each failure reaches the callback exactly once.
        loginHttpUtils.setRetryCount(0);
        loginHttpUtils.send(HttpRequest.HttpMethod.GET, url, new LoginRequestCallback(this, autoLogin, loginInfo, url));
    }
}
