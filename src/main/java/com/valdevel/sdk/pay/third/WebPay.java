/*
 * Starts a web-based payment. pay wraps the listener, detaches any earlier payment and builds a
 * WebPay that checks the order JSON, loads pay_url in a hidden WebView and starts a timeout. When
 * the page redirects to a non-http scheme, PayWebViewClient opens it as an external app and marks
 * the payment launched. From then on errors and the timeout are ignored, and only reportSuccess,
 * called by the host, can finish it with code 200 and the order id. Results are posted to the main
 * looper through the small runnable classes, and finishAndDetach drops the callback so later posts
 * deliver nothing.
 */
package com.valdevel.sdk.pay.third;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.valdevel.sdk.pay.BasePayListener;
import com.valdevel.sdk.utils.SdkLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值工具类
 */
public class WebPay  {
    
    /**
     * Set only when validation passes; the runnables read it directly and finishAndDetach clears
     * it.
     */
    BasePayListener callback;
    
    String orderId;
    
    /**
     * The one payment in progress. Each pay call detaches and replaces it, and WebPayCallbackWrapper
     * clears it when any result is reported.
     */
    static WebPay current;
    
    private WebView webView;
    
    private CountDownTimer timer;
    
    private Context context;
    
    /**
     * 检测是否安装微信
     * 
     * @return returns true if WeChat installed, or false not installed.
     */
    public static boolean isWeChatInstalled(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
            if (null != packageInfo) {
                SdkLog.logInfo("PayH5", "微信H5支付，微信versionCode: " + packageInfo.versionCode + " ，微信versionName: "
                        + packageInfo.versionName);
                final Intent intent = new Intent();
                intent.setData(Uri.parse("weixin://"));
                boolean isWxInstalled = false;
                List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (null != resolves && resolves.size() > 0) {
                    isWxInstalled = true;
                }
                return isWxInstalled;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
        
    /**
     * 发起充值，只发起调用，不需要等待结果。
     * 
     * @param callback 充值回调函数
     */
    public static void pay(Context context, String data, BasePayListener callback) {
        // The wrapper clears current whenever any result is reported, including the early results
        // the constructor sends on bad data.
        callback = new WebPayCallbackWrapper(callback);
        if (current != null) {
            // Detaching the previous payment nulls its callback and stops its timer and WebView,
            // so it can no longer report.
            current.finishAndDetach();
        }
        current = new WebPay(context, data, callback);
    }
    
    /**
     * 调用此方法，表示支付成功
     */
    public static void reportSuccess() {
        if (current != null) {
            // Ignored until an external app has been opened; before that, success cannot be
            // reported.
            current.reportSuccessIfLaunched();
        }
    }

    private String payUrl;

    private boolean launched = false;

    /**
     * Timeout length in seconds; startTimer converts it, so 15 gives a 15000 ms countdown.
     */
    private int timeoutSeconds = 15;

    public WebPay(Context context, String data, BasePayListener callback) {
        // A server error object that has both msg and error_code ends here: for example msg "x"
        // with error_code 3 reports 201 with data "x 3".
        if (reportJsonError(data, callback)) {
            return;
        }
        try {
            JSONObject res = new JSONObject(data);
            // Each missing or empty field reports 201 with its own message and returns before the
            // WebView and timer exist, leaving callback unset.
            if(!res.has("order_id")){
                if(callback != null){
                    callback.onPayResult(201, "缺少订单号");
                }
                return;
            }
            orderId = res.getString("order_id");
            if(TextUtils.isEmpty(orderId)){
                if(callback != null){
                    callback.onPayResult(201, "订单号为空");
                }
                return;
            }
            if(!res.has("pay_url")){
                if(callback != null){
                    callback.onPayResult(201, "缺少url");
                }
                return;
            }
            payUrl = res.getString("pay_url");
            if(TextUtils.isEmpty(payUrl)){
                if(callback != null){
                    callback.onPayResult(201, "支付url为空");
                }
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if(callback != null){
                callback.onPayResult(201, "订单数据不正确");
            }
            return;
        }
        this.context = context;
        // The WebView is built on the application context and stays hidden; context itself is kept
        // for starting the external app.
        webView = createWebView(this.context.getApplicationContext());

        this.callback = callback;

        // Loading and the timer start only after callback is set, since both can report through
        // it.
        webView.loadUrl(payUrl);
        startTimer();
    }

    void reportError(String msg) {
        // Once an app is launched, network errors and the timeout no longer fail the payment.
        if (launched) {
            return;
        }
        // Posted to the main looper so the listener runs there, whatever thread reports the error.
        new Handler(Looper.getMainLooper()).post(new ErrorRunnable(this, msg));

    }

    private boolean reportJsonError(String data, BasePayListener callback) {
        try {
            // Unparseable data is not reported here; this returns false, and the constructor's own
            // parse then reports 201.
            JSONObject res = new JSONObject(data);
            if (res.has("msg") && res.has("error_code")) {
                int err_code = res.getInt("error_code");
                String err_msg = res.getString("msg");
                if (callback != null) {
                    callback.onPayResult(201, err_msg + " " + err_code);
                }
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setSavePassword(false);
        webView.setWebViewClient(new PayWebViewClient());
        webView.setVisibility(View.GONE);
        return webView;
    }

    private void startTimer() {
        // Ticks every second, but only onFinish acts.
        timer = new TimeoutTimer(this, timeoutSeconds * 1000, 1000);
        timer.start();
    }

    private void releaseWebView() {
        if (webView != null) {
            webView.stopLoading();
            // Blanking the page and removing the client keep later page events from reaching this
            // payment; nulling the field makes repeated calls no-ops.
            webView.loadUrl("about:blank");
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Frees the WebView, timer and context but keeps callback, so a launched payment can still
     * report success afterwards.
     */
    final void releaseResources() {
        releaseWebView();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        context = null;
    }

    /**
     * Same release as releaseResources plus dropping callback, which ends all reporting for this
     * instance; the runnables call it after delivering.
     */
    final void finishAndDetach() {
        releaseWebView();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        context = null;
        callback = null;

    }

    private void reportSuccessIfLaunched() {
        if (!launched) {
            return;
        }
        // Runs on the main looper, delivering 200 with orderId and then detaching.
        new Handler(Looper.getMainLooper()).post(new SuccessRunnable(this));
    }

    private void launchApp() {
        // Set before cleanup is posted, so errors that arrive in between are already ignored.
        launched = true;
        // The timer and WebView are no longer needed once the app is open.
        new Handler(Looper.getMainLooper()).post(new CleanupRunnable(this));
    }

    public class PayWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (launched) {
                return;
            }
            reportError("网络异常，请在网络良好环境下重试");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load is cancelled on any certificate error instead of proceeding, and the
            // payment fails unless an app was already launched.
            handler.cancel();
            reportError("请求异常，请在网络良好环境下重试");
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            SdkLog.logInfo("PayH5", "shouldInterceptRequest: \n" + url);

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            SdkLog.logInfo("PayH5", "shouldOverrideUrlLoading: \n" + url);
            if (!TextUtils.isEmpty(url)) {
                // Web pages keep loading inside the WebView; any other scheme goes to the system
                // as a view intent.
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false;
                } else {
                    try {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                        // Uses the caller's context rather than the WebView's application context.
                        context.startActivity(intent);
                        launchApp();

                    } catch (Exception e) {
                        String errMsg = "无法打开App";

                        // The QQ message needs an ActivityNotFoundException, while weixin and
                        // alipays schemes get theirs for any exception; other failures keep the
                        // generic text.
                        if ((url.startsWith("mqqwpa://") || url.startsWith("mqqapi://"))
                                && (e instanceof ActivityNotFoundException)) {
                            Toast.makeText(view.getContext(), "请先安装 手机QQ客户端", Toast.LENGTH_LONG).show();
                            errMsg = "无法打开QQ App";
                        } else if (url.startsWith("weixin://")) {

                            Toast.makeText(view.getContext(), "请先安装 手机微信客户端", Toast.LENGTH_LONG).show();
                            errMsg = "无法打开微信App";
                        } else if (url.startsWith("alipays://")) {
                            Toast.makeText(view.getContext(), "请先安装 手机支付宝客户端", Toast.LENGTH_LONG).show();
                            errMsg = "无法打开支付宝App";
                        }
                        e.printStackTrace();
                        reportError(errMsg);
                    }
                }
            }
            // Reached for non-http URLs, either after launching the app or after reporting the
            // failure.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
