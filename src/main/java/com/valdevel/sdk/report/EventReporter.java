/*
 * Both reports build their parameters with userParams (device common parameters, then suid and
 * user_name) and post them through HttpHelper. Registration and login differ only in the stat path
 * and in the extra_info the login adds.
 */
package com.valdevel.sdk.report;

import android.content.Context;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.device.DeviceInfo;
import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.sdk.utils.HttpHelper;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest;

/**
 * Registration and login stats, sent and not read back.
 */
public class EventReporter {

    public static void reportRegister(Context context, String suid, String username) {
        post(context, SdkConstants.registerStatPath, userParams(context, suid, username));
    }

    public static void reportLogin(Context context, String suid, String username, String extraInfo) {
        RequestParams params = userParams(context, suid, username);
        // extra_info is added after the shared user fields and is passed through as the caller
        // gave it.
        params.addQueryStringParameter("extra_info", extraInfo);
        post(context, SdkConstants.loginStatPath, params);
    }

    private static RequestParams userParams(Context context, String suid, String username) {
        RequestParams params = new RequestParams();
        DeviceInfo.getInstance(context).addCommonParams(params);
        params.addQueryStringParameter("suid", suid);
        params.addQueryStringParameter("user_name", username);
        return params;
    }

    private static void post(Context context, String path, RequestParams params) {
        // HttpHelper receives the stat path constant, not a full URL, together with the POST
        // method.
        new HttpHelper().request(context, path, HttpRequest.HttpMethod.POST, params, new RequestCallback());
    }
}
