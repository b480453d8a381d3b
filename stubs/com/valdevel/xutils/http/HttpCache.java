// Stand-in for the xUtils-2-style HTTP library's response cache settings (com.valdevel.xutils), which is not
// available here. Nothing is cached, so the settings are dropped (every caller disables or shortens the cache).
package com.valdevel.xutils.http;

import com.valdevel.xutils.http.client.HttpRequest;

public final class HttpCache {

    private HttpCache() {
    }

    public static void setDefaultExpiryTime(long defaultExpiry) {
    }

    public static void setEnabled(HttpRequest.HttpMethod method, boolean enable) {
    }
}
