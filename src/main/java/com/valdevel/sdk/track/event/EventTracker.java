package com.valdevel.sdk.track.event;

import android.util.Log;

/**
 * Local record of UI clicks; nothing is sent.
 */
public class EventTracker {

    public static void track(String event, boolean flag) {
        Log.d("edlog", "event=" + event + ", " + flag);
    }
}
