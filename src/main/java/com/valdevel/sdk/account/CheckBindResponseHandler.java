/*
 * Translates the bind-status reply for VerifyCodeManager.checkBindStatus into BindCheckCallback
 * calls. Failure code "4011" is reported as onSuccess, and every other failure code as onFailure
 * with the server's code and message. A successful reply is reported as onError.
 */
package com.valdevel.sdk.account;

import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.utils.HttpUtils;

import org.json.JSONObject;

class CheckBindResponseHandler implements HttpUtils.HttpResultListener {
    final VerifyCodeManager manager;
    final VerifyCodeManager.BindCheckCallback callback;

    CheckBindResponseHandler( final VerifyCodeManager manager,
                              final VerifyCodeManager.BindCheckCallback callback ) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger.logError( "code=" + code + "    ,msg=" + msg, true );
        int index = -1;

        switch ( code ) {
            case "4011":
                index = 0;
                break;
        }

        switch ( index ) {
            case 0:
                callback.onSuccess();
                Logger.logInfo( "当前账号已绑定手机号", true );
                break;
            default:
                Logger.logError( "查询绑定手机号错误，code=" + code + "     ,msg=" + msg, true );
                callback.onFailure( code, msg );
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        // The JSON body is not read; reaching the success path alone decides the onError call.
        callback.onError();
    }
}
