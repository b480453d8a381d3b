package com.valdevel.sdk.pay.third;

import android.app.Activity;

import com.valdevel.sdk.pay.BasePayListener;

/**
 * QQ wallet pay: the order answer carries order_id and pay_url like the WeChat H5 order, and
 * WebPay follows the page to the mqqapi:// link.
 */
public class QqPay {
    public static void pay(Activity activity, String orderResponse, BasePayListener callback) {
        WebPay.pay(activity, orderResponse, callback);
    }
}
