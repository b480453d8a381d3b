/*
 * Reports the result of a phone-binding check that was started from the "more" box. Success is
 * forwarded as message code 1 through FloatingService, while failure or an error only shows a
 * toast and writes a log entry.
 */
package com.valdevel.sdk.suspendbox;

import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.account.VerifyCodeManager;
import com.valdevel.sdk.utils.MessageUtils;

class AccountCallback implements VerifyCodeManager.BindCheckCallback{
    final MoreBoxManager owner;
    AccountCallback(MoreBoxManager owner){
        this.owner=owner;
    }
    @Override
    public void onSuccess() {
        // Code 1 is the message value used for a successful bind check; changing it alters what
        // the floating service does next.
        FloatingService.sendMessage(1);
    }

    @Override
    public void onFailure(String code, String msg) {
        // The server code is appended to the toast text, so the user sees it next to the generic
        // busy message.
        MessageUtils.sendToastMessage("系统繁忙，请稍后再试。"+code);
        Logger.logError("code="+code+"    ,msg="+msg,true);
    }

    @Override
    public void onError() {
        Logger.logInfo("未手机绑定",true);
        MessageUtils.sendToastMessage("未绑定手机");
    }
}
