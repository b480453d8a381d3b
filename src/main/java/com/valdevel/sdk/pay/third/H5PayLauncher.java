/*
 * Opens an in-app web page for payment with startActivityForResult and turns the returned intent
 * into a listener result. The host must forward its onActivityResult to the static method, which
 * passes it to the last instance created by start.
 */
package com.valdevel.sdk.pay.third;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valdevel.sdk.activity.ActivityLauncher;
import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.pay.BasePayListener;

public class H5PayLauncher {
    private BasePayListener callback;
    static H5PayLauncher instance;

    public H5PayLauncher(Activity activity, String url, String title, boolean useOrderShow, BasePayListener callback) {
        this.callback = callback;
        Logger.logDebug("", true);
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("useOrderShow", useOrderShow);
        ActivityLauncher.prepareIntent(activity, intent, "");
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Does nothing until start has created an instance.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(instance != null) {
            instance.handleResult(requestCode, resultCode, data);
        }

    }

    public static void start(Activity activity, String url, String title, boolean useOrderShow, BasePayListener callback) {
        H5PayLauncherCallbackWrapper wrapper = new H5PayLauncherCallbackWrapper(callback);
        instance = new H5PayLauncher(activity, url, title, useOrderShow, wrapper);
    }

    private void handleResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is compared with 1001, not requestCode, and a null data intent is
        // ignored. A returned orderId gives 200 with that id, and an empty or missing one gives
        // 202.
        if(resultCode == 1001 && data != null) {
            String orderId = data.getStringExtra("orderId");
            if(TextUtils.isEmpty(orderId)) {
                if(this.callback != null) {
                    this.callback.onPayResult(202, "");
                }
            } else if(this.callback != null) {
                this.callback.onPayResult(200, orderId);
            }
        }

    }
}
