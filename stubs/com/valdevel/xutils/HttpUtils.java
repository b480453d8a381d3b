// Stand-in for the xUtils-2-style HTTP library's client (com.valdevel.xutils), which is not available here. Real HTTP
// over HttpURLConnection on a worker thread; the callback is called on the main looper: route set and onStart() when the
// request starts, then onSuccess (status below 300) or onFailure (status 300 or more, or an IOException).
package com.valdevel.xutils;

import android.os.Handler;
import android.os.Looper;

import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.callback.RequestCallBack;
import com.valdevel.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs each request on a fresh daemon thread and posts the route, onStart and then the outcome to
 * the main looper; unlike xUtils, which also reports progress through onLoading while a body is
 * read or written, this stub never calls onLoading.
 */
public class HttpUtils {
    private int connectTimeout = 15000;
    private int readTimeout = 15000;

    public HttpUtils() {
    }

    /** Connect timeout in ms. */
    public void configTimeout(int ms) {
        connectTimeout = ms;
    }

    /** Read timeout in ms. */
    public void configSoTimeout(int ms) {
        readTimeout = ms;
    }

    /** Cache expiry in ms; nothing is cached. */
    public void configCurrentHttpCacheExpiry(long ms) {
    }

    /** Extra tries after an IOException; every caller asks for none. */
    public void setRetryCount(int count) {
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack callBack) {
        send(method, url, null, callBack);
    }

    /** addQueryStringParameter params go into the URL's query, addBodyParameter params into a form-urlencoded body (POST). */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack callBack) {
        String query = params == null ? "" : params.queryString();
        if (!query.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        start(method, url, params == null ? "" : params.bodyString(), null, false, callBack);
    }

    /** GET into target; with autoResume and a non-empty target only the rest is asked for (Range). */
    public void download(String url, String target, boolean autoResume, RequestCallBack callBack) {
        start(HttpRequest.HttpMethod.GET, url, "", new File(target), autoResume, callBack);
    }

    private void start(final HttpRequest.HttpMethod method, final String url, final String body, final File target,
                       final boolean autoResume, final RequestCallBack callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.setRoute(url);
                callBack.onStart();
            }
        });
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info = null;
                HttpException error = null;
                try {
                    info = connect(method, url, body, target, autoResume);
                } catch (HttpException e) {
                    error = e;
                } catch (IOException e) {
                    error = new HttpException(e);
                }
                final ResponseInfo result = info;
                final HttpException failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callBack.onSuccess(result);
                        } else {
                            callBack.onFailure(failure, failure.getMessage());
                        }
                    }
                });
            }
        }, "xutils-http");
        worker.setDaemon(true);
        worker.start();
    }

    private ResponseInfo connect(HttpRequest.HttpMethod method, String url, String body, File target,
                                 boolean autoResume) throws IOException, HttpException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod(method.name());
            if (target != null && autoResume && target.length() > 0) {
                conn.setRequestProperty("Range", "bytes=" + target.length() + "-");
            }
            if (method == HttpRequest.HttpMethod.POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int status = conn.getResponseCode();
            if (target != null && status == 416) {
                return new ResponseInfo(status, target, conn.getHeaderFields());
            }
            if (status >= 300) {
                // Only the reason phrase goes into the exception here, while xUtils also passes
                // the status code to HttpException, so callers cannot read the failing status from
                // it in this stub.
                throw new HttpException(conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            try {
                if (target == null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    copy(in, bytes);
                    return new ResponseInfo(status, bytes.toString("UTF-8"), conn.getHeaderFields());
                }
                File parent = target.getAbsoluteFile().getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(target, status == 206);
                try {
                    copy(in, out);
                } finally {
                    out.close();
                }
                return new ResponseInfo(status, target, conn.getHeaderFields());
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
