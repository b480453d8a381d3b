/*
 * Turns the reply to the auto-login GET sent by LoginFlow.autoLogin into one of three outcomes on
 * the shared LoginFlow: a delayed retry through retryLoginAfter, a failure toast through
 * handleLoginFailure, or storing the user through handleLoginResponse. Before a failure or a
 * stored user, auto-login mode calls beginLogin and manual mode calls hideLoginPanel. A cancelled
 * request stops after logging. In auto-login mode, a flow already marked loggingIn makes most
 * branches return without touching the UI.
 */
package com.valdevel.sdk.account;

import android.text.TextUtils;

import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.sdk.login.data.UserInfo;
import com.valdevel.sdk.utils.NetworkUtils;
import com.valdevel.sdk.utils.SdkLog;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the auto-login reply. onFailure always ends in handleLoginFailure. onSuccess receives
 * the payload that is parsed as the login reply.
 */
class AutoLoginCallback extends RequestCallback {

    final LoginFlow outer;
    final UserInfo loginInfo;
    /**
     * True for the silent auto-login path. It chooses beginLogin or hideLoginPanel and is passed
     * on to the failure and retry handlers.
     */
    final boolean autoLogin;
    /**
     * Receives the full request URL from LoginFlow, which is used for DNS resolution on error.
     */
    final String url;

    AutoLoginCallback(LoginFlow outer, boolean autoLogin, UserInfo loginInfo, String url) {
        this.outer = outer;
        this.autoLogin = autoLogin;
        this.loginInfo = loginInfo;
        this.url = url;
    }

    @Override
    public void onFailure(HttpException error, String response) {
        super.onFailure(error, response);
        logRequest("auto", error, response);

        if (isCancelled()) {
            return;
        }

        // A positive classification yields a readable message. Zero or less leaves it empty, and
        // handleLoginFailure then shows its default message.
        int statusCode = NetworkUtils.classifyError(response);
        String statusMessage = "";
        if (statusCode > 0) {
            statusMessage = NetworkUtils.errorMessage(LoginFlow.context, statusCode);
        }
        NetworkUtils.resolveDns(LoginFlow.context, url, response, statusCode);

        if (autoLogin) {
            // Another login has already started, so this failure is dropped instead of being
            // toasted over it.
            if (outer.loggingIn) {
                return;
            }
            outer.beginLogin();
        } else {
            outer.hideLoginPanel();
        }
        outer.handleLoginFailure(loginInfo, autoLogin, false, statusMessage);
    }

    @Override
    public void onSuccess(ResponseInfo payload) {
        super.onSuccess(payload);
        logRequest("auto", payload);

        if (isCancelled()) {
            return;
        }

        String response = (String) payload.result;

        // An HTML body is not the API's JSON, so it is treated as a failure and its raw text is
        // appended to the toast.
        if (LoginFlow.isHtmlResponse(response)) {
            if (autoLogin) {
                if (outer.loggingIn) {
                    return;
                }
                outer.beginLogin();
            } else {
                outer.hideLoginPanel();
            }
            outer.handleLoginFailure(loginInfo, autoLogin, false, "登录失败，请检查网络\n"
                    + response);

            return;
        }

        String message = null;

        JSONObject dataJson = null;
        String result = "";
        int status = 0;

        try {
            // Every "[]" in the text, including any inside string values, becomes "{}", so empty
            // arrays parse as empty objects.
            String json = response.replace("[]", "{}");
            JSONObject jo = new JSONObject(json);
            dataJson = jo;

            // Only a reply carrying all three envelope keys is unwrapped. Otherwise the whole
            // object is treated as user data and status stays 0. If parsing throws, dataJson stays
            // null.
            if (jo.has("code")
                    && jo.has("message")
                    && jo.has("result")) {
                ApiResponse apiResponse = new ApiResponse(json);

                status = apiResponse.code;
                result = apiResponse.message;
                dataJson = apiResponse.result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SdkLog.logInfo("", status + ", " + result);

        // retry is handed to handleLoginFailure as removeCache. The statuses that leave it true
        // (401, 404, 405) therefore clear the cached user when the network is up.
        boolean retry = true;
        switch (status) {
            case 406:
                // retry login after the delay given in the message
                if (!TextUtils.isEmpty(result)) {
                    // The delay is read from the first parenthesised number. For example, "busy
                    // (30)" gives pOpen 5, pClose 8 and delayTime 30. A "(" at index 0, a
                    // non-number, or zero or less falls through to the fixed fallback message.
                    int pOpen = result.indexOf("(");
                    int pClose = result.indexOf(")");

                    if (pOpen > 0 && pClose > 0) {
                        try {
                            int delayTime = Integer.valueOf(result.substring(
                                    pOpen + 1, pClose));
                            if (delayTime > 0) {
                                outer.retryLoginAfter(loginInfo, autoLogin, delayTime, getRoute());
                                return;
                            }
                        } catch (Exception ex) {
                            // do nothing
                        }
                    }
                }
                message = "登录繁忙，请您稍后再尝试登录";
                retry = false;
                break;

            case 401:
                message = "登录信息已过期，请重新登录";
                break;

            case 403:
                message = "访问失败，请重新登录 " + status;
                retry = false;
                break;

            case 404:
                message = "登录信息已过期，请重新登录 " + status;
                break;

            case 400:
                message = "错误请求，请重新登录 " + status;
                retry = false;
                break;

            case 405:
                message = "您已修改密码，请重新登录";
                break;

            // Any other status, including the 0 left by a bare or unparsable reply, sets no
            // message, so control goes to handleLoginResponse.
            default:
                retry = false;
                break;
        }
        if (message != null && message.trim().length() > 0) {
            if (autoLogin) {
                outer.beginLogin();
            } else {
                outer.hideLoginPanel();
            }
            outer.handleLoginFailure(loginInfo, autoLogin, retry, message);
        } else {
            if (autoLogin) {
                if (outer.loggingIn) {
                    return;
                }
                if (outer.loggingIn) {
                    return;
                }
                outer.beginLogin();
                // Request type 3 makes handleLoginResponse store the user under the primary key
                // and report a login event. Its true result, also returned when the flow was
                // cancelled, ends the call here.
                if (outer.handleLoginResponse(
                        3, dataJson,
                        loginInfo.isSaved())) {
                    return;
                }
            } else {
                outer.hideLoginPanel();
                if (outer.handleLoginResponse(
                        3, dataJson,
                        loginInfo.isSaved())) {
                    return;
                }
            }
            // Reached only when handleLoginResponse could not build a user. The empty tip becomes
            // the default failure message, and the cache is kept.
            outer.handleLoginFailure(loginInfo, autoLogin, false, "");
        }
    }

}
