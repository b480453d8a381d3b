/*
 * Handles the reply to the registered-count POST sent by the polling task. It marks the count step
 * done and stops the timer once the config step is done too. When code is the string 100, the
 * reply's number goes to SdkState.sessionState and its ip string to SdkState.sessionToken, each
 * only if present.
 */
package com.valdevel.sdk.login;

import android.util.Log;

import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisteredCountCallback extends RequestCallback {

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        Log.d("请求注册次数", "=========  请求失败" + msg + '\n' + error);
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        super.onSuccess(result);
        // Shares countDone with AddRegisterCountCallback, so a successful reply to either request
        // ends the count polling.
        RegistrationManager.countDone = true;
        if (RegistrationManager.configDone && RegistrationManager.countDone) {
            RegistrationManager.stopPolling();
        }

        String json = (String) result.result;
        Log.d(RegistrationConstants.TAG_REGISTER_NUMBER, "==========  响应数据" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.has("code") ? jsonObject.getString("code") : "";
            if ("100".equals(code)) {
                if (jsonObject.has("number")) {
                    SdkState.sessionState = jsonObject.getInt("number");
                }
                if (jsonObject.has("ip")) {
                    SdkState.sessionToken = jsonObject.getString("ip");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
