/*
 * Builds one POST per event. It carries the event code as "type", the role fields found in the
 * bundle, the logged-in user's suid and name, and the device's common parameters. The event code
 * then chooses the target URL.
 */
package com.valdevel.sdk.report;

import android.app.Activity;
import android.os.Bundle;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.device.DeviceInfo;
import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.login.data.RequestCallback;
import com.valdevel.sdk.login.data.UserInfo;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest;

/**
 * The game's progress events: 7 (into server) to the enter-server stats, 4 and 5 (role created,
 * level up) to the role info, the others to the data-collection host. Sent and not read back.
 */
public class ActivityEventReporter {

    public static void reportActivityEvent(Activity activity, int what, Bundle bundle) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("type", String.valueOf(what));
        // With a null bundle, the request carries only the type, the user fields and the device
        // parameters.
        if (bundle != null) {
            putIfPresent(params, "server_id", bundle, "serverId");
            putIfPresent(params, "role_id", bundle, "roleId");
            putIfPresent(params, "role_name", bundle, "roleName");
            putIfPresent(params, "level", bundle, "level");
        }
        // The user fields are skipped while nobody is logged in.
        UserInfo user = LoginManager.getInstance().currentUser;
        if (user != null) {
            params.addQueryStringParameter("suid", user.suid);
            params.addQueryStringParameter("user_name", user.username);
        }
        DeviceInfo.getInstance(activity).addCommonParams(params);

        // Any event code other than 7, 4 or 5 keeps the data-collection URL. The other two URLs
        // are built from the HTTPS API base plus a path.
        String url = SdkConstants.dcsUrl;
        if (what == ValdeVelSDK.INTO_SERVER_PLAY) {
            url = SdkConstants.apiHttpsUrl + SdkConstants.enterServerStatPath;
        } else if (what == ValdeVelSDK.CREATE_ROLE || what == ValdeVelSDK.LEVEL_UP) {
            url = SdkConstants.apiHttpsUrl + SdkConstants.roleInfoPath;
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallback());
    }

    private static void putIfPresent(RequestParams params, String name, Bundle bundle, String key) {
        // A key missing from the bundle adds no parameter at all, rather than an empty one.
        if (bundle.containsKey(key)) {
            params.addQueryStringParameter(name, bundle.getString(key));
        }
    }
}
