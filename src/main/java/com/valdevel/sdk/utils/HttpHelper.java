/*
 * Both request forms send through a new xutils HttpUtils. The path form prefixes
 * SdkConstants.apiHttpsUrl and passes the caller's callback straight through. The URL form wraps
 * the callback in BackupRelay, which forwards start and success to it. On a first failure the
 * relay resends the same method and params to backupUrl under a second relay.
 */
package com.valdevel.sdk.utils;

import android.content.Context;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.callback.RequestCallBack;
import com.valdevel.xutils.http.client.HttpRequest;

/**
 * Sends the SDK's account requests: a path under SdkConstants.apiHttpsUrl, or a full URL with a
 * backup URL tried when the first one fails.
 */
public class HttpHelper {

    public void request(Context context, String path, HttpRequest.HttpMethod method, RequestParams params,
                        RequestCallBack callBack) {
        new HttpUtils().send(method, SdkConstants.apiHttpsUrl + path, params, callBack);
    }

    /**
     * The callback sees one start and one outcome; its route is the URL last used.
     */
    public void request(Context context, String url, String backupUrl, HttpRequest.HttpMethod method,
                        RequestParams params, RequestCallBack callBack) {
        // The first relay gets the real URLs; they are what later lets it decide whether a retry
        // is possible.
        new HttpUtils().send(method, url, params, new BackupRelay(url, backupUrl, method, params, callBack));
    }

    private static final class BackupRelay extends RequestCallBack {
        final String url;
        final String backupUrl;
        final HttpRequest.HttpMethod method;
        final RequestParams params;
        final RequestCallBack target;

        BackupRelay(String url, String backupUrl, HttpRequest.HttpMethod method, RequestParams params,
                    RequestCallBack target) {
            this.url = url;
            this.backupUrl = backupUrl;
            this.method = method;
            this.params = params;
            this.target = target;
        }

        @Override
        public void onStart() {
            // Set on every start, the backup's included, so the target's route is overwritten by
            // each attempt.
            target.setRoute(getRoute());
            // A null url marks the relay made for the backup attempt, and skipping onStart there
            // keeps the target from starting twice.
            if (url != null) {
                target.onStart();
            }
        }

        @Override
        public void onSuccess(ResponseInfo responseInfo) {
            target.onSuccess(responseInfo);
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // With url A and backupUrl A, or no backupUrl, the failure goes straight to the
            // target, since retrying the same address adds nothing.
            if (url != null && backupUrl != null && !backupUrl.equals(url)) {
                // The nested relay's null URLs make its own failure go directly to the target, so
                // there is at most one retry. The first attempt's error is dropped in favour of
                // the backup's.
                new HttpUtils().send(method, backupUrl, params, new BackupRelay(null, null, method, params, target));
            } else {
                target.onFailure(error, msg);
            }
        }
    }
}
