/*
 * Logging switched on by marker files. The check runs once, at class initialization, and only when
 * DeviceInfo reports the storage state as mounted. It looks in the storage directory for files
 * named after SdkConstants.sdkTag with .debug and .info suffixes. The .debug marker enables
 * logInfo and logError and the .info marker enables showDeviceInfo; without them each does
 * nothing, and a marker created later takes effect only after a process restart.
 */
package com.valdevel.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.device.DeviceInfo;

import java.io.File;

public class SdkLog {

    private static boolean debugFile = false;
    private static boolean infoFile = false;

    private static boolean debugLogging = false;
    private static boolean infoLogging = false;

    static {
        // Any exception, such as a null storage state, leaves both markers off.
        try {

            if (DeviceInfo.getStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File debugMarker = new File(DeviceInfo.getStorageDirectory().getAbsolutePath()
                        + File.separator + SdkConstants.sdkTag + ".debug");
                debugFile = debugMarker.exists();

                File infoMarker = new File(DeviceInfo.getStorageDirectory().getAbsolutePath()
                        + File.separator + SdkConstants.sdkTag + ".info");
                infoFile = infoMarker.exists();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        debugLogging = debugFile;
        infoLogging = infoFile;

    }

    /**
     * 打印设备信息
     */
    public static void showDeviceInfo(Context context) {
        // Shows a dialog when the context is an Activity and a short toast otherwise; null fields
        // appear as "null".
        if (!infoFile) {
            return;
        }
        DeviceInfo dev = DeviceInfo.getInstance(context);
        String title = dev.title + "";
        String text = "user_sdk_version: " + DeviceInfo.getSdkVersion();
        text += "\nbase_version: 1.1.0";
        text += "\nclient_id: " + dev.clientId;
        text += "\nserver_id: " + dev.serverId;
        text += "\nchannel_id: " + dev.channelId;
        text += "\nchannelIdRaw: " + dev.channelIdRaw;
        text += "\nnet_type: " + dev.netType;
        text += "\nmno: " + dev.mno;
        text += "\ndid: " + dev.deviceId;
        text += "\npkg: " + context.getPackageName();
        text += "\ndevice: " + dev.device;
        text += "\nscreen: " + dev.screen;
        text += "\napp_version: " + dev.appVersion;
        text += "\nos_version: " + dev.osVersion;

        if (context instanceof Activity) {
            UiNotifier.showAlert(context, title, text);
        } else {
            UiNotifier.showMessage(context, text);
        }
    }

    public static void logInfo(String msg) {
        logInfo("sdk", msg);
    }

    public static void logInfo(String tag, String value) {
        if (debugLogging) {
            tag = tag + "";
            value = value + "";
            // Prefixes each line, so "a\nb" is logged as "sdk: a\nsdk: b".
            value = value.replace("\n", "\nsdk: ");

            Log.i(tag, ("sdk: " + value));
        }
    }

    /**
     * Also gated by the .debug marker; unlike in logInfo, the tag gets the "sdk: " prefix too.
     */
    public static void logError(String tag, String value) {
        if (debugLogging) {
            tag = tag + "";
            value = value + "";
            value = value.replace("\n", "\nsdk: ");
            Log.e("sdk: " + tag, ("sdk: " + value));
        }
    }
}
