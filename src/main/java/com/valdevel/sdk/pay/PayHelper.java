package com.valdevel.sdk.pay;

import android.content.Context;

import com.valdevel.sdk.ProductInfo;
import com.valdevel.sdk.SdkListener;
import com.valdevel.sdk.device.DeviceInfo;
import com.valdevel.sdk.login.LoginManager;
import com.valdevel.sdk.login.data.UserInfo;
import com.valdevel.xutils.http.RequestParams;

/**
 * Holds the game's listener and the product of the running payment, and the parameters every pay
 * request carries.
 */
public class PayHelper {
    private static SdkListener sdkListener;
    private static ProductInfo product;

    public static void setSdkListener(SdkListener listener) {
        sdkListener = listener;
    }

    public static SdkListener getSdkListener() {
        return sdkListener;
    }

    /**
     * Called after the first success, cancel or failure, so the game hears one result per payment.
     */
    public static void clearSdkListener() {
        sdkListener = null;
    }

    public static void setProduct(ProductInfo info) {
        product = info;
    }

    public static ProductInfo getProduct() {
        return product;
    }

    public static void addCommonParams(Context context, RequestParams params) {
        DeviceInfo.getInstance(context).addCommonParams(params);
        UserInfo user = LoginManager.getInstance().currentUser;
        if (user != null) {
            params.addQueryStringParameter("suid", user.suid);
            params.addQueryStringParameter("user_name", user.username);
        }
        if (product != null) {
            params.addQueryStringParameter("game_server_id", product.serverId);
        }
    }
}
