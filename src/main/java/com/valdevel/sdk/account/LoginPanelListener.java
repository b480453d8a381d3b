/*
 * Routes LoginView panel events. Link-style clicks open the matching manager's dialog or page, and
 * account choices go to LoginManager. The account list comes from the LoginController, and a
 * submit waits for a network time check. onSubmit shows a progress dialog, then checkNetworkTime
 * reports to LoginResultCallback, which passes the panel, mode and credentials on to
 * validateAndSubmit.
 */
package com.valdevel.sdk.account;

import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.login.ProgressDialogHelper;
import com.valdevel.sdk.login.RegistrationManager;
import com.valdevel.sdk.login.data.UserInfo;
import com.valdevel.sdk.login2.LoginView;

import java.util.ArrayList;

class LoginPanelListener implements LoginView.LoginPanelCallback {
    final LoginController controller;
    LoginPanelListener(LoginController controller) {
        this.controller = controller;
    }
    @Override
    public void onRecoverClick() {
        RecoverManager.getInstance().showPhoneDialog();
    }

    @Override
    public void onAgreementClick(LoginView view) {
        AgreementManager.getInstance().showAgreement();
    }

    @Override
    public void onServiceClick() {
        LoginManager.getInstance().openService();
    }

    @Override
    public void onPhoneRegisterClick(LoginView view) {
        PhoneRegisterManager.getInstance().showRegisterDialog();
    }

    @Override
    public void onHelpClick() {
        LoginManager.getInstance().openHelp();
    }

    @Override
    public void onAccountSelected(LoginView view, UserInfo user) {
        LoginManager.getInstance().onAccountChanged(view, user);
    }

    @Override
    public void onQuickRegisterClick() {
        QuickRegisterManager.getInstance().quickRegister(LoginManager.appConfig, LoginManager.getInstance().loginPage, LoginManager.getInstance().getContentLayout(), LoginManager.getInstance().switchCallback);
    }

    /**
     * The controller reads stored accounts once and returns the cached list afterwards.
     */
    @Override //列表
    public ArrayList getAccountList(LoginView loginPanel) {
        return controller.getAccountList();
    }

    @Override
    public void onSubmit(LoginView view, int mode, String user, String password) {
        // Mode 4 gets the registering text and any other mode the logging-in text;
        // LoginResultCallback dismisses the dialog.
        ProgressDialogHelper.showDialog(mode == 4 ? "注册中..." : "登录中...");
        RegistrationManager.checkNetworkTime(new LoginResultCallback(this, view, mode, user, password));
    }
}
