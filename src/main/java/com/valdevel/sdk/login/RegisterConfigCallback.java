/*
 * Handles the reply to the register-config POST, which the polling task resends until it succeeds.
 * Any successful HTTP reply marks the config step done and stops the timer once the count step is
 * also done. Then, only when code is the string 100 and a data object exists, each data key that
 * is present is copied into a SdkState field. For is_tick, the value also sets the agreement,
 * phone-register and save-password defaults.
 */
package com.valdevel.sdk.login;

import android.util.Log;

import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.sdk.login2.AgreementCheckbox;
import com.valdevel.sdk.login2.LoginView;
import com.valdevel.sdk.login2.PhoneRegisterView;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterConfigCallback extends RequestCallback {
    /**
     * Kept so the success log can show which client id the config was requested for.
     */
    final String clientId;

    RegisterConfigCallback(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        Log.d("注册配置", "=========  请求失败" + msg + '\n' + error);
    }

    @Override
    public void onSuccess(ResponseInfo result) {
        super.onSuccess(result);
        RegistrationManager.configDone = true;
        if (RegistrationManager.configDone && RegistrationManager.countDone) {
            RegistrationManager.stopPolling();
        }

        String json = (String) result.result;
        Log.d(RegistrationConstants.TAG_REG_CONFIG, "请求参数: " +
                "clientId:" + clientId);
        Log.d(RegistrationConstants.TAG_REG_CONFIG, "==========  响应数据" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.has("code") ? jsonObject.getString("code") : "";
            if ("100".equals(code) && jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data.has("is_account")) {
                    // Only an is_account of exactly 1 sets debugLogEnabled to true; any other
                    // integer sets it to false.
                    SdkState.debugLogEnabled = 1 == data.getInt("is_account");
                }
                if (data.has("device_number")) {
                    SdkState.requestTimeout = data.getInt("device_number");
                }
                if (data.has("ip_number")) {
                    SdkState.connectTimeout = data.getInt("ip_number");
                }
                if (data.has("certification")) {
                    SdkState.isPaying = data.getInt("certification") == 1;
                }
                if (data.has("is_tick")) {
                    // Defaults to 1, so an is_tick value that getInt cannot read is still logged,
                    // stored in logLevel and treated as checked instead of ending the parse.
                    int isTick = 1;
                    try {
                        isTick = data.getInt("is_tick");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    Log.i("is_tick", isTick + "");
                    // logLevel keeps the raw number, but the three UI defaults turn on only for
                    // exactly 1. For example, a value of 2 is stored as is yet unchecks all three.
                    SdkState.logLevel = isTick;
                    AgreementCheckbox.setChecked(isTick == 1);
                    PhoneRegisterView.setAgreed(isTick == 1);
                    LoginView.setSavePassword(isTick == 1);
                } else {
                    Log.i("is_tick", "none");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
