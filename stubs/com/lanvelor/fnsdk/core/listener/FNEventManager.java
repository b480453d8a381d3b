// Stand-in for the FN host framework (the game host program that loads this channel adapter): its event bus; nothing registers for events here, so each event is recorded to the log.
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNParams;

public class FNEventManager {
    private static final FNEventManager INSTANCE = new FNEventManager();

    public static FNEventManager getInstance() {
        return INSTANCE;
    }

    public void notifyAll(String event, SsjjFNParams params) {
        LogUtil.i("event " + event + " " + params);
    }
}
