// Stand-in for the xUtils-2-style HTTP library's request class (com.valdevel.xutils), which is not available here:
// only its method enum, which the SDK passes to HttpUtils.send.
package com.valdevel.xutils.http.client;

public final class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
