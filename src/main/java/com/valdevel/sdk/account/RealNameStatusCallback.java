/*
 * Reads the bind-status response for RealNameApi.requestRealNameStatus. A transport failure, a
 * code other than "100", or JSON that cannot be parsed sets the flag to false. With code "100", a
 * non-zero is_bind_idcard sets it true and zero sets it false; in the zero case, when showResult
 * is set and a payment is in progress, a UI message is sent first. Every path ends by sending the
 * same message to FloatingService.
 */
package com.valdevel.sdk.account;

import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.sdk.suspendbox.FloatingService;
import com.valdevel.sdk.utils.MessageUtils;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets SdkState.isRealNameVerified from the real-name bind status.
 */
final class RealNameStatusCallback extends RequestCallback {
    final boolean showResult;

    RealNameStatusCallback(boolean showResult) {
        this.showResult = showResult;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        super.onFailure(error, message);
        Logger.logInfo("实名认证请求错误" + error + message, true);
        SdkState.isRealNameVerified = false;
        FloatingService.sendMessage(2, "Success");
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        super.onSuccess(responseInfo);
        String body = (String) responseInfo.result;
        try {
            JSONObject response = new JSONObject(body);
            // The code is read as a string, so a numeric 100 also matches; a missing code stays
            // empty and is treated as an error.
            String errorCode = "";
            if (response.has("code")) {
                errorCode = response.getString("code");
            }
            if (errorCode.equals("100")) {
                // Without is_bind_idcard, isRealNameVerified is left unchanged.
                if (response.has("is_bind_idcard")) {
                    if (response.getInt("is_bind_idcard") != 0) {
                        Logger.logInfo("当前账号已实名认证", true);
                        SdkState.isRealNameVerified = true;
                    } else {
                        if (showResult && SdkState.isPaying) {
                            MessageUtils.sendMessage(5, 0, 0, null);
                        }
                        SdkState.isRealNameVerified = false;
                    }
                }
            } else {
                Logger.logInfo("实名认证请求错误" + errorCode, true);
                SdkState.isRealNameVerified = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            SdkState.isRealNameVerified = false;
        }
        // Placed after the try and catch, so it runs on success, on a server error and on a parse
        // error alike.
        FloatingService.sendMessage(2, "Success");
    }
}
