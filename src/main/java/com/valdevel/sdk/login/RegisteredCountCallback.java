package com.valdevel.sdk.login;

import android.util.Log;

import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.login.http.RequestCallback;
import com.valdevel.xutils.b.b;
import com.valdevel.xutils.c.f;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisteredCountCallback extends RequestCallback {

    @Override
    public void a(b error, String msg) {
        super.a(error, msg);
        Log.d("请求注册次数", "=========  请求失败" + msg + '\n' + error);
    }

    /**
     * Any success response sets countDone whatever its code, and stops polling if config is also
     * done.
     */
    @Override
    public void a(f result) {
        super.a(result);
        RegistrationManager.countDone = true;
        if (RegistrationManager.configDone && RegistrationManager.countDone) {
            RegistrationManager.stopPolling();
        }

        String json = (String) result.a;
        Log.d(RegistrationConstants.TAG_REGISTER_NUMBER, "==========  响应数据" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.has("code") ? jsonObject.getString("code") : "";
            // Only code "100" updates state: number goes to sessionState, ip to sessionToken.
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
