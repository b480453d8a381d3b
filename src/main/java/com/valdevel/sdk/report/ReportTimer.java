package com.valdevel.sdk.report;

import android.content.Context;
import android.os.SystemClock;

import com.valdevel.sdk.utils.SdkLog;

/**
 * The app's state: 1 logged in, 2 resumed, 3 stopped, 4 released. Keeps the foreground online
 * time since login: counted in 1 and 2, paused in 3, reset by 1 and 4. Nothing is sent.
 */
public class ReportTimer {

    public static int status = 0;
    private static long onlineMillis = 0;
    private static long countingSince = -1;

    public static synchronized void setStatus(Context context, int newStatus) {
        long now = SystemClock.elapsedRealtime();
        if (countingSince >= 0) {
            onlineMillis += now - countingSince;
            countingSince = -1;
        }
        if (newStatus == 1 || newStatus == 4) {
            onlineMillis = 0;
        }
        if (newStatus == 1 || newStatus == 2) {
            countingSince = now;
        }
        status = newStatus;
        SdkLog.logInfo("edlog", "status=" + newStatus + ", online " + (onlineMillis / 1000) + " s");
    }
}
