/*
 * Exposes one extra API, "api_showWebKefu", which opens ValdeVel's web customer service page on
 * the UI thread of the given activity.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.valdevel.sdk.ValdeVelSDK;

public class FnZzSpecialAdapter extends SsjjFNSpecialAdapter {
    @Override
    public boolean isSurportApi(String api) {
        return isIn(api, "api_showWebKefu");
    }

    @Override
    public void invoke(final Activity activity, String api, SsjjFNParams extra, SsjjFNListener listener) {
        // Any other api name does nothing here, and listener gets no callback in either case.
        if ("api_showWebKefu".equals(api)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ValdeVelSDK.getInstance().showWebKefu(activity);
                }
            });
        }
    }
}
