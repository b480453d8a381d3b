// Stand-in for the xUtils-2-style HTTP library's response (com.valdevel.xutils), which is not available here.
package com.valdevel.xutils.http;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResponseInfo {
    /** The body as a String (UTF-8), or the target File of a download. */
    public Object result;
    public int statusCode;
    private final Map<String, List<String>> headers;

    public ResponseInfo(int statusCode, Object result, Map<String, List<String>> headers) {
        this.statusCode = statusCode;
        this.result = result;
        this.headers = headers;
    }

    /** The response headers of that name, case-insensitive; an empty array when there is none. */
    public Header[] getHeaders(String name) {
        List<Header> found = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name)) {
                for (String value : entry.getValue()) {
                    found.add(new BasicHeader(entry.getKey(), value));
                }
            }
        }
        return found.toArray(new Header[0]);
    }

    @Override
    public String toString() {
        return statusCode + " " + result;
    }
}
