package com.valdevel.sdk.track.event;

import com.valdevel.sdk.utils.SdkLog;

/**
 * Local record of UI clicks; nothing is sent.
 */
public class EventTracker {

    public static void track(String event, boolean flag) {
        SdkLog.logInfo("edlog", "event=" + event + ", " + flag);
    }
}
