/*
 * Turns the reply of the verification-code request into SendCodeCallback calls and user feedback.
 * A network failure or any nonzero code calls onFailure, hides the login panel and shows a toast.
 * Code 0 calls onSuccess and returns with the panel and message untouched.
 */
package com.valdevel.sdk.account;

import android.text.TextUtils;

import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.sdk.utils.SdkLog;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeResponseHandler extends RequestCallback {
    final VerifyCodeManager manager;
    final VerifyCodeManager.SendCodeCallback callback;

    SendCodeResponseHandler( final VerifyCodeManager manager,
                             final VerifyCodeManager.SendCodeCallback callback ) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(final HttpException error,final String msg ) {
        super.onFailure( error, msg );
        SdkLog.logInfo( "sendVerificationCode onFailure" + msg);
        callback.onFailure();
        LoginFlow.getInstance().hideLoginPanel();
        PhoneRegisterManager.getInstance().showToast( msg );

    }

    @Override
    public void onSuccess( ResponseInfo result ) {
        super.onSuccess( result );
        // This default text is shown when result is null or when the body or its code cannot be
        // read; in that case the callback gets neither onSuccess nor onFailure.
        String codeMsg = "获取验证码失败";
        SdkLog.logInfo( "sendVerificationCode onSuccess" + result);
        if ( result != null ) {
            try {
                JSONObject json = new JSONObject( ( String ) result.result ) ;
                int code = json.getInt( "code" );
                // optString with a null fallback returns null when the key is missing, and
                // TextUtils.isEmpty below treats that as no message.
                String message = json.optString( "message", null );
                if(code == 0){
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
                // Code 0 returns here, skipping the panel hide and the toast at the end; every
                // other code picks a local text for the toast.
                switch ( code ) {
                    case 0:
                        return;
                    case -1:
                        codeMsg = "手机号格式错误";
                         break;
                    case -2:
                        codeMsg = "请求频率限制";
                        break;
                    case -3:
                        codeMsg = "等待时间过期";
                        break;
                    case -4:
                        codeMsg = "短信发送失败";
                        break;
                    case -5:
                        codeMsg = "该手机号已被注册";
                        break;
                    case -6:
                        codeMsg = "该手机号未被注册";
                        break;
                    default:
                        codeMsg = "获取验证失败：未知错误";
                        break;
                }

                // a usable message from the server replaces the local text
                if ( !TextUtils.isEmpty( message ) &&
                        !message.equalsIgnoreCase( "{}" ) ) {
                    // For example, code -2 with message "" keeps the rate-limit text, while code
                    // -2 with message "busy" shows "busy". "{}" in any letter case counts as no
                    // message.
                    codeMsg = message;
                }
            } catch ( JSONException e ) {
                e.printStackTrace();
            }
        }
        LoginFlow.getInstance().hideLoginPanel();
        PhoneRegisterManager.getInstance().showToast( codeMsg );

    }
}
