package com.valdevel.sdk.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.valdevel.sdk.ChannelPrefs;
import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.utils.NetworkUtils;
import com.valdevel.xutils.http.RequestParams;

import java.io.File;
import java.util.UUID;

/**
 * The device and app identity sent with requests and web pages; one instance per process. The first
 * call with a context fills the fields. SdkLog's static initializer calls the statics here, so this
 * class must not log through SdkLog.
 */
public class DeviceInfo {

    private static DeviceInfo instance;
    private Context context;

    public String clientId = "";
    public String clientKey = "";
    public String deviceId = "";
    public String lastDeviceId = "";
    public String tempAccount;
    public String title;
    public String serverId = "";
    public String channelId = "";
    public String channelIdRaw = "";
    public String netType = "";
    public String mno = "";
    public String device = Build.MODEL;
    public String screen = "";
    public String appVersion;
    public String osVersion = Build.VERSION.RELEASE;
    public int screenWidth;
    public int screenHeight;

    private DeviceInfo() {
    }

    /**
     * A null context (before init) gives the instance unfilled.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        if (instance.context == null && context != null) {
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance.fill();
        }
        return instance;
    }

    public static String getStorageState() {
        return Environment.getExternalStorageState();
    }

    public static File getStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    public static String getSdkVersion() {
        return ValdeVelSDK.VERSION;
    }

    private void fill() {
        deviceId = getDeviceId(context);
        try {
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mno = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        } catch (Exception e) {
            mno = "";
        }
        refresh(context);
    }

    private void refresh(Context context) {
        channelId = ChannelPrefs.getChannelId(context);
        channelIdRaw = context.getSharedPreferences(SdkConstants.channelPrefsFile, Context.MODE_PRIVATE)
                .getString(SdkConstants.channelIdRawKey, "");
        netType = NetworkUtils.currentNetworkName(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screen = screenWidth + "x" + screenHeight;
    }

    /**
     * Refreshes the network and screen values and takes a fresh id (ANDROID_ID, else a random
     * UUID) as the current and last device id.
     */
    public void collectDeviceInfo(Context context) {
        refresh(context);
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
        }
        lastDeviceId = id;
        deviceId = id;
    }

    /**
     * The stored device id; "" when none is stored or the context is null.
     */
    public String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(SdkConstants.devicePrefsFile, Context.MODE_PRIVATE)
                .getString(SdkConstants.deviceIdKey, "");
    }

    public void saveDeviceId(Context context, String id) {
        context.getSharedPreferences(SdkConstants.devicePrefsFile, Context.MODE_PRIVATE).edit()
                .putString(SdkConstants.deviceIdKey, id).apply();
    }

    /**
     * The common parameters as URL-encoded "k=v&..." without a leading "?".
     */
    public String getQueryParams() {
        RequestParams params = new RequestParams();
        addCommonParams(params);
        return NetworkUtils.buildQuery(params);
    }

    /**
     * The common parameters as query parameters, which fit GET and POST.
     */
    public void addCommonParams(RequestParams params) {
        params.addQueryStringParameter("client_id", clientId);
        params.addQueryStringParameter("did", deviceId);
        params.addQueryStringParameter("device", device);
        params.addQueryStringParameter("os_version", osVersion);
        params.addQueryStringParameter("app_version", appVersion);
        params.addQueryStringParameter("sdk_version", getSdkVersion());
        params.addQueryStringParameter("net_type", netType);
        params.addQueryStringParameter("mno", mno);
        params.addQueryStringParameter("screen", screen);
        params.addQueryStringParameter("channel_id", channelId);
        params.addQueryStringParameter("pkg", context == null ? "" : context.getPackageName());
    }
}
