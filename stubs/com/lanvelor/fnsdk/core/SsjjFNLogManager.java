// Stand-in for the FN host framework (the game host program that loads this channel adapter): its statistics log (each call is recorded to the log) and its order-id service (an id computed here).
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;

import java.util.concurrent.atomic.AtomicLong;

public class SsjjFNLogManager {
    private static final SsjjFNLogManager INSTANCE = new SsjjFNLogManager();
    private final AtomicLong counter = new AtomicLong();

    public static SsjjFNLogManager getInstance() {
        return INSTANCE;
    }

    public void logAppOpen(Activity activity) {
        LogUtil.i("logAppOpen " + activity);
    }

    public void logBeforeLogin() {
        LogUtil.i("logBeforeLogin");
    }

    public void logLoginFinish(String uid) {
        LogUtil.i("logLoginFinish uid=" + uid);
    }

    public void logSelectServer(String roleLevel, String uid, String roleId, String serverId) {
        LogUtil.i("logSelectServer roleLevel=" + roleLevel + ", uid=" + uid + ", roleId=" + roleId + ", serverId=" + serverId);
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        LogUtil.i("logCreateRole roleName=" + roleName + ", uid=" + uid + ", serverId=" + serverId);
    }

    public void logRoleLevel(String roleLevel, String uid, String serverId) {
        LogUtil.i("logRoleLevel roleLevel=" + roleLevel + ", uid=" + uid + ", serverId=" + serverId);
    }

    /**
     * Answers a digits-only order id (time millis and a running counter) in the bundle key
     * "orderId", or an exception for a missing product or price.
     */
    public void getOrderId(SsjjFNProduct product, String extJson, SsjjFNOrderListener listener) {
        LogUtil.i("getOrderId ext=" + extJson);
        if (product == null || product.price == null || product.price.length() == 0) {
            listener.onException(new SsjjFNException(product == null ? "product is null" : "price is empty"));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderId", System.currentTimeMillis() + String.format("%04d", counter.incrementAndGet() % 10000));
        listener.onCompleted(bundle);
    }
}
