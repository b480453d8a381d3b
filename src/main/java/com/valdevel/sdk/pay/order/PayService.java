/*
 * Server side of paying: creating an order, querying its result, fetching the recharge list,
 * keeping a local cache of order data, and building the order URL without sending it.
 */
package com.valdevel.sdk.pay.order;

import android.content.Context;

public interface PayService{
    void queryRechargeList(Context context, OrderCallback callback);
    /**
     * @param key 作为callback_info上传
     */
    void requestOrder(Context context, int type, int amount, String key, OrderCallback callback);
    void loadCachedOrder(Context context, OrderCallback listener);
    void saveCachedOrder(Context context, String cachedData);

    /**
     * 获取订单结果
     */
    void queryOrder(Context context, String orderId, OrderCallback callback);
    String buildOrderUrl(Context context, int payType, int amount, String key);
}
