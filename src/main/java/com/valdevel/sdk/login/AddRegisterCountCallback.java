/*
 * Handles the server reply to the POST sent by RegistrationManager.reportRegistration. A
 * successful HTTP reply marks the count step done and stops the polling timer once the config step
 * is also done. It then copies the reply's number into SdkState.sessionState, but only when the
 * code field is the string 100.
 */
package com.valdevel.sdk.login;

import android.util.Log;

import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class AddRegisterCountCallback extends RequestCallback {
    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        Log.d("添加注册次数", "=========  请求失败" + msg + '\n' + error);
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        super.onSuccess(result);
        // The flag is set before parsing, so even a non-100 or malformed body counts as done and
        // can end polling. A failed request leaves the flag unchanged.
        RegistrationManager.countDone = true;
        if (RegistrationManager.configDone && RegistrationManager.countDone) {
            RegistrationManager.stopPolling();
        }

        String json = (String) result.result;
        Log.d(RegistrationConstants.TAG_ADD_REGISTER_NUM, "==========  响应数据" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.has("code") ? jsonObject.getString("code") : "";
            if ("100".equals(code) && jsonObject.has("number")) {
                SdkState.sessionState = jsonObject.getInt("number");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
