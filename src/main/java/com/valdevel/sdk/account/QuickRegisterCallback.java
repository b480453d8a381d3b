/*
 * Handles the response to the one-tap registration request sent by QuickRegisterManager. Every
 * outcome first hides the login panel, and a transport failure shows its message. On success it
 * expects code 300 and a result object, then RSA-decrypts the returned password. It fills the
 * login view with the account and password and submits that view to log in. For a new account it
 * also reports the user to the SDK listener, saves the layout as an image and reports the
 * registration; for an existing one it stores the credentials in QuickRegisterManager's static
 * fields.
 */
package com.valdevel.sdk.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.valdevel.sdk.SdkListener;
import com.valdevel.sdk.login.RegistrationManager;
import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.sdk.login.data.UserInfo;
import com.valdevel.sdk.login2.LoginView;
import com.valdevel.sdk.utils.CryptoUtils;
import com.valdevel.sdk.utils.SdkLog;
import com.valdevel.sdk.utils.UiNotifier;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class QuickRegisterCallback extends RequestCallback {
    final QuickRegisterManager owner;
    /**
     * Receives the credentials; when it is null, nothing is filled or submitted.
     */
    final LoginView loginView;
    final SdkListener listener;
    /**
     * Captured as an image with the account name when a new account is created.
     */
    final FrameLayout layout;

    QuickRegisterCallback(QuickRegisterManager quickRegisterManager,
                          LoginView loginView, SdkListener listener, FrameLayout layout) {
        owner = quickRegisterManager;
        this.loginView = loginView;
        this.listener = listener;
        this.layout = layout;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        super.onFailure(error, message);
        LoginFlow.getInstance().hideLoginPanel();
        UiNotifier.showToastOnUi(QuickRegisterManager.appContext, message);
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        super.onSuccess(responseInfo);
        logRequest("quickReg", responseInfo);
        // The panel is hidden before the cancel check, so even a cancelled request clears the
        // status panel.
        LoginFlow.getInstance().hideLoginPanel();
        if (isCancelled()) {
            return;
        }
        String body = (String) responseInfo.result;
        try {
            JSONObject response = new JSONObject(body);
            int code = response.getInt("code");
            // Any code other than 300, e.g. 200, gives a generic failure toast; a missing code
            // field throws and lands in the JSON catch.
            if (code != 300) {
                UiNotifier.showToastOnUi(QuickRegisterManager.appContext, "一键注册失败,未知错误");
                return;
            }
            // A success without a result object returns quietly, with no toast.
            if (!response.has("result")) {
                return;
            } else {
                JSONObject result = response.getJSONObject("result");
                // getString throws if username, pwd, suid or access_token is missing, while
                // isNewReg is optional and defaults to false.
                String username = result.getString("username");
                boolean isNew = result.optBoolean("isNewReg");
                String encryptedPassword = result.getString("pwd");
                String suid = result.getString("suid");
                String accessToken = result.getString("access_token");
                try {
                    // The inner catch covers decryption and the UI steps and shows a parse-error
                    // toast. An empty username or password skips everything without any message.
                    String password = CryptoUtils.rsaDecrypt(encryptedPassword, CryptoUtils.appKey);
                    if (!TextUtils.isEmpty(username)
                            && !TextUtils.isEmpty(password)) {
                        if (loginView != null) {
                            SdkLog.logInfo("账号:" + username);
                            loginView.fillCredentials(username, password);
                            if (isNew) {
                                SdkLog.logInfo("一键注册新账号....");
                                // When listener is null, a new account is neither reported nor
                                // saved as an image, but the view is still submitted below.
                                if (listener != null) {
                                    UserInfo userInfo = new UserInfo();
                                    userInfo.suid = suid;
                                    userInfo.accessToken = accessToken;
                                    userInfo.username = username;
                                    Bundle bundle = LoginFlow.toBundle(userInfo);
                                    // The listener gets a new Bundle copied from the one built
                                    // from the user info.
                                    listener.onSuccess((new Bundle(bundle)));
                                    UiNotifier.showToastOnUi(QuickRegisterManager.appContext, "账号密码已经保存到相册中");
                                    // 保存快速注册的账户密码
                                    loginView.saveViewAsImage(layout, QuickRegisterManager.appContext, username);
                                    RegistrationManager.reportRegistration();
                                }
                            } else {
                                // These statics are set only on the existing-account path and are
                                // read by other code in the package.
                                QuickRegisterManager.quickRegDone = true;
                                QuickRegisterManager.account = username;
                                QuickRegisterManager.password = password;
                                SdkLog.logInfo("已经一键注册过..");
                            }
                            // Runs for both new and existing accounts once the credentials are
                            // filled in.
                            loginView.submit();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UiNotifier.showToastOnUi(QuickRegisterManager.appContext, "一键注册失败,解析错误");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON hides the panel again and shows no toast.
            LoginFlow.getInstance().hideLoginPanel();
        }
    }
}
