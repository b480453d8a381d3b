/*
 * Talks to the pay server over GET and keeps a local cache file. requestOrder, queryOrder and
 * queryRechargeList each build RequestParams with PayHelper's common params and send them through
 * a new HttpUtils with 5 s timeouts. The reply goes to OrderInfoCallback, OrderResultCallback or
 * RechargeListCallback, which turns it into one OrderCallback call. buildOrderUrl builds the same
 * order query as a URL, and the callbacks share extractErrorMessage to detect HTML error pages.
 */
package com.valdevel.sdk.pay.order;

import android.content.Context;
import android.text.TextUtils;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.log.Logger;
import com.valdevel.sdk.pay.PayHelper;
import com.valdevel.sdk.utils.NetworkUtils;
import com.valdevel.sdk.utils.FileHelper;
import com.valdevel.sdk.utils.SdkLog;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.ResponseInfo;
import com.valdevel.xutils.http.callback.RequestCallBack;
import com.valdevel.xutils.http.client.HttpRequest;

import java.io.File;

public class PayServiceImpl implements PayService {
    /**
     * The file name is resolved under the app's internal files directory by both loadCachedOrder
     * and saveCachedOrder.
     */
    private static final String cacheFileName = SdkConstants.cacheListPrefsFile;

    /**
     * 从服务器返回的HTML错误页面中提取错误消息，非HTML内容返回null
     */
    static String extractErrorMessage(String response) {
        String msg = null;
        try {
            // Concatenating with an empty string turns a null response into the text "null", so
            // the checks below never see null.
            String content = "" + response;
            if (content.indexOf("<html") >= 0) {
                msg = "订单错误";
                // The fallback message is the fixed prefix plus the first 20 characters in
                // parentheses, or the whole text if it is shorter.
                msg += ("(" + content.substring(0, content.length() <= 20 ? content.length() : 20) + ")");
                int index1 = content.indexOf("</span><h3>");
                int index2 = content.indexOf("</h3></b>");

                if (index1 > 0 && index2 > 0 && index2 > index1) {
                    // 11 is the length of "</span><h3>", so this takes the text between the two
                    // markers; for example "<html>..</span><h3>Busy</h3></b>" gives "Busy". A
                    // marker found at index 0 counts as absent.
                    msg = content.substring(index1 + 11, index2);
                }
            }
        } catch (Exception e) {
        }

        return msg;
    }

    /**
     * Base for the three response callbacks: it logs the request at start and the raw body on
     * success. Subclasses call super.onSuccess first and then interpret the body.
     */
    static abstract class BaseOrderRequest extends RequestCallBack {

        @Override
        public void onStart() {
            super.onStart();
            SdkLog.logInfo("","req: \n" + getRoute());
        }

        @Override
        public void onSuccess(ResponseInfo ret) {
            SdkLog.logInfo("", "req result PayModelImpl: \n" + (String) ret.result);
        }

    }

    @Override
    public String buildOrderUrl(Context context, int type, int amount, String key) {
        RequestParams p = new RequestParams();
        // Parameters are added in the same order and with the same values as in requestOrder, so
        // the URL matches the order that call would send.
        p.addQueryStringParameter("pay_money", String.valueOf(amount));
        p.addQueryStringParameter("pay_type", String.valueOf(type));
        p.addQueryStringParameter("sub_type", "");
        p.addQueryStringParameter("select_money", "1");
        PayHelper.addCommonParams(context,p);
        p.addQueryStringParameter("callback_info", key);
        // The query string is joined here because nothing is sent; the full URL is logged,
        // callback_info included.
        String url = SdkConstants.apiHttpsUrl + SdkConstants.payOrderPath +"?"+ NetworkUtils.buildQuery(p);
        SdkLog.logInfo("sdk", "order url:\n" + url);
        return url;
    }

    @Override
    public void requestOrder(Context context, int type, int amount, String key, OrderCallback callback) {
        // 获取订单信息
        RequestParams rp = new RequestParams();
        rp.addQueryStringParameter("pay_money", String.valueOf(amount));
        rp.addQueryStringParameter("pay_type", String.valueOf(type));
        rp.addQueryStringParameter("sub_type", "");
        rp.addQueryStringParameter("select_money", "1");
        PayHelper.addCommonParams(context,rp);
        rp.addQueryStringParameter("callback_info", key);
        Logger.logDebug("params=" + rp.toString(), true);
        String reqUrl = SdkConstants.apiHttpsUrl + SdkConstants.payOrderPath;
        HttpUtils httpUtils = new HttpUtils();
        // The same client settings are repeated in queryOrder and queryRechargeList. Keep the three in
        // step.
        httpUtils.configCurrentHttpCacheExpiry(100L);
        httpUtils.configTimeout(5 * 1000);
        httpUtils.configSoTimeout(5 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, reqUrl, rp, new OrderInfoCallback(this, callback,context));
    }

    @Override
    public void loadCachedOrder(Context context, OrderCallback callback) {
        // A null or empty read reports onOrderError(0, "") with an empty message; with a null
        // callback the file is still read, but nothing is reported.
        String cache = FileHelper.readFile(context.getFilesDir().getAbsolutePath() + File.separator + cacheFileName);
        if (callback != null) {
            if (!TextUtils.isEmpty(cache))
                callback.onOrderSuccess(cache);
            else
                callback.onOrderError(0, "");
        }
    }

    @Override
    public void saveCachedOrder(Context context, String cachedData) {
        // Writes to the same path that loadCachedOrder reads.
        FileHelper.writeFile(cachedData, context.getFilesDir().getAbsolutePath() + File.separator + cacheFileName);
    }

    @Override
    public void queryOrder(Context context, String orderId, OrderCallback callback) {
        // 查询订单结果
        RequestParams rp = new RequestParams();
        // String.valueOf turns a null orderId into the text "null" rather than failing.
        rp.addQueryStringParameter("orderId", String.valueOf(orderId));
        String reqUrl = SdkConstants.apiHttpsUrl + SdkConstants.payResultPath;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(100L);
        httpUtils.configTimeout(5 * 1000);
        httpUtils.configSoTimeout(5 * 1000);
        PayHelper.addCommonParams(context,rp);
        httpUtils.send(HttpRequest.HttpMethod.GET, reqUrl, rp, new OrderResultCallback(this, callback, orderId,context));
    }

    @Override
    public void queryRechargeList(Context context, OrderCallback callback) {
        RequestParams rp = new RequestParams();
        // Only the common params are sent, and RechargeListCallback passes the body on unparsed.
        PayHelper.addCommonParams(context,rp);
        String reqUrl = SdkConstants.apiHttpsUrl + SdkConstants.payTypePath;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configTimeout(5 * 1000);
        httpUtils.configSoTimeout(5 * 1000);
        httpUtils.configCurrentHttpCacheExpiry(100L);
        httpUtils.send(HttpRequest.HttpMethod.GET, reqUrl, rp, new RechargeListCallback(this, callback,context));
    }

}
