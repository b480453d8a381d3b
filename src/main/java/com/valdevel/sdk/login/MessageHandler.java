/*
 * Dispatches login-related messages by their what code. Code 1 finishes a login: it hides the
 * loading view, re-enables auto show, sets the floating window's account and starts the bind-phone
 * and real-name checks. The other codes show a toast, the bind dialog, the real-name dialog, the
 * login panel or the announcement page. The bind-phone query in code 1 keeps running until code 3
 * stores the isFirstShowBindPhone flag, and unknown codes are ignored.
 */
package com.valdevel.sdk.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdevel.sdk.account.LoginController;
import com.valdevel.sdk.account.PhoneBindManager;
import com.valdevel.sdk.account.RealNameApi;
import com.valdevel.sdk.suspendbox.AnnouncementLauncher;
import com.valdevel.sdk.suspendbox.FloatingManager;
import com.valdevel.sdk.suspendbox.FloatingService;
import com.valdevel.sdk.utils.PrefsUtils;

class MessageHandler implements Handler.Callback {
    final LoginManager owner;

    MessageHandler(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 登录成功
                owner.hideLoadingDelayed();
                LoginManager.autoShowEnabled = true;
                FloatingService.sendMessage(5);
                String accountType = PrefsUtils.getAccountName();
                FloatingManager.getInstance().setAccount(accountType);

                //尚未显示过绑定手机时，查询绑定状态
                String bindFlag = PrefsUtils.getStateString(LoginManager.appContext, "isFirstShowBindPhone");
                // Only the exact string true skips the query; code 3 writes that value before it
                // shows the bind dialog.
                if (!bindFlag.equals("true")) {
                    PhoneBindManager.getInstance().queryBindStatus(true);
                }
                RealNameApi.requestRealNameStatus(LoginManager.appContext, false);
                break;

            case 2: // 显示提示信息
                // msg.obj must be set, since its toString() text becomes the long toast.
                Toast toast = Toast.makeText(owner.context, msg.obj.toString(), Toast.LENGTH_LONG);
                toast.show();
                break;

            case 3:
                PrefsUtils.putStateString(LoginManager.appContext, "isFirstShowBindPhone", "true");
                PhoneBindManager.getInstance().showBindDialog();
                break;

            case 4:
                LoginManager.autoShowEnabled = false;
                RealNameApi.requestRealNameStatus(LoginManager.appContext, true);
                break;

            case 5: // 显示实名认证
                RealNameApi.showRealNameDialog(LoginManager.appContext);
                break;

            case 6: // 显示登录
                LoginController.getInstance().showLoginPanel();
                break;

            case 7: // 平台公告
                AnnouncementLauncher.open(LoginManager.appContext, null);
                break;
        }
        // Returning false lets the Handler still run its own handleMessage after this callback.
        return false;
    }
}
