package com.valdevel.sdk.utils;

import android.content.Context;

import com.valdevel.xutils.exception.HttpException;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.callback.RequestCallBack;
import com.valdevel.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Signed form posts whose JSON reply has a "code": "300" is success. The listener is called on the
 * main thread.
 */
public class HttpUtils {

    public interface HttpResultListener {
        void onFailure(String code, String msg);

        void onSuccess(JSONObject json);
    }

    /**
     * Posts the pairs as a form body. Another code goes to onFailure with the server's message; a
     * reply that is not JSON, or no reply, goes there with the code NetworkUtils.classifyError
     * gives the text.
     */
    public static void request(Context context, String url, List<? extends NameValuePair> pairs,
                               final HttpResultListener listener) {
        RequestParams params = new RequestParams();
        for (NameValuePair pair : pairs) {
            params.addBodyParameter(pair.getName(), pair.getValue());
        }
        new com.valdevel.xutils.HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                String body = (String) responseInfo.result;
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    onFailure(null, body);
                    return;
                }
                String code = json.optString("code");
                if ("300".equals(code)) {
                    listener.onSuccess(json);
                } else {
                    listener.onFailure(code, json.has("message") ? json.optString("message") : json.optString("msg"));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                listener.onFailure(String.valueOf(NetworkUtils.classifyError(msg)), msg);
            }
        });
    }
}
