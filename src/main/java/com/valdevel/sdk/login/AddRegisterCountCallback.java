package com.valdevel.sdk.login;

import android.util.Log;

import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.login.http.RequestCallback;
import com.valdevel.xutils.b.b;
import com.valdevel.xutils.c.f;

import org.json.JSONException;
import org.json.JSONObject;

final class AddRegisterCountCallback extends RequestCallback {
    @Override
    public void a(b error, String msg) {
        super.a(error, msg);
        Log.d("添加注册次数", "=========  请求失败" + msg + '\n' + error);
    }

    /**
     * Also sets countDone, so reporting a registration ends count polling as well.
     */
    @Override
    public void a(f result) {
        super.a(result);
        RegistrationManager.countDone = true;
        if (RegistrationManager.configDone && RegistrationManager.countDone) {
            RegistrationManager.stopPolling();
        }

        String json = (String) result.a;
        Log.d(RegistrationConstants.TAG_ADD_REGISTER_NUM, "==========  响应数据" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.has("code") ? jsonObject.getString("code") : "";
            // Only number is read here; sessionToken is left as it was.
            if ("100".equals(code) && jsonObject.has("number")) {
                SdkState.sessionState = jsonObject.getInt("number");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
