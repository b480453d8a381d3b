/*
 * Starts one-tap registration. It shows a status, builds the request from the common device
 * parameters plus the RSA-encrypted temporary account, and sends a GET to the random-registration
 * path. Two base URLs are passed, and QuickRegisterCallback handles the response. The singleton's
 * static context and result fields are shared with that callback, so setAppContext must run first.
 */
package com.valdevel.sdk.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.SdkListener;
import com.valdevel.sdk.device.DeviceInfo;
import com.valdevel.sdk.login2.LoginView;
import com.valdevel.sdk.utils.CryptoUtils;
import com.valdevel.sdk.utils.HttpHelper;
import com.valdevel.sdk.utils.NetworkUtils;
import com.valdevel.sdk.utils.SdkLog;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest.HttpMethod;

public class QuickRegisterManager {

    private static QuickRegisterManager instance;

    static Context appContext;

    /**
     * Written by QuickRegisterCallback when the server reports the account already existed; the
     * string defaults are the text "null", not a null reference.
     */
    protected static Boolean quickRegDone = false;  //是否已经快速注册过
    protected static String account = "null";     //快速注册的返回账号
    protected static String password = "null";    //快速注册的返回密码


    private QuickRegisterManager() {
    }

    public static QuickRegisterManager getInstance() {
        if (instance == null) {
            synchronized (QuickRegisterManager.class) {
                if (instance == null) {
                    instance = new QuickRegisterManager();
                }
            }
        }
        return instance;
    }

    public void setAppContext(Context context) {
        QuickRegisterManager.appContext = context;
    }

    // 快速注册
    public void quickRegister(DeviceInfo deviceIdInfo, final LoginView dialog, FrameLayout layout,
                              final SdkListener listener) {
        SdkLog.logInfo("快速注册");
        String quickregUrl = SdkConstants.apiHttpsUrl + SdkConstants.randomRegisterPath;
        // A second URL on baseUrl, passed together with the HTTPS one to the two-URL form of
        // request.
        String Url_bgp = SdkConstants.baseUrl + SdkConstants.randomRegisterPath;

        Log.e("text", "url=" + quickregUrl + "   ,bgpUrl=" + Url_bgp);

        PanelSwitcher.getInstance().showStatus("一键注册中...");

        RequestParams params = new RequestParams();
        // Device parameters come from the DeviceInfo singleton bound to appContext; the
        // deviceIdInfo argument supplies only tempAccount.
        DeviceInfo.getInstance(appContext).addCommonParams(params);

        String encryptedId = NetworkUtils.urlEncode(CryptoUtils.rsaEncrypt(deviceIdInfo.tempAccount, CryptoUtils.appKey));
        // temp_account is added only when encryption plus URL encoding gives a non-empty value;
        // otherwise the request goes without it.
        if (!TextUtils.isEmpty(encryptedId)) {
            params.addQueryStringParameter("temp_account", encryptedId);
        }

        HttpHelper requestClient = new HttpHelper();
        requestClient.request(appContext, quickregUrl, Url_bgp, HttpMethod.GET, params, new QuickRegisterCallback(
                this, dialog, listener, layout));
    }
}
