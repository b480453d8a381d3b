/*
 * Starts a payment by opening a url from a server response, and later reports the order with code
 * 200. The constructor reports any error to the listener; otherwise it opens the url with a VIEW
 * intent and marks the instance started. The static instance holds the last attempt, so finish can
 * post the success callback to the main thread through NotifyRunnable, which then calls reset.
 * isQqInstalled is a separate check on one app package.
 */
package com.valdevel.sdk.pay.third;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valdevel.sdk.pay.BasePayListener;
import com.valdevel.sdk.utils.SdkLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Pay {
    /**
     * Set only after startActivity succeeds, and notifyOrderSuccess does nothing while it is
     * false, so finish after a failed start reports nothing.
     */
    private boolean started = false;
    private String url;
    String order;
    private Context context;
    BasePayListener callback;
    static H5Pay instance;

    /**
     * Each parsing failure calls the listener and returns before context and callback are stored;
     * started stays false on every failure path.
     */
    public H5Pay(Context context, String response, BasePayListener callback) {
        if(!this.checkErrorResponse(response, callback)) {
            try {
                JSONObject res = new JSONObject(response);
                if(!res.has("order")) {
                    if(callback != null) {
                        callback.onPayResult(201, "");
                    }

                    return;
                }

                this.order = res.getString("order");
                if(TextUtils.isEmpty(this.order)) {
                    if(callback != null) {
                        callback.onPayResult(201, "");
                    }

                    return;
                }

                if(!res.has("url")) {
                    if(callback != null) {
                        callback.onPayResult(200, "");
                    }

                    return;
                }

                this.url = res.getString("url");
                if(TextUtils.isEmpty(this.url)) {
                    if(callback != null) {
                        callback.onPayResult(201, "");
                    }

                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if(callback != null) {
                    callback.onPayResult(201, "订单数据不正确");
                }

                return;
            }

            this.context = context;
            this.callback = callback;

            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
                this.started = true;
            } catch (Exception e) {
                e.printStackTrace();
                if(this.callback != null) {
                    this.callback.onPayResult(201, "");
                }

                this.reset();
            }

        }
    }

    public static void finish() {
        if(instance != null) {
            instance.notifyOrderSuccess();
        }

    }

    public static void start(Context context, String response, BasePayListener callback) {
        H5PayCallbackWrapper wrapper = new H5PayCallbackWrapper(callback);
        // The constructor reports through the wrapper, not the raw listener; instance is replaced
        // on every start, even when the constructor failed.
        instance = new H5Pay(context, response, wrapper);
    }

    // Reports a server error response; returns true if the response was one.
    private boolean checkErrorResponse(String response, BasePayListener callback) {
        try {
            JSONObject json = new JSONObject(response);
            // Both keys must be present; the listener then gets 201 with the message and code
            // joined by a space, so msg "bad" with error_code 5 gives "bad 5". Unparseable JSON
            // returns false, and the constructor then reports it.
            if(json.has("msg") && json.has("error_code")) {
                int errorCode = json.getInt("error_code");
                String msg = json.getString("msg");
                if(callback != null) {
                    callback.onPayResult(201, msg + " " + errorCode);
                }

                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isQqInstalled(Context context) {
        boolean installed = false;

        try {
            // getPackageInfo throws when the package is absent, and the catch turns that into
            // false; if present, the version is logged and true comes back only when at least one
            // activity resolves the query intent.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.GET_SIGNATURES);
            if(packageInfo != null) {
                SdkLog.logInfo("", "QQH5支付，QQ versionCode: " + packageInfo.versionCode + " ，QQ versionName: "
                        + packageInfo.versionName);
                Intent intent = new Intent();
                intent.setData(Uri.parse(""));
                List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if(resolveInfos != null && resolveInfos.size() > 0) {
                    installed = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return installed;
    }

    /**
     * Leaves started set, so a second finish still posts, but with callback null it reports
     * nothing.
     */
    final void reset() {
        this.order = null;
        this.url = null;
        this.callback = null;
    }

    public void notifyOrderSuccess() {
        if(this.started) {
            (new Handler(Looper.getMainLooper())).post(new NotifyRunnable(this));
        }

    }
}
