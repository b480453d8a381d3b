/*
 * Turns a ValdeVel registration into an FN "reg" event with eventState "1", uid and username,
 * broadcast through FNEventManager.
 */
package com.lanvelor.fnsdk.platform;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.listener.FNEventManager;

public class Utils {
    static void postFnRegEvent(String uid, String username) {
        // Any Throwable is caught and printed, so a failing event post never escapes into the
        // register callback that calls this.
        try {
            SsjjFNParams params = new SsjjFNParams();
            params.put("eventName", "reg");
            params.put("eventState", "1");
            params.put("uid", uid);
            params.put("username", username); //账号

            //发送reg注册事件
            FNEventManager.getInstance().notifyAll("reg", params);

            LogUtil.i("postFnRegEvent: " + uid);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
