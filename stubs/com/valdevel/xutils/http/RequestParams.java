// Stand-in for the xUtils-2-style HTTP library's request parameters (com.valdevel.xutils), which is not available
// here: query-string parameters (addQueryStringParameter) and form-body parameters (addBodyParameter), in the order added, empty names kept.
package com.valdevel.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<NameValuePair> queryParams = new ArrayList<>();
    private final List<NameValuePair> bodyParams = new ArrayList<>();

    /** Adds a query-string parameter; a null value is sent as "". */
    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new BasicNameValuePair(name, value == null ? "" : value));
    }

    /** Adds a form-body parameter; a null value is sent as "". */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value == null ? "" : value));
    }

    /** The query-string parameters in order. */
    public List<NameValuePair> getQueryStringParams() {
        return queryParams;
    }

    private static String encode(List<NameValuePair> pairs) {
        StringBuilder sb = new StringBuilder();
        try {
            for (NameValuePair pair : pairs) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(String.valueOf(pair.getName()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    public String queryString() {
        return encode(queryParams);
    }

    public String bodyString() {
        return encode(bodyParams);
    }

    @Override
    public String toString() {
        return "query: " + queryString() + " body: " + bodyString();
    }
}
