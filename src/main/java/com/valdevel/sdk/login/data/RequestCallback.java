package com.valdevel.sdk.login.data;

import com.valdevel.sdk.utils.SdkLog;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.callback.RequestCallBack;

/**
 * Base of the SDK's request callbacks: logs each outcome, and lets a pending request be cancelled.
 * cancelAll marks every callback created before it as cancelled; replies are still delivered and
 * the subclasses drop them when isCancelled() is true.
 */
public class RequestCallback extends RequestCallBack {
    private static volatile int generation = 0;
    private final int createdIn = generation;

    public RequestCallback() {
    }

    public static void cancelAll() {
        generation++;
    }

    public boolean isCancelled() {
        return createdIn != generation;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        logRequest("http", responseInfo);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        logRequest("http", error, msg);
    }

    protected void logRequest(String tag, HttpException error, String msg) {
        SdkLog.logInfo(tag, getRoute() + " failed: " + error + " " + msg);
    }

    protected void logRequest(String tag, ResponseInfo responseInfo) {
        SdkLog.logInfo(tag, getRoute() + " -> " + responseInfo);
    }
}
