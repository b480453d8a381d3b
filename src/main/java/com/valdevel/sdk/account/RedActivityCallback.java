/*
 * Handles the reply to the red-activity report that reportLogin posts after a login. Both outcomes
 * end in finishLogin, so the login is completed whatever this request returns. A JSON reply with
 * code 100 is also handed whole to LoginManager.parseUserData.
 */
package com.valdevel.sdk.account;

import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.sdk.login.data.UserInfo;
import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.utils.UiNotifier;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class RedActivityCallback extends RequestCallback {
    final LoginFlow outer;
    final int requestType;
    final UserInfo loginInfo;

    RedActivityCallback(LoginFlow outer, int requestType,
                        UserInfo userInfo) {
        super();

        this.outer = outer;
        this.requestType = requestType;
        this.loginInfo = userInfo;
    }

    @Override
    public void onFailure(HttpException error, String result) {
        super.onFailure(error, result);
        // The raw failure text is shown before the login completes.
        UiNotifier.showToastOnUi(LoginFlow.context, result);
        outer.finishLogin(requestType, loginInfo);

    }

    @Override
    public void onSuccess(ResponseInfo payload) {
        super.onSuccess(payload);
        if (!isCancelled()) {
            String result = (String) payload.result;
            if (LoginFlow.isHtmlResponse(result)) {
                UiNotifier.showMessage(LoginFlow.context,
                        "获取数据错误，请检查网络！\n" + result);
            } else {
                // resultCode starts at -1, so a reply without "code", or one whose parsing fails
                // before that key is read, never reaches parseUserData.
                int resultCode = -1;
                String resultString = null;
                JSONObject dataJson = null;
                JSONObject jo = null;

                try {
                    jo = new JSONObject(result);

                    if (jo.has("code")) {
                        resultCode = jo.getInt("code");
                    }
                    if (jo.has("msg")) {
                        String msg = jo.getString("msg");
                        resultString = msg;
                    }

                    if (jo.has("data")) {
                        JSONObject data = jo.getJSONObject("data");

                        if (data != null && data.has("is_open")) {
                            int is_open = data.getInt("is_open");
                        }

                        if (data != null && data.has("user_data")) {
                            String user_data = data.get("user_data").toString();
                            // A user_data that prints as "[]" is an empty array. It is only
                            // logged, since getJSONObject would throw JSONException on it.
                            if ("[]".equals(user_data)) {
                                Logger.logDebug("red activity response user_data is array" + user_data, true);
                            } else {
                                Logger.logDebug("red activity response user_data is array --- user_data" + user_data, true);
                                dataJson = data.getJSONObject("user_data");
                            }

                        }
                    }

                    if (dataJson != null && dataJson.has("role_id")) {
                        String role_id = dataJson.getString("role_id");

                    }

                    if (dataJson != null && dataJson.has("phone")) {
                        String phone = dataJson.getString("phone");
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // parseUserData receives the whole reply object, not the data or user_data part.
                if (resultCode == 100) {
                    com.valdevel.sdk.login.LoginManager.getInstance().parseUserData(jo);
                }
            }

        }
        // Reached on every path, including cancellation, HTML replies and parse errors.
        outer.finishLogin(requestType, loginInfo);
    }
}
