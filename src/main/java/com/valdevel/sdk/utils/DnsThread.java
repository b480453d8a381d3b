/*
 * Resolves one host on its own thread and reports through the optional callback. It calls
 * onResult(1, address) on success, with an empty address text kept as "", or onResult(0, "") if
 * the lookup throws. The callback runs on this worker thread, not the UI thread.
 */
package com.valdevel.sdk.utils;

import android.text.TextUtils;

import java.net.InetAddress;

final class DnsThread extends Thread {
    final String host;
    final NetworkUtils.ResolveCallback callback;

    DnsThread(String host, NetworkUtils.ResolveCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void run() {
        String ipAddress = "";
        try {
            InetAddress address = InetAddress.getByName(host);
            ipAddress = address.getHostAddress();
            if (TextUtils.isEmpty(ipAddress)) {
                ipAddress = "";
            }
            if (callback != null) {
                callback.onResult(1, ipAddress);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(0, "");
            }
        }
    }
}
