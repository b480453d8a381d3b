// Stand-in for the xUtils-2-style HTTP library's response cache settings (com.valdevel.xutils), which is not
// available here. Nothing is cached: the settings are only recorded (every caller disables or shortens the cache).
package com.valdevel.xutils.http;

import com.valdevel.xutils.http.client.HttpRequest;

import java.util.EnumMap;
import java.util.Map;

public final class HttpCache {
    static long defaultExpiryMs = 60 * 1000;
    static final Map<HttpRequest.HttpMethod, Boolean> enabled = new EnumMap<>(HttpRequest.HttpMethod.class);

    private HttpCache() {
    }

    public static void a(long defaultExpiry) {
        defaultExpiryMs = defaultExpiry;
    }

    public static void a(HttpRequest.HttpMethod method, boolean enable) {
        enabled.put(method, enable);
    }
}
