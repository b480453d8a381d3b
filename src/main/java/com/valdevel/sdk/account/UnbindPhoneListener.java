/*
 * Handles the server's answer to a phone-unbind request. Failure codes are mapped in two steps,
 * first to a reason index and then to a user message. Unknown codes keep the generic message with
 * the code and text and are also logged. Both outcomes show a toast, dismiss the dialog and notify
 * the floating service, sending "Fail" or "Success".
 */
package com.valdevel.sdk.account;

import android.content.Context;

import com.valdevel.sdk.login2.UnbindPhoneDialog;
import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.suspendbox.FloatingService;
import com.valdevel.sdk.utils.HttpUtils;
import com.valdevel.sdk.utils.MessageUtils;
import com.valdevel.sdk.utils.PrefsUtils;

import org.json.JSONObject;

final class UnbindPhoneListener implements HttpUtils.HttpResultListener {
    final Context context;
    final String phone;
    final UnbindPhoneDialog dialog;

    UnbindPhoneListener(Context context, String phone, UnbindPhoneDialog dialog) {
        this.context = context;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        String msg = "出现错误了，请稍后再试！   " + errorCode + ":" + errorMsg;
        int reason = -1;
        // Codes not listed leave the reason at -1, which takes the default branch below.
        switch (errorCode) {
        case "4010":
            // 用户不存在
            reason = 0;
            break;
        case "4018":
            // 当前账号未绑定手机号
            reason = 1;
            break;
        case "4019":
            // 当前手机号与绑定手机号不一致
            reason = 2;
            break;
        case "-1":
            // 验证码错误
            reason = 3;
            break;
        }
        switch (reason) {
        case 0:
            msg = "无此用户";
            break;
        case 1:
            msg = "当前账号未绑定手机号";
            break;
        case 2:
            msg = "当前手机号与绑定手机号不一致";
            break;
        case 3:
            msg = "验证码错误";
            break;
        default:
            // Only unmapped codes are logged; the mapped codes just change the toast text.
            Logger.logError("unBindPhone error，code=" + errorCode + "msg=" + errorMsg, true);
            break;
        }
        MessageUtils.sendToastMessage(msg);
        // The dialog is dismissed on every failure, so the user must reopen it to try again.
        dialog.dismiss();
        
        FloatingService.sendMessage(2, "Fail");
    }

    @Override
    public void onSuccess(JSONObject param) {
        // Clears the stored binding state for this phone before the dialog closes.
        PrefsUtils.saveBindState(context, phone, false);
        dialog.dismiss();
        MessageUtils.sendToastMessage("解绑成功");
        
        FloatingService.sendMessage(2, "Success");
    }

}
