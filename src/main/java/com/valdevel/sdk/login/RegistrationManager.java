/*
 * Drives the registration calls to the SDK API. startPolling creates one Timer whose task sends
 * the config and count requests at once and then every 10 seconds. Each callback sets its done
 * flag on a successful reply and calls stopPolling when both flags are true, so failed requests
 * are retried on the next tick. reportRegistration and checkNetworkTime are one-off requests whose
 * replies go to their own callbacks.
 */
package com.valdevel.sdk.login;

import android.content.Context;
import android.util.Log;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.device.DeviceInfo;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest;

import java.util.Timer;

/**
 * 注册次数管理类
 */

public class RegistrationManager {

    /**
     * Non-null only while polling runs; stopPolling clears it so that a later startPolling can
     * create a new timer.
     */
    private static Timer timer = null;
    /**
     * Set by the callbacks and never cleared here, so once both are true a new startPolling
     * schedules a task that sends nothing on each tick.
     */
    static boolean configDone = false, countDone = false;

    public static void reportRegistration() {
        RequestParams params = new RequestParams();
        String clientId = SdkState.clientId;
        params.addQueryStringParameter("client_id", clientId);
        String device = getDeviceId();
        // A null or empty device id is sent as 0, so the device parameter is always present.
        if (device == null || "".equals(device)) {
            device = "0";
        }
        params.addQueryStringParameter("device", device);

        HttpUtils downloader = new HttpUtils();
        String url = SdkConstants.apiHttpsUrl + SdkConstants.addNumberPath;
        Log.d(RegistrationConstants.TAG_ADD_REGISTER_NUM, "请求 url + " + url + "参数: " +
                "clientId:" + clientId + "   device:" + device);
        downloader.send(HttpRequest.HttpMethod.POST, url, params, new AddRegisterCountCallback());
    }

    public static void startPolling(Context context, String channel) {
        // A second call while a timer exists is ignored, even with a different context or channel.
        if (timer == null) {
            timer = new Timer();
            // The channel argument becomes the task's clientId and is sent as client_id.
            RegistrationTimerTask task = new RegistrationTimerTask(context, channel);
            // With a delay of 0 and a period of 10 * 1000 ms, the first run happens at once and
            // then every 10 seconds until cancelled.
            timer.schedule(task, 0, 10 * 1000);
        }
    }

    // 联网校验当前系统时间
    public static void checkNetworkTime(TimeCheckListener listener) {
        HttpUtils downloader = new HttpUtils();
        String url = SdkConstants.timeCheckUrl;
        downloader.send(HttpRequest.HttpMethod.GET, url, new NetworkTimeCallback(listener));
    }

    // 获取设备号
    public static String getDeviceId() {
        // Both the DeviceInfo instance and the lookup use the SDK's current activity as context.
        return DeviceInfo.getInstance(ValdeVelSDK.getInstance().getActivity())
                .getDeviceId(ValdeVelSDK.getInstance().getActivity());
    }

    /**
     * 请求注册配置
     */
    static void requestRegisterConfig(Context context, String clientId) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("client_id", clientId);
        HttpUtils downloader = new HttpUtils();
        String config_url = SdkConstants.apiHttpsUrl + SdkConstants.gameConfigPath;
        downloader.send(HttpRequest.HttpMethod.POST, config_url, params, new RegisterConfigCallback(clientId));
    }

    /**
     * 请求注册次数
     */
    static void requestRegisterCount(Context context, String clientId) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("client_id", clientId);
        String device = getDeviceId();
        if (device == null || "".equals(device)) {
            device = "0";
        }
        params.addQueryStringParameter("device", device);

        HttpUtils downloader = new HttpUtils();
        String url = SdkConstants.apiHttpsUrl + SdkConstants.registerNumberPath;
        Log.d(RegistrationConstants.TAG_REGISTER_NUMBER, "请求参数: " +
                "clientId:" + clientId + "   device:" + device);
        downloader.send(HttpRequest.HttpMethod.POST, url, params, new RegisteredCountCallback());
    }

    static void stopPolling() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
