/*
 * Process-wide singleton for the code step of phone binding. It checks an account's bind status
 * and requests SMS verification codes, handing replies to CheckBindResponseHandler and
 * SendCodeResponseHandler. The static appContext must be set through setAppContext first, as every
 * request and message uses it. sendVerifyCode throttles itself with lastSendTime, which lives in
 * the single instance, so the limit applies across all callers.
 */
package com.valdevel.sdk.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.utils.CryptoUtils;
import com.valdevel.sdk.utils.HttpHelper;
import com.valdevel.sdk.utils.HttpUtils;
import com.valdevel.sdk.utils.PrefsUtils;
import com.valdevel.sdk.utils.SmsUtils;
import com.valdevel.sdk.utils.UiNotifier;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.message.BasicNameValuePair;

public class VerifyCodeManager {
    private static VerifyCodeManager instance;
    private static Context appContext;
    /**
     * Seconds since the epoch of the last code request let through. It is 0 until the first one,
     * so the first request always passes the rate check.
     */
    private long lastSendTime;
    // minimum seconds between two code requests
    private int resendIntervalSec;

    private VerifyCodeManager() {
        lastSendTime = 0;
        resendIntervalSec = 30;
    }

    public static VerifyCodeManager getInstance() {
        if (instance == null) {
            synchronized (VerifyCodeManager.class) {
                if (instance == null) {
                    instance = new VerifyCodeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Needs no instance; with a null codeInput or no input service nothing happens.
     */
    public static void hideKeyboard( Context context, EditText codeInput ) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE );
        if ( manager != null && codeInput != null ) {
            manager.hideSoftInputFromWindow( codeInput.getWindowToken(), 0 );
        }
    }

    public void setAppContext( Context context ) {
        appContext = context;
    }

    /**
     * Sends a signed query holding only user_name, the account name from prefs, and the reply
     * reaches callback through CheckBindResponseHandler.
     */
    public void checkBindStatus( BindCheckCallback callback ) {
        boolean isPhoneBinded = PrefsUtils.isBound( appContext );
        String type = PrefsUtils.getAccountName();

        String url = SdkConstants.apiHttpsUrl + SdkConstants.isBindPath;

        List<BasicNameValuePair> params = new ArrayList<>();
        params.add( new BasicNameValuePair( "user_name", type ) );

        String time = System.currentTimeMillis() + "";

        Map<String, String> map = new TreeMap<>();
        map.put( "user_name", type );
        String sign = CryptoUtils.signParams( map, time );
        params.add( new BasicNameValuePair( "sign", sign ) );
        params.add( new BasicNameValuePair( "time", time ) );

        HttpUtils.request( appContext, url, params,new CheckBindResponseHandler( this, callback ) );
    }

    protected void sendVerifyCode(String phoneNo, String accountType,
            final SendCodeCallback callback) {
        if (TextUtils.isEmpty(phoneNo)) {
            UiNotifier.showMessage(appContext, "手机号为空");
            return;
        }

        if (!SmsUtils.isPhoneNumber(phoneNo)) {
            UiNotifier.showMessage(appContext, "手机号格式不对");
            return;
        }

        // The limit is checked in whole seconds. With lastSendTime 1000, a call at second 1030
        // gives diff 30 and is refused, while one at 1031 passes.
        long curSec = System.currentTimeMillis() / 1000;
        long diff = curSec - lastSendTime;
        if (diff <= resendIntervalSec) {
            UiNotifier.showMessage(appContext, "验证码获取频繁，请稍后获取");
            return;
        }
        // The time is stored before the request goes out, so a send that later fails still blocks
        // the next try for the interval.
        lastSendTime = curSec;

        PanelSwitcher.getInstance().showStatus( "发送中..." );
        String url = SdkConstants.phoneCodePath;
        RequestParams rps = new RequestParams();
        rps.addQueryStringParameter( "phone", phoneNo );
        HttpHelper httpHelper = new HttpHelper();
        // Unlike the bind requests, this is an unsigned GET carrying only the phone; accountType
        // is not sent.
        httpHelper.request( appContext, url,
                HttpRequest.HttpMethod.GET, rps, new SendCodeResponseHandler( this, callback ));
    }

    public interface SendCodeCallback {
        void onSuccess();

        void onFailure();
    }

    public interface BindCheckCallback {
        void onSuccess();

        void onFailure( String code, String msg );

        void onError();
    }
}
