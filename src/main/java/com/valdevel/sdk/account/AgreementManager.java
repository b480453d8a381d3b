/*
 * Shows a register-mode LoginView after a reminder to read the user agreement. The view is built
 * once, wired to LoginController's back listener and panel callback, and reused on later calls.
 * setContext must run before the first showAgreement, because the view is built with the stored
 * context.
 */
package com.valdevel.sdk.account;

import android.content.Context;
import android.view.View;

import com.valdevel.sdk.login2.LoginView;
import com.valdevel.sdk.utils.UiNotifier;

public class AgreementManager {
    private LoginView loginView = null;
    private static Context appContext;
    private static AgreementManager instance;

    private AgreementManager() {
    }

    public static AgreementManager getInstance() {
        if (instance == null) {
            synchronized (AgreementManager.class) {
                if (instance == null) {
                    instance = new AgreementManager();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        appContext = context;
    }

    /**
     * Each call repeats the reminder and slides the page in through PanelSwitcher, which ignores
     * the request while another slide is running.
     */
    public void showAgreement() {
        if (loginView == null) {
            loginView = new LoginView(appContext);
            loginView.backView.setOnClickListener(LoginController.getInstance().backClickListener);
            loginView.backView.setTag(4);
            loginView.setCallback(LoginController.getInstance().panelListener);
            loginView.setMode(LoginView.MODE_REGISTER);
            loginView.backView.setVisibility(View.VISIBLE);
        }
        UiNotifier.showMessage(appContext, "请确保完整阅读《用户协议守则》");
        PanelSwitcher.getInstance().switchTo(loginView);
    }
}
