/*
 * Wraps android.util.Log with a debug switch. With the switch off, a message is written under tag
 * "edlog" only when the caller passes show as true. With it on, every message is written, and info
 * messages also carry a tag and a prefix taken from the caller's stack frame. The switch is on
 * while logMode equals "Open", or after a one-time lookup finds the device's Android ID equal to
 * the first allowed ID. updateCallerInfo fills shared static fields that formatMessage then reads,
 * so logInfo calls the two back to back.
 */
package com.valdevel.sdk.log;

import android.provider.Settings;
import android.util.Log;

import com.valdevel.sdk.ValdeVelSDK;

public class Logger
{
    private static boolean enabled = false;
    /**
     * Only compared against "Open"; any other value falls through to the Android ID check.
     */
    private static String logMode = "";
    private static String fileName = " ";
    private static String logTag = " ";
    private static String methodName = " ";
    private static int lineNumber;
    /**
     * While true, the next isDebugEnabled call outside "Open" mode looks up the Android ID. After
     * one lookup it is cleared, so later calls return the cached enabled value.
     */
    private static boolean needsCheck = true;
    // Android IDs of the devices on which detailed logging is switched on
    private static String[] allowedDeviceIds = {
             "5fff890b4e192036"
        };

    /**
     * Frame 0 is logInfo, which created the Throwable, so frame 1 is the code that called logInfo.
     */
    private static void updateCallerInfo(StackTraceElement[] traceElements) {
        try {
            fileName = traceElements[1].getFileName();
            String[] parts = fileName.split("\\.");
            // A file name such as "LoginManager.java" splits into "LoginManager" and "java",
            // giving the tag "fty_LoginManager".
            logTag = "fty_" + parts[0];
            methodName = traceElements[1].getMethodName();
            lineNumber = traceElements[1].getLineNumber();
        } catch (Exception ex) {
            // A null file name or a trace shorter than two frames ends here, and the fields not
            // yet assigned keep the previous caller's values.
            Log.e("edlog", "e=" + ex.toString());
        }
    }

    public static void logInfo(String msg, boolean show) {
        if (!isDebugEnabled()) {
            if (!show) return;
            Log.i("edlog", msg);
        } else {
            try {
                updateCallerInfo(new Throwable().getStackTrace());
                Log.i(logTag, formatMessage(msg));
            } catch(Exception ex) {
                Log.i("edlog", msg);
            }
        }
    }

    public static void logDebug(String msg, boolean show) {
        if (!isDebugEnabled()) {
            if (!show) return;
            Log.d("edlog", msg);
        } else {
            try {
                Log.d("edlog", msg);
            } catch (Exception ex) {
                Log.e("edlog", "error,e=" + ex);
                Log.d("edlog", msg);
            }
        }
    }

    public static void logError(String msg, boolean show) {
        if (!isDebugEnabled()) {
            if (!show) return;
            Log.e("edlog", msg);
        } else {
            try {
                Log.e("edlog", msg);
            } catch (Exception ex) {
                Log.e("edlog", msg);
            }
        }
    }

    /**
     * With logMode "Open" this returns true and sets needsCheck, so leaving that mode forces a
     * fresh lookup. Otherwise the first call reads the Android ID through the SDK's current
     * activity. If that read fails, the compared value stays the text "null", enabled stays false,
     * and that false result is cached without a retry.
     */
    private static boolean isDebugEnabled() {
        if (logMode.equals("Open")) {
            needsCheck = true;
            return true;
        }
        if (!needsCheck) return enabled;
        try {
            String androidId = "null";
            try {
                androidId = Settings.System.getString(ValdeVelSDK.getInstance().getActivity().getContentResolver(), Settings.System.ANDROID_ID);
                Log.d("edlog", "AndroidID=" + androidId);
            } catch (Exception ex) {
                Log.e("edlog", "get AndroidID error,e=" + ex);
            }
            // Only the first entry of the list is compared.
            if (allowedDeviceIds[0].equals(androidId)) {
                enabled = true;
            }
            needsCheck = false;
            return enabled;
        } catch (Exception ex) {
            Log.e("edlog", "Local log init error,e=" + ex.toString());
            return false;
        }
    }

    private static String formatMessage(String msg) {
        StringBuffer calleeBuffer = new StringBuffer();
        calleeBuffer.append("(").append(fileName).append(":").append(lineNumber).append(")").append(" :");
        return calleeBuffer.toString() + msg;
    }
}
