/*
 * Handles the response to PhoneRegisterManager.requestSmsCode. Code 0 opens the code form with a
 * cleared code field. Every other outcome hides the login panel and shows a toast taken from the
 * transport error, the server's message or the local text for the server code.
 */
package com.valdevel.sdk.account;

import android.text.TextUtils;

import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.sdk.utils.SdkLog;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeRequestCallback extends RequestCallback {
    final PhoneRegisterManager owner;
    final String phone;

    SmsCodeRequestCallback(PhoneRegisterManager owner,
                           String phoneNumber) {
        this.owner = owner;
        phone = phoneNumber;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        super.onFailure(error, message);
        SdkLog.logInfo("sendPhoneSms2GetAuthCode onFailure" + message);
        LoginFlow.getInstance().hideLoginPanel();
        // The transport's message is shown as it is, and showToast drops it if it is empty.
        PhoneRegisterManager.getInstance().showToast(message);
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        super.onSuccess(responseInfo);
        SdkLog.logInfo("sendPhoneSms2GetAuthCode onSuccess" + responseInfo);
        // The default text, kept when the response is null or its JSON cannot be parsed.
        String message = "获取验证码失败";
        if (responseInfo != null) {
            try {
                JSONObject smsInfo = new JSONObject((String) responseInfo.result);
                int errorCode = smsInfo.getInt("code");
                // With a null default, an absent message gives null, which the isEmpty check below
                // treats as no message.
                String errorMessage = smsInfo.optString("message", null);
                switch (errorCode) {
                    case 0:
                        // The form is shown before the panel is hidden, and the return skips the
                        // toast.
                        owner.showSmsDialog(phone, true);
                        LoginFlow.getInstance().hideLoginPanel();
                        return;
                    case -5:
                        message = "该手机号已被注册";
                        break;
                    case -4:
                        message = "短信发送失败";
                        break;
                    case -3:
                        message = "等待时间过期";
                        break;
                    case -2:
                        message = "请求频率限制";
                        break;
                    case -1:
                        message = "手机号格式错误";
                        break;
                    default:
                        message = "获取验证失败：未知错误";
                }
                // A non-empty server message replaces the local text unless it is exactly {}. For
                // example, code -2 with an empty message keeps the local text for -2, while code
                // -2 with "too fast" shows "too fast".
                if (!TextUtils.isEmpty(errorMessage)) {
                    message = errorMessage.equalsIgnoreCase("{}") ? message
                            : errorMessage;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LoginFlow.getInstance().hideLoginPanel();
        PhoneRegisterManager.getInstance().showToast(message);
    }
}
