/*
 * Drives phone-number registration as a lazily created singleton. It builds the phone-entry panel
 * and the SMS-code form panel, and attaches listeners made in its constructor that call back into
 * it. The entry panel's listener checks the number and, after a network time check, calls
 * requestSmsCode. That method either reuses an open code form for the same number or sends a GET
 * for a code, whose callback opens the form through showSmsDialog. The form's listener checks its
 * fields and calls submitRegister, which posts the registration. The static appContext is shared
 * with those listeners and must be set through setAppContext before any panel or request is made.
 */
package com.valdevel.sdk.account;

import android.content.Context;
import android.text.TextUtils;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.login2.PhoneRegisterView;
import com.valdevel.sdk.login2.RegisterView;
import com.valdevel.sdk.login2.VerificationCodeView;
import com.valdevel.sdk.utils.CryptoUtils;
import com.valdevel.sdk.utils.HttpHelper;
import com.valdevel.sdk.utils.MessageUtils;
import com.valdevel.sdk.utils.NetworkUtils;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest.HttpMethod;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneRegisterManager {

    /**
     * Static, so listeners and callbacks in this package read it directly; it stays null until
     * setAppContext is called.
     */
    static Context appContext;

    private static PhoneRegisterManager instance;

    /**
     * Built on the first showRegisterDialog and reused afterwards; RegisterButtonListener compares
     * its parent with the login switch page.
     */
    PhoneRegisterView registerDialog = null;
    private RegisterView.RegisterListener smsDialogListener;
    private PhoneRegisterView.PhoneRegisterListener registerDialogListener;

    private PhoneRegisterManager() {
        // 第一步：注册输入手机号界面 的监听器
        registerDialogListener = new RegisterButtonListener(this);
        smsDialogListener = new RegisterFormListener(this);

    }

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static PhoneRegisterManager getInstance() {
        if (instance == null) {
            synchronized (PhoneRegisterManager.class) {
                if (instance == null) {
                    instance = new PhoneRegisterManager();
                }
            }
        }
        return instance;
    }

    /**
     * The request fields are read as RegisterFormListener fills them: remark carries the phone,
     * hint the SMS code and user the account name. The response goes to an AccountRequestCallback
     * holding the same request.
     */
    void submitRegister(LoginRequest request) {
        // In release mode the password is RSA-encrypted; if encryption gives an empty string, the
        // plain password is sent instead.
        boolean needEncrypt = SdkState.isReleaseMode;
        String pwd = request.password;
        if (needEncrypt) {
            String encrypted = CryptoUtils.rsaEncrypt(request.password, CryptoUtils.appKey);
            if (!TextUtils.isEmpty(encrypted)) {
                pwd = encrypted;
            }
        }

        String path = "oauth2/phone_reg";
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", request.remark);
        params.addBodyParameter("code", request.hint);
        params.addBodyParameter("name", request.user);
        // Whichever password was chosen, plain or encrypted, is URL-encoded before it is added.
        params.addBodyParameter("pwd", NetworkUtils.urlEncode(pwd));
        params.addBodyParameter("encrypted", needEncrypt ? "1" : "0");
        params.addBodyParameter("response_type", "token");
        params.addBodyParameter("display", "mobile");
        params.addBodyParameter("did", LoginManager.appConfig.deviceId);
        HttpHelper requestClient = new HttpHelper();
        requestClient.request(appContext, path, HttpMethod.POST, params, new AccountRequestCallback(request));
    }

    /**
     * Creates the shared code-form panel on LoginManager if it is absent, then refills it with the
     * number, state and prompt. It switches to the panel only when it is not already the current
     * page. clearCode=false keeps a code the user has already typed.
     */
    void showSmsDialog(String phone, boolean clearCode) {
        if (LoginManager.getInstance().accountPage == null) {
            LoginManager.getInstance().accountPage = new RegisterView(appContext, smsDialogListener);
            LoginManager.getInstance().accountPage.backView
                    .setOnClickListener(LoginController.getInstance().backClickListener);
            // 手机号注册页面 返回键点击事件
            LoginManager.getInstance().accountPage.backView
                    .setTag(6);
        }
        LoginManager.getInstance().accountPage.setAccountName(phone);
        LoginManager.getInstance().accountPage.setState(2);
        LoginManager.getInstance().accountPage.setHintText("已向您手机发送短信验证码，请查收");
        if (clearCode) {
            LoginManager.getInstance().accountPage.smsPanel.inputField.setText("");
        }
        if (LoginManager.getInstance().currentPage != LoginManager.getInstance().accountPage) {
            PanelSwitcher.getInstance().switchTo(LoginManager.getInstance().accountPage);
        }
    }

    /**
     * Skips the network call when the code form exists and its code panel is sending or counting
     * down. For the same number (case-insensitive) it only reshows the form and keeps the typed
     * code; for another number it drops the panel so a new one is built. In every other case,
     * including when no panel exists yet, it shows a status and sends a GET with action reg.
     */
    final void requestSmsCode(final String phoneNumber) {
        if (LoginManager.getInstance().accountPage == null
                || (LoginManager.getInstance().accountPage.smsPanel.getState() != VerificationCodeView.stateCountdown
                && LoginManager.getInstance().accountPage.smsPanel.getState() != VerificationCodeView.stateSending)) {
        } else {
            if (phoneNumber != null && phoneNumber.equalsIgnoreCase(LoginManager.getInstance().accountPage.getAccountName())) {
                showSmsDialog(phoneNumber, false);
                return;
            } else
                LoginManager.getInstance().accountPage = null;
        }
        PanelSwitcher.getInstance().showStatus("验证中...");
        String path = SdkConstants.phoneCodePath;
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("phone", phoneNumber);
        params.addQueryStringParameter("action", "reg");
        HttpHelper requestClient = new HttpHelper();
        requestClient.request(appContext, path, HttpMethod.GET, params, new SmsCodeRequestCallback(this, phoneNumber));
    }

    /**
     * Only the length is checked, so any six characters pass, e.g. "12ab56"; a null string throws.
     */
    final boolean isValidSmsCode(String str) {
        return (str.length() == 6);   // 验证码 6 位
    }

    /**
     * Accepts exactly 11 digits that start with 1: 13800000000 passes, while 23800000000 and the
     * 10-digit 1380000000 fail.
     */
    final boolean isValidPhone(String str) {
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(str);
        boolean flag = m.matches();
        if (!flag) {
            return false;
        }
        return true;
    }

    /**
     * Accepts lengths 6 to 20 inclusive and does not look at the characters.
     */
    final boolean isValidPassword(String str) {
        if ((str.length() >= 6) && (str.length() <= 20)) {
            return true;
        }
        return false;
    }

    public void setAppContext(Context context) {
        appContext = context;
    }

    protected void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            MessageUtils.sendToastMessage(message);
        }
    }

    /**
     * The duration argument is not read; empty or null messages are dropped, as in showToast.
     */
    protected void showMessage(String message, int duration) {
        if (!TextUtils.isEmpty(message)) {
            MessageUtils.sendToastMessage(message);
        }
    }

    // 第一步：显示注册界面
    public void showRegisterDialog() {
        // The entry panel is built only once, but its code state is refreshed every time it is
        // shown.
        if (registerDialog == null) {
            registerDialog = new PhoneRegisterView(appContext, registerDialogListener);
            registerDialog.backView
                    .setOnClickListener(LoginController.getInstance().backClickListener);
            LoginManager.getInstance();
            // 注册页面 返回键点击事件
            registerDialog.backView
                    .setTag(6);
        }
        registerDialog.refreshCodeState();
        PanelSwitcher.getInstance().switchTo(registerDialog);
    }
}
